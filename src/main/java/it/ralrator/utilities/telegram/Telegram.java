package it.ralrator.utilities.telegram;

import it.ralrator.utilities.Website;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.commons.text.StringEscapeUtils;

public class Telegram {

	/**
	 * The token
	 */
	private String token;

	/**
	 * The url
	 */
	private String url;

	/**
	 * Build a new Telegram instance
	 * @param token the token
	 */
	public Telegram(String token) {
		this.token = token;
		// The token becomes part of the request path, so getUrl exposes it.
		this.url = System.getProperty("telegram.api", "https://api.telegram.org") + "/bot" + token + "/sendMessage";
	}

	/**
	 * Get token
	 * @return token {@link String}
	 */
	public String getToken() {
		return this.token;
	}

	/**
	 * Get url
	 * @return url {@link String}
	 */
	public String getUrl() {
		return this.url;
	}

	/**
	 * Send a message to the provided chat
	 * @param chatId chat id
	 * @param message message to send
	 */
	public void sendMessage(int chatId, String message) {
		try {
			// Newlines are turned into CR LF before HTML escaping, and the escaped text is URL-encoded
			// as UTF-8, so characters such as & or # reach the chat whole.
			Website.getContent(this.url, Website.Method.GET, null, null, "?chat_id=" + chatId + "&text=" + URLEncoder.encode(StringEscapeUtils.escapeHtml4(message.replace("\n", "\r\n")), StandardCharsets.UTF_8) + "&parse_mode=HTML");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}

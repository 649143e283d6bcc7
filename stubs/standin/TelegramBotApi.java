// Stands in for the Telegram Bot API server (api.telegram.org): answers /bot<token>/sendMessage on this machine.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TelegramBotApi {

	/**
	 * The messages received, by chat id, in order
	 */
	public static final Map<String, List<String>> CHATS = new ConcurrentHashMap<>();

	/**
	 * Start the stand-in
	 * @param args the port
	 */
	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", TelegramBotApi::handle);
		server.start();
		System.out.println("Telegram Bot API stand-in on http://127.0.0.1:" + server.getAddress().getPort());
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> parameters = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] keyValue = pair.split("=", 2);
			parameters.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
		}
		Matcher path = Pattern.compile("/bot(\\d+):[^/]+/sendMessage").matcher(exchange.getRequestURI().getPath());
		String chat = parameters.get("chat_id");
		String text = parameters.get("text");
		int code = 400;
		String answer;
		if (!path.matches()) {
			code = 404;
			answer = error(code, "Not Found");
		} else if (chat == null || chat.isEmpty()) {
			answer = error(code, "Bad Request: chat_id is empty");
		} else if (!chat.matches("-?\\d+")) {
			answer = error(code, "Bad Request: chat not found");
		} else if (text == null || text.isEmpty()) {
			answer = error(code, "Bad Request: message text is empty");
		} else {
			List<String> messages = CHATS.computeIfAbsent(chat, k -> new CopyOnWriteArrayList<>());
			messages.add(text);
			System.out.println("sendMessage to chat " + chat + ": " + text);
			code = 200;
			answer = "{\"ok\":true,\"result\":{\"message_id\":" + messages.size() + ",\"from\":{\"id\":" + path.group(1) + ",\"is_bot\":true},\"chat\":{\"id\":" + chat
					+ ",\"type\":\"" + (chat.startsWith("-") ? "group" : "private") + "\"},\"date\":" + System.currentTimeMillis() / 1000 + ",\"text\":" + json(text) + "}}";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String error(int code, String description) {
		return "{\"ok\":false,\"error_code\":" + code + ",\"description\":" + json(description) + "}";
	}

	private static String json(String text) {
		StringBuilder builder = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			builder.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return builder.append('"').toString();
	}

}

package it.ralrator.utilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Website {

	/**
	 * The methods a request takes
	 */
	public static enum Method {
		GET, POST, HEAD, OPTIONS, PUT, DELETE, TRACE
	}

	/**
	 * Send a request and get the response body
	 * @param url the url
	 * @param method the {@link Method}
	 * @param headers the request headers, or null
	 * @param body the request body, or null
	 * @param parameters the query string, starting with ?, or null
	 * @return the response body
	 * @throws IOException if the request fails or the answer is an error
	 */
	public static String getContent(String url, Method method, Map<String, String> headers, String body, String parameters) throws IOException {
		// Spaces are the only characters encoded here, so the words reach the server whole.
		HttpURLConnection connection = (HttpURLConnection) new URL(url + (parameters == null ? "" : parameters.replace(" ", "%20"))).openConnection();
		// The method and headers are set before the body is written, because the request goes out
		// then.
		connection.setRequestMethod(method.name());
		if (headers != null) {
			headers.forEach(connection::setRequestProperty);
		}
		if (body != null) {
			// Must come before getOutputStream.
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		// A status of 400 or above makes getInputStream throw an IOException, so only the bodies
		// of successful answers are returned.
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

}

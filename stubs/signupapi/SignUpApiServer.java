/*
 * Stand-in for the sign-up API server, which can't be had. It takes the app's form POST (UTF-8)
 * and keeps each sign-up in memory while it runs. It answers "1", which the app reads as a failed
 * sign-up, when a field is missing or empty or when the email has already signed up; otherwise it
 * answers "0".
 * Start it with: java stubs/signupapi/SignUpApiServer.java [port], 8765 by default.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SignUpApiServer {
	private static final String[] FIELDS = {"CUSTOMERS_NAME", "CUSTOMERS_EMAIL", "CUSTOMER_COUNTRY", "CUSTOMER_OPTIN"};
	private static final Map<String, Map<String, String>> signUps = new LinkedHashMap<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", SignUpApiServer::handle);
		server.start();
		System.out.println("Sign-up API stand-in listening on port " + port);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		String answer = "0";
		for (String field : FIELDS) {
			if (form.getOrDefault(field, "").isEmpty()) {
				answer = "1";
			}
		}
		synchronized (signUps) {
			if (answer.equals("0") && signUps.putIfAbsent(form.get("CUSTOMERS_EMAIL").toLowerCase(), form) != null) {
				answer = "1";
			}
		}
		System.out.println("sign-up " + form + " -> " + answer);
		byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}
}

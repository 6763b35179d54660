package com.zalletor.rf.standin;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Stand-in for the HTTP hosts the app names (update, firmware, sunrise/sunset, groups, cameras, SIM
 * queries). It is a plain HTTP server on loopback that the JVM reaches as its HTTP proxy
 * (http.proxyHost/http.proxyPort, the setting that points the code's fixed URLs at this machine; the
 * hosts in the URLs stay as they are). Each endpoint is a path with a function from the request's
 * parameters (query and form body) to the reply text; endpoints keep what they are sent in {@link #store}.
 */
public class HttpStandin {
	/** What endpoints were sent, by a key each endpoint chooses (an account, a device, a path). */
	public final Map<String, Object> store = new ConcurrentHashMap<>();
	private final Map<String, Function<Map<String, String>, String>> endpoints = new ConcurrentHashMap<>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	private HttpServer server;

	/** Answers requests for a path (the URL's path, any host) from their parameters. */
	public HttpStandin on(String path, Function<Map<String, String>, String> endpoint) {
		endpoints.put(path, endpoint);
		return this;
	}

	/** Serves the bytes as the file at that path. */
	public HttpStandin file(String path, byte[] content) {
		files.put(path, content);
		return this;
	}

	/** Starts on the port (0 = a free one) on loopback and makes the JVM's HTTP go through it. */
	public int start(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			byte[] body;
			int code = 200;
			if (files.containsKey(path)) {
				body = files.get(path);
			} else if (endpoints.containsKey(path)) {
				Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
				params.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
				body = endpoints.get(path).apply(params).getBytes(StandardCharsets.UTF_8);
			} else {
				code = 404;
				body = "not found".getBytes(StandardCharsets.UTF_8);
			}
			ex.sendResponseHeaders(code, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		int bound = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(bound));
		System.setProperty("http.nonProxyHosts", "");
		return bound;
	}

	public void stop() {
		if (server != null) server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> params = new HashMap<>();
		if (query == null || query.isEmpty()) return params;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				value = URLDecoder.decode(value, "UTF-8");
			} catch (Exception e) {
				// a value the code sent without encoding stays as it came
			}
			params.put(key, value);
		}
		return params;
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		return out.toByteArray();
	}
}

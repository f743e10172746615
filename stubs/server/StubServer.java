package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Base of the stand-in servers under stubs/server: an HTTP server on 127.0.0.1 at the port the
 * app's setting names. One runs per port in the JVM: a new one stops the one before it, which
 * may have been started by another Robolectric sandbox.
 */
public abstract class StubServer implements HttpHandler {
	private final HttpServer http;

	protected StubServer(int port) throws IOException {
		http = HttpServer.create();
		replace(port, () -> http.stop(0));
		http.bind(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	/** Stops what was started on port before, in any sandbox; stop is how to stop what starts now. */
	static void replace(int port, AutoCloseable stop) throws IOException {
		Object earlier = System.getProperties().put("stub.server." + port, stop);
		if (earlier instanceof AutoCloseable) {
			try {
				((AutoCloseable) earlier).close();
			} catch (Exception e) {
				throw new IOException(e);
			}
		}
	}

	public void stop() {
		http.stop(0);
	}

	/** The query's and a form body's fields, decoded. */
	protected static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		parse(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
		return params;
	}

	protected static void parse(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	protected static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	protected static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	protected static void send(HttpExchange exchange, String text) throws IOException {
		send(exchange, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}
}

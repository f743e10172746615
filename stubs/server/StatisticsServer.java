package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the statistics server (com.pelvivia). "action=session" hands out a session id in
 * a response header; "action=log" checks the sign (MD5 of the encoded data and one session id
 * handed out), decodes the data as TJEncryptUtils.strCode encodes it, keeps the JSON that
 * arrived, and answers with the server time and the days after which an install counts as
 * active.
 */
public class StatisticsServer extends StubServer {
	public static final int PORT = 18081;
	public static final int ACTIVATE_DAYS = 1;
	/** what arrived, in order */
	public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());
	private final Set<String> sessions = Collections.synchronizedSet(new HashSet<String>());
	private final byte[] key;

	public StatisticsServer(String appKey) throws IOException {
		super(PORT);
		key = appKey.getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(exchange);
		if ("session".equals(params.get("action"))) {
			String sid = UUID.randomUUID().toString().replace("-", "");
			sessions.add(sid);
			exchange.getResponseHeaders().set("Set-Cookie", "sid=" + sid);
			send(exchange, "");
			return;
		}
		boolean ok = false;
		try {
			String data = URLDecoder.decode(params.get("data"), StandardCharsets.UTF_8);
			String sid = signedWith(data, params.get("sign"));
			String project = params.get("project");
			byte[] b = Base64.getDecoder().decode(data);
			for (int i = 0; i < b.length; i++) {
				b[i] ^= key[i % key.length];
			}
			String text = new String(b, StandardCharsets.UTF_8);
			if (sid != null && text.endsWith(project)) {
				received.add(new JSONObject(text.substring(0, text.length() - project.length())));
				sessions.remove(sid);
				ok = true;
			}
		} catch (Exception e) {
			ok = false;
		}
		send(exchange, ok ? "{\"status\":true,\"st\":" + System.currentTimeMillis() / 1000 + ",\"act\":"
				+ ACTIVATE_DAYS + "}" : "{\"status\":false}");
	}

	private String signedWith(String data, String sign) throws Exception {
		synchronized (sessions) {
			for (String sid : sessions) {
				byte[] md5 = MessageDigest.getInstance("MD5").digest((data + sid).getBytes(StandardCharsets.UTF_8));
				if (String.format("%032x", new BigInteger(1, md5)).equals(sign)) {
					return sid;
				}
			}
		}
		return null;
	}
}

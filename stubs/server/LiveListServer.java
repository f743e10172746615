package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the live-list host on 127.0.0.1:18085: /coop/mobile/coop_getLiveList.php pages the
 * rooms of data/live.json by the size and page asked, their pictures served from data/img.
 */
public final class LiveListServer extends StubServer {
	public static final int PORT = 18085;

	private final JSONArray rooms;

	public LiveListServer() throws IOException, JSONException {
		super(PORT);
		rooms = new JSONObject(new String(Files.readAllBytes(new File(WallpaperServer.DATA, "live.json").toPath()),
				StandardCharsets.UTF_8)).getJSONArray("rooms");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		if (WallpaperServer.serveImage(exchange)) {
			return;
		}
		if (!exchange.getRequestURI().getPath().equals("/coop/mobile/coop_getLiveList.php")) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		try {
			Map<String, String> p = params(exchange);
			int size = Integer.parseInt(p.get("size"));
			int page = Integer.parseInt(p.get("page"));
			JSONArray data = new JSONArray();
			for (int i = (page - 1) * size; i >= 0 && i < Math.min(rooms.length(), page * size); i++) {
				JSONObject room = rooms.getJSONObject(i);
				data.put(new JSONObject().put("rid", room.getString("rid")).put("wealthrank", room.getInt("wealthrank"))
						.put("username", room.getString("username")).put("count", room.getInt("count"))
						.put("online", room.getInt("online"))
						.put("picurl", "http://127.0.0.1:" + PORT + "/img/" + room.getString("img")));
			}
			JSONObject answer = new JSONObject().put("all_page", (rooms.length() + size - 1) / size)
					.put("count", rooms.length()).put("data", data);
			send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException | RuntimeException e) {
			send(exchange, 500, "text/plain", new byte[0]);
		}
	}
}

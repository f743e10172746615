package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the wallpaper API (index.php?c=…&d=…) on 127.0.0.1:18083: girls, categories,
 * wallpapers and albums from data/wallpaper.json in the envelope and pages the app reads, images
 * from data/img. Likes and follows are counted, feedback is kept, the request signature checked;
 * push data comes from the follows sent and the wallpapers marked new.
 */
public final class WallpaperServer extends StubServer {
	public static final int PORT = 18083;
	static final File DATA = new File("stubs/server/data");
	static final int PAGE_SIZE = 3;

	private final JSONObject data;
	private final Map<Integer, Integer> likes = new ConcurrentHashMap<Integer, Integer>();
	private final Map<Integer, Integer> follows = new ConcurrentHashMap<Integer, Integer>();
	/** Feedback received, each with the fields it was sent with. */
	public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<Map<String, String>>();

	public WallpaperServer() throws IOException, JSONException {
		super(PORT);
		data = new JSONObject(new String(Files.readAllBytes(new File(DATA, "wallpaper.json").toPath()), StandardCharsets.UTF_8));
		for (JSONObject g : list("girls")) {
			follows.put(g.getInt("id"), g.getInt("zan"));
		}
		for (JSONObject w : list("wallpapers")) {
			likes.put(w.getInt("paperId"), w.getInt("zan"));
		}
		for (JSONObject a : list("albums")) {
			JSONArray pictures = a.getJSONArray("pictures");
			for (int i = 0; i < pictures.length(); i++) {
				likes.put(pictures.getJSONObject(i).getInt("albumPaperId"), pictures.getJSONObject(i).getInt("zan"));
			}
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		if (serveImage(exchange)) {
			return;
		}
		Map<String, String> query = new LinkedHashMap<String, String>();
		Map<String, String> form = new LinkedHashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), query);
		parse(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), form);
		try {
			JSONObject answer = signed(form) ? answer(query.get("d"), form) : envelope(403, "sign error");
			send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException | RuntimeException e) {
			send(exchange, 500, "text/plain", new byte[0]);
		}
	}

	private JSONObject answer(String d, Map<String, String> p) throws JSONException {
		int page = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1;
		JSONArray out = new JSONArray();
		switch (String.valueOf(d)) {
		case "getRecomListByPageArd":
		case "getRecomListByPage":
			for (JSONObject g : list("girls")) {
				List<JSONObject> papers = papersOf(g.getInt("id"));
				Calendar day = Calendar.getInstance();
				day.setTimeInMillis(g.getLong("recomTime") * 1000L);
				JSONObject perfect = new JSONObject().put("girlId", g.getInt("id")).put("girlName", g.getString("name"))
						.put("recomTime", String.valueOf(g.getLong("recomTime"))).put("flag", g.getInt("flag"))
						.put("pCount", papers.size()).put("recomDay", day.get(Calendar.DAY_OF_MONTH))
						.put("recomMonth", day.get(Calendar.MONTH) + 1);
				for (int i = 0; i < 3; i++) {
					perfect.put("url" + (i + 1), i < papers.size() ? image(papers.get(i).getString("img")) : "");
				}
				out.put(perfect);
			}
			return paged(out, page);
		case "getGirlCateGoryArd":
			for (JSONObject c : list("categories")) {
				out.put(new JSONObject().put("cateId", c.getInt("cateId")).put("cName", c.getString("cName"))
						.put("url", image(c.getString("img"))).put("flag", c.getInt("flag")));
			}
			return paged(out, page);
		case "getGirlAlbumArd":
			for (JSONObject a : list("albums")) {
				out.put(albumPicture(a, a.getJSONArray("pictures").getJSONObject(0)));
			}
			return paged(out, page);
		case "getAlbumListByIdArd":
			for (JSONObject a : list("albums")) {
				JSONArray pictures = a.getJSONArray("pictures");
				for (int i = 0; i < pictures.length(); i++) {
					if (String.valueOf(a.getInt("albumCateId")).equals(p.get("albumCateId"))) {
						out.put(albumPicture(a, pictures.getJSONObject(i)));
					}
				}
			}
			// the app asks no second page: all of the album's pictures come in one
			return paged(out, 1, Math.max(1, out.length()));
		case "getGirlListByCateGoryArd":
			for (JSONObject w : list("wallpapers")) {
				if (String.valueOf(w.getInt("cateId")).equals(p.get("cateId"))) {
					out.put(wallpaper(w));
				}
			}
			return paged(out, page);
		case "getGirlInfoByGirlIdArd":
			JSONObject girl = girl(p.get("girlId"));
			if (girl == null) {
				return envelope(404, "no such girl");
			}
			int paperZan = 0;
			for (JSONObject w : papersOf(girl.getInt("id"))) {
				out.put(wallpaper(w));
				paperZan += likes.get(w.getInt("paperId"));
			}
			JSONObject answer = paged(out, page);
			JSONObject info = new JSONObject().put("id", girl.getInt("id")).put("name", girl.getString("name"))
					.put("weibo", girl.getString("weibo")).put("introduction", girl.getString("introduction"))
					.put("weiboUrl", girl.getString("weibo").isEmpty() ? "" : "http://127.0.0.1:" + PORT + "/weibo/" + girl.getInt("id"))
					.put("avatarUrl", image(girl.getString("avatar"))).put("zan", String.valueOf(follows.get(girl.getInt("id"))))
					.put("paperZan", String.valueOf(paperZan)).put("sanwei", girl.getString("sanwei"))
					.put("height", girl.getString("height")).put("totalCount", out.length());
			answer.put("list", new JSONObject().put("info", info).put("paper", answer.get("list")));
			return answer;
		case "getPushDataArd":
			boolean anyNew = false;
			for (String id : p.containsKey("girlStr") ? p.get("girlStr").split("#") : new String[0]) {
				JSONObject g = girl(id);
				if (g == null) {
					continue;
				}
				int total = 0;
				int fresh = 0;
				for (JSONObject w : papersOf(g.getInt("id"))) {
					total++;
					fresh += w.getBoolean("new") ? 1 : 0;
				}
				anyNew |= fresh > 0;
				out.put(new JSONObject().put("girlId", g.getInt("id")).put("girlName", g.getString("name"))
						.put("iconUrl", image(g.getString("avatar"))).put("totalCount", total).put("count", fresh));
			}
			// the daily push (type 1) only asks whether a followed girl has new wallpapers
			return "1".equals(p.get("type")) ? envelope(200, anyNew ? "1" : "0") : envelope(200, "").put("list", out);
		case "addZanArd":
			Map<Integer, Integer> counts = p.containsKey("paperId") ? likes : follows;
			Integer id = Integer.valueOf(p.containsKey("paperId") ? p.get("paperId") : p.get("girlId"));
			if (!counts.containsKey(id)) {
				return envelope(404, "not found");
			}
			counts.put(id, Math.max(0, counts.get(id) + ("0".equals(p.get("follow")) ? -1 : 1)));
			return envelope(200, "");
		case "addAlbumPaperZanArd":
			Integer pictureId = Integer.valueOf(p.get("albumPaperId"));
			if (!likes.containsKey(pictureId)) {
				return envelope(404, "not found");
			}
			likes.put(pictureId, likes.get(pictureId) + 1);
			return envelope(200, String.valueOf(likes.get(pictureId)));
		case "addBeautyFeedback":
			if (p.get("content") == null || p.get("content").trim().isEmpty()) {
				return envelope(400, "反馈内容不能为空");
			}
			feedback.add(p);
			return envelope(200, "");
		case "getNotice":
			return envelope(200, "").put("list", out.put(data.getJSONObject("notice")));
		case "getDefaultPaperEveryDay":
			List<JSONObject> all = list("wallpapers");
			return envelope(200, "").put("list", out.put(wallpaper(all.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % all.size()))));
		default:
			return envelope(404, "unknown call");
		}
	}

	/** As the app signs: the sent values in order, hex MD5, XOR with the hex MD5 of the (blank) secret, Base64. */
	private static boolean signed(Map<String, String> form) {
		StringBuilder values = new StringBuilder();
		for (Map.Entry<String, String> e : form.entrySet()) {
			if (!e.getKey().equals("sign")) {
				values.append(e.getValue());
			}
		}
		byte[] digest = md5Hex(values.toString()).getBytes(StandardCharsets.UTF_8);
		String key = md5Hex("");
		for (int i = 0; i < digest.length; i++) {
			digest[i] ^= key.charAt(i % key.length());
		}
		return Base64.getEncoder().encodeToString(digest).equals(form.get("sign"));
	}

	static String md5Hex(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject envelope(int code, String message) throws JSONException {
		return new JSONObject().put("response", new JSONObject().put("code", code).put("message", message));
	}

	/** One page of the items, PAGE_SIZE a page, with its pageinfo. */
	private static JSONObject paged(JSONArray items, int page) throws JSONException {
		return paged(items, page, PAGE_SIZE);
	}

	/** One page of the items, size a page, with its pageinfo. */
	private static JSONObject paged(JSONArray items, int page, int size) throws JSONException {
		JSONArray slice = new JSONArray();
		for (int i = (page - 1) * size; i >= 0 && i < Math.min(items.length(), page * size); i++) {
			slice.put(items.get(i));
		}
		int pages = (items.length() + size - 1) / size;
		return envelope(200, "").put("list", slice)
				.put("pageinfo", new JSONObject().put("count", items.length()).put("pagecount", pages).put("page", page));
	}

	private List<JSONObject> list(String name) throws JSONException {
		List<JSONObject> items = new ArrayList<JSONObject>();
		JSONArray array = data.getJSONArray(name);
		for (int i = 0; i < array.length(); i++) {
			items.add(array.getJSONObject(i));
		}
		return items;
	}

	private JSONObject girl(String id) throws JSONException {
		for (JSONObject g : list("girls")) {
			if (String.valueOf(g.getInt("id")).equals(id)) {
				return g;
			}
		}
		return null;
	}

	private List<JSONObject> papersOf(int girlId) throws JSONException {
		List<JSONObject> papers = new ArrayList<JSONObject>();
		for (JSONObject w : list("wallpapers")) {
			if (w.getInt("girlId") == girlId) {
				papers.add(w);
			}
		}
		return papers;
	}

	private JSONObject wallpaper(JSONObject w) throws JSONException {
		String url = image(w.getString("img"));
		return new JSONObject().put("flag", w.getInt("flag")).put("paperId", w.getInt("paperId"))
				.put("paperZan", String.valueOf(likes.get(w.getInt("paperId")))).put("girlId", w.getInt("girlId"))
				.put("thumbUrl", url).put("normalUrl", url).put("url", url).put("cateId", w.getInt("cateId"))
				.put("girlName", girl(String.valueOf(w.getInt("girlId"))).getString("name"));
	}

	private JSONObject albumPicture(JSONObject album, JSONObject picture) throws JSONException {
		String url = image(picture.getString("img"));
		return new JSONObject().put("albumCateId", album.getInt("albumCateId")).put("albumPaperId", picture.getInt("albumPaperId"))
				.put("title", album.getString("title")).put("content", album.getString("content"))
				.put("zan", likes.get(picture.getInt("albumPaperId"))).put("url", url).put("downUrl", url)
				.put("name", album.getString("name"));
	}

	static String image(String file) {
		return "http://127.0.0.1:" + PORT + "/img/" + file;
	}

	/** Answers /img/NAME with the placeholder image of that name from data/img. */
	static boolean serveImage(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (!path.startsWith("/img/")) {
			return false;
		}
		File file = new File(DATA, "img/" + new File(path).getName());
		if (file.isFile()) {
			send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, 404, "text/plain", new byte[0]);
		}
		return true;
	}
}

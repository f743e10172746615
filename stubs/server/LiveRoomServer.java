package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the live room's HTTP API (cn.v6.sixrooms engines, UrlStrs): one script that takes
 * the request's padapi, the stream address, the gift pack and pictures, on 127.0.0.1:18086. It
 * holds the partner app's users logged in here, their tickets, coins, reds, stock, follows, bound
 * phones and head pictures, and the anchors' rooms of data/liveroom.json (an anchor logs in by the
 * room's partnerUid), with their fans lists and props; the shop's and the bean exchange's offers of
 * that file. A recharge order is never paid: no payment reaches it. It starts the chat
 * stand-in (ChatServer) beside it; both answer from what they hold.
 */
public class LiveRoomServer extends StubServer {
	public static final int PORT = 18086;
	static final File DATA = new File("stubs/server/data");
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, User> sessions = new LinkedHashMap<String, User>();
	final Map<String, User> partners = new LinkedHashMap<String, User>();
	/** The app's reports ("open", "close", "logout") by how often each came. */
	public final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
	/** Whether a user without a bound phone is told at login to bind one first. */
	public boolean phoneRequired;
	/** The gifts' prices by id, from the app's catalogue, and the stock gifts (tag 12). */
	final Map<String, Integer> prices = new LinkedHashMap<String, Integer>();
	final Set<String> stockGifts = new TreeSet<String>();
	final Map<String, byte[]> pictures = new LinkedHashMap<String, byte[]>();
	final JSONArray anchors;
	final JSONObject data;
	public final ChatServer chat;

	/** A user: an anchor of the data file, or one the partner app logged in, with 5 of each stock gift. */
	static class User {
		String id, rid, alias, pic, mobile;
		long coin6 = 1000, spent, received;
		int reds = 10;
		Set<String> follows = new LinkedHashSet<String>();
		Map<String, Integer> stock = new LinkedHashMap<String, Integer>();
		JSONObject room;
	}

	public LiveRoomServer() throws IOException {
		super(PORT);
		try {
			data = new JSONObject(new String(Files.readAllBytes(new File(DATA, "liveroom.json").toPath()),
					StandardCharsets.UTF_8));
			anchors = data.getJSONArray("anchors");
			for (int i = 0; i < anchors.length(); i++) {
				JSONObject room = anchors.getJSONObject(i);
				User anchor = user(room.getString("id"), room.getString("rid"), room.getString("alias"));
				anchor.pic = room.getString("pic");
				anchor.room = room;
				partners.put(room.getString("partnerUid"), anchor);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		Matcher gift = Pattern.compile("<id>(\\d+)</id><tag>(\\d+)</tag><price>(\\d+)</price>").matcher(catalogue());
		while (gift.find()) {
			prices.put(gift.group(1), Integer.valueOf(gift.group(3)));
			if (gift.group(2).equals("12")) {
				stockGifts.add(gift.group(1));
			}
		}
		chat = new ChatServer(this);
	}

	@Override
	public void stop() {
		super.stop();
		chat.stop();
	}

	static String catalogue() throws IOException {
		return new String(Files.readAllBytes(new File("src/main/assets/giftConfig.xml").toPath()), StandardCharsets.UTF_8);
	}

	synchronized User user(String id, String rid, String alias) {
		User user = new User();
		user.id = id;
		user.rid = rid;
		user.alias = alias;
		user.pic = "unknown.png";
		users.put(id, user);
		return user;
	}

	synchronized User session(String encpass) {
		return encpass == null ? null : sessions.get(encpass);
	}

	User anchorOfRoom(String rid) {
		for (User user : users.values()) {
			if (user.room != null && user.rid.equals(rid)) {
				return user;
			}
		}
		return null;
	}

	String host(HttpExchange exchange) {
		return "http://" + exchange.getRequestHeaders().getFirst("Host");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.equals("/coop/mobile/watchip.php")) {
				send(exchange, "<watchip>127.0.0.1</watchip>");
			} else if (path.equals("/gift/gift.jpg")) {
				send(exchange, 200, "image/jpeg", giftPack());
			} else if (path.startsWith("/pic/")) {
				byte[] picture = picture(path.substring(5));
				send(exchange, picture == null ? 404 : 200, "image/png", picture == null ? new byte[0] : picture);
			} else {
				Map<String, String> params = params(exchange);
				JSONObject answer;
				synchronized (this) {
					answer = api(params.get("padapi"), params, host(exchange));
				}
				send(exchange, answer.toString());
			}
		} catch (JSONException e) {
			send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	synchronized byte[] picture(String name) throws IOException {
		if (pictures.containsKey(name)) {
			return pictures.get(name);
		}
		File file = new File(DATA, name);
		return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
	}

	static JSONObject answer(String flag, Object content) throws JSONException {
		return new JSONObject().put("flag", flag).put("content", content);
	}

	JSONObject api(String padapi, Map<String, String> p, String host) throws JSONException {
		User me = session(p.get("encpass"));
		String act = p.containsKey("act") ? p.get("act") : "";
		if ("coop-android-login.php".equals(padapi)) {
			String partnerUid = p.get("partnerUid");
			if (partnerUid == null || partnerUid.isEmpty()) {
				return answer("104", "用户不存在");
			}
			User user = partners.get(partnerUid);
			if (user == null) {
				user = user(String.valueOf(10000 + users.size()), String.valueOf(100000 + users.size()), p.get("partnerName"));
				partners.put(partnerUid, user);
				for (String stockGift : stockGifts) {
					user.stock.put(stockGift, 5);
				}
			}
			String ticket = UUID.randomUUID().toString();
			sessions.put(ticket, user);
			return answer("001", ticket).put("bundle", phoneRequired && user.mobile == null ? "1" : "0");
		} else if ("coop-mobile-getServerAddress.php".equals(padapi)) {
			return answer("001", new JSONArray().put("127.0.0.1:" + ChatServer.PORT));
		} else if ("coop-mobile-inroom.php".equals(padapi)) {
			User anchor = anchorOfRoom(p.get("rid"));
			return anchor == null ? answer("104", "房间不存在") : answer("001", roomInfo(anchor, users.get(p.get("playeruid")), host));
		} else if ("coop-mobile-photo.php".equals(padapi)) {
			return photos(users.get(p.get("rid")), act, Integer.parseInt(p.get("page")), Integer.parseInt(p.get("max")), host);
		} else if ("coop-android-appcount.php".equals(padapi)) {
			String op = p.get("op");
			counts.put(op, counts.containsKey(op) ? counts.get(op) + 1 : 1);
			if ("logout".equals(op)) {
				sessions.remove(p.get("encpass"));
			}
			return answer("001", new JSONObject().put("ver", "1.3").put("url", ""));
		} else if ("coop-android-isfollow.php".equals(padapi)) {
			User anchor = anchorOfRoom(p.get("rid"));
			User user = users.get(p.get("logiuid"));
			if (anchor == null || user == null || user == anchor) {
				return answer("001", "-1");
			}
			return answer("001", user.follows.contains(anchor.id) ? "1" : "0");
		} else if ("coop-mobile-getRoomMsgSys.php".equals(padapi)) {
			User anchor = users.get(p.get("tuid"));
			JSONArray messages = new JSONArray();
			JSONArray notices = anchor == null || anchor.room == null ? new JSONArray() : anchor.room.getJSONArray("notices");
			for (int i = 0; i < notices.length(); i++) {
				messages.put(new JSONObject().put("typeID", "-1").put("from", "系统").put("content", notices.getString(i)));
			}
			return answer("001", messages);
		} else if ("coop-mobile-getFansList.php".equals(padapi)) {
			return answer("001", chat.fans(p.get("tuid"), p.get("type")));
		} else if ("coop-android-getShopList.php".equals(padapi)) {
			return answer("001", data.getJSONObject("shop"));
		} else if ("coop-android-exchange.php".equals(padapi) && "list".equals(act)) {
			return answer("001", data.getJSONArray("exchange"));
		} else if ("auth-getAuthCode.php".equals(padapi) && "login".equals(act)) {
			return answer("001", "验证码已发送");
		}
		// the others are the user's own, by ticket
		if (me == null) {
			return answer("203", "登录已失效，请重新登录");
		}
		if ("coop-android-getUserInfo.php".equals(padapi)) {
			String uid = p.get("uid");
			User user = uid == null || uid.isEmpty() ? me : users.get(uid);
			return user == null ? answer("104", "用户不存在") : answer("001", userInfo(user, host));
		} else if ("coop-android-addfollow.php".equals(padapi) || "coop-android-cancelfollow.php".equals(padapi)) {
			User anchor = users.get(p.get("tuid"));
			if (anchor == null || anchor.room == null) {
				return answer("104", "主播不存在");
			}
			if (padapi.contains("add")) {
				me.follows.add(anchor.id);
				return answer("001", "关注成功");
			}
			me.follows.remove(anchor.id);
			return answer("001", "已取消关注");
		} else if ("coop-android-getlivelist.php".equals(padapi)) {
			JSONArray followList = new JSONArray();
			for (String id : me.follows) {
				User anchor = users.get(id);
				followList.put(new JSONObject().put("uid", anchor.id).put("rid", anchor.rid).put("alias", anchor.alias));
			}
			return new JSONObject().put("flag", "001").put("followList", followList);
		} else if ("coop-android-getred.php".equals(padapi)) {
			return answer("001", me.reds);
		} else if ("coop-android-getrepertory.php".equals(padapi)) {
			JSONArray stock = new JSONArray();
			for (Map.Entry<String, Integer> gift : me.stock.entrySet()) {
				stock.put(new JSONObject().put("giftID", gift.getKey()).put("gifTotal", String.valueOf(gift.getValue())));
			}
			return answer("001", stock);
		} else if ("auth-getAuthCode.php".equals(padapi)) {
			String mobile = p.get("mobile");
			if ("bundle".equals(act) && (mobile == null || !mobile.matches("1\\d{10}"))) {
				return answer("105", "手机号码格式不正确").put("key", "");
			}
			me.mobile = "bundle".equals(act) ? mobile : null;
			return answer("001", "验证码已发送").put("key", UUID.randomUUID().toString());
		} else if ("coop-android-getPropList.php".equals(padapi)) {
			return answer("001", me.room == null ? new JSONArray() : me.room.getJSONArray("props"));
		} else if ("coop-android-exchange.php".equals(padapi)) {
			JSONArray offers = data.getJSONArray("exchange");
			for (int i = 0; i < offers.length(); i++) {
				long beans = offers.getJSONObject(i).getLong("w");
				if (String.valueOf(beans).equals(p.get("w"))) {
					if (me.received < beans) {
						return answer("105", "您的六豆不足");
					}
					me.received -= beans;
					me.coin6 += offers.getJSONObject(i).getLong("c");
					return answer("001", "兑换成功");
				}
			}
			return answer("104", "没有这项兑换");
		} else if ("coop-android-pay.php".equals(padapi)) {
			return answer("106", "支付未完成");
		} else if ("coop-android-getBundleInfo.php".equals(padapi)) {
			return answer("001", new JSONObject().put("mobile", me.mobile == null ? "" : me.mobile));
		} else if ("coop-android-uploadHeadPic.php".equals(padapi)) {
			me.pic = "u" + me.id + ".jpg";
			pictures.put(me.pic, Base64.getDecoder().decode(p.get("pic")));
			return answer("001", host + "/pic/" + me.pic);
		}
		return answer("102", "未知的接口 " + padapi);
	}

	/** The user as UserBean reads it; a level every 1000 coins spent, or beans received. */
	JSONObject userInfo(User user, String host) throws JSONException {
		int fans = 0;
		for (User other : users.values()) {
			fans += other.follows.contains(user.id) ? 1 : 0;
		}
		return new JSONObject().put("id", user.id).put("rid", user.rid).put("alias", user.alias)
				.put("coin6", String.valueOf(user.coin6)).put("coin6all", String.valueOf(user.spent))
				.put("coin6rank", String.valueOf(Math.min(27, user.spent / 1000))).put("coin6late", String.valueOf(1000 - user.spent % 1000))
				.put("coinstep", "1000").put("wealth", String.valueOf(user.received))
				.put("wealthrank", String.valueOf(Math.min(36, user.received / 1000)))
				.put("wealtlate", String.valueOf(1000 - user.received % 1000)).put("wealthstep", "1000")
				.put("follownum", String.valueOf(user.follows.size())).put("fansnum", String.valueOf(fans))
				.put("uoption", new JSONObject().put("picuser", host + "/pic/" + user.pic));
	}

	/** A user of a room's user list, as UserInfoBean reads it: priv's first code 5 for the anchor. */
	JSONObject roomUser(User user, User anchor) throws JSONException {
		return new JSONObject().put("uid", user.id).put("urid", user.rid).put("uname", user.alias)
				.put("priv", user == anchor ? "5" : "").put("coin6rank", Math.min(27, user.spent / 1000))
				.put("wealthrank", Math.min(36, user.received / 1000));
	}

	JSONObject roomInfo(User anchor, User player, String host) throws JSONException {
		JSONObject room = anchor.room;
		JSONArray all = new JSONArray();
		for (User user : chat.members(anchor.id)) {
			all.put(roomUser(user, anchor));
		}
		JSONObject list = new JSONObject().put("content", new JSONObject().put("num", String.valueOf(all.length()))
				.put("typeID", "407").put("content", new JSONObject().put("all", all)
						.put("liv", new JSONArray().put(roomUser(anchor, anchor))).put("adm", new JSONArray()).put("safe", new JSONArray())));
		JSONArray notices = new JSONArray();
		for (int i = 0; i < room.getJSONArray("notices").length(); i++) {
			notices.put(new JSONObject().put("id", String.valueOf(i + 1)).put("pubtime", "0")
					.put("content", new JSONObject().put("msg", room.getJSONArray("notices").getString(i))));
		}
		String flvtitle = "v" + anchor.rid;
		return new JSONObject()
				.put("roominfo", new JSONObject().put("id", anchor.id).put("rid", anchor.rid).put("alias", anchor.alias)
						.put("wealthrank", String.valueOf(Math.min(36, anchor.received / 1000)))
						.put("uoption", new JSONObject().put("picuser", host + "/pic/" + anchor.pic)))
				.put("liveinfo", new JSONObject().put("title", room.getString("title")).put("flvtitle", flvtitle)
						.put("starttime", String.valueOf(chat.started / 1000)).put("content", new JSONObject().put("1",
								new JSONObject().put("flvtitle", flvtitle).put("rid", anchor.rid)
										.put("red", new JSONObject().put("allgetnum", String.valueOf(chat.reds(anchor.id)))))))
				.put("roomParamInfo", new JSONObject().put("operation", new JSONObject().put("privnote", room.getString("privnote"))
						.put("pubchat", room.getString("pubchat")).put("backstyle", "")))
				.put("roomlist", list.toString()).put("roommsg", chat.messages(anchor.id).toString())
				.put("isFav", player != null && player.follows.contains(anchor.id) ? "1" : "0").put("notice", notices);
	}

	/** act "list": a page of NetPics in content's text; otherwise the first pictures as picurls. */
	JSONObject photos(User user, String act, int page, int max, String host) throws JSONException {
		JSONArray names = user == null || user.room == null ? new JSONArray() : user.room.getJSONArray("pictures");
		JSONArray info = new JSONArray();
		for (int i = (page - 1) * max; i < Math.min(page * max, names.length()); i++) {
			String url = host + "/pic/" + names.getString(i);
			info.put("list".equals(act) ? new JSONObject().put("picid", String.valueOf(i + 1)).put("sourcepath", url)
					: new JSONObject().put("picurl", url));
		}
		if ("list".equals(act)) {
			int pages = (names.length() + max - 1) / max;
			return answer("001", new JSONObject().put("totalpage", String.valueOf(pages)).put("info", info).toString());
		}
		return answer("001", new JSONObject().put("total", names.length()).put("info", info));
	}

	/**
	 * The gift pack as BigGiftUtil reads it: the images the catalogue and the smileys name, each
	 * file's bytes after the other, then the index (per entry: its length with the name, 4 unused
	 * bytes, the data's offset and length, the name in UTF-16LE ended by a 0 char), then the
	 * index's offset; all little-endian.
	 */
	static byte[] giftPack() throws IOException {
		Set<String> names = new TreeSet<String>();
		Matcher name = Pattern.compile("<(?:small|large|original|special)Name>([^<]+)<").matcher(catalogue());
		while (name.find()) {
			names.add(name.group(1));
		}
		for (int i = 1; i <= 7; i++) {
			names.add("em" + i + ".png");
		}
		List<byte[]> files = new ArrayList<byte[]>();
		int dataLength = 0;
		int indexLength = 0;
		for (String file : names) {
			byte[] bytes = Files.readAllBytes(new File(DATA, file).toPath());
			files.add(bytes);
			dataLength += bytes.length;
			indexLength += 16 + (file.length() + 1) * 2;
		}
		ByteBuffer pack = ByteBuffer.allocate(dataLength + indexLength + 4).order(ByteOrder.LITTLE_ENDIAN);
		for (byte[] bytes : files) {
			pack.put(bytes);
		}
		int offset = 0;
		int i = 0;
		for (String file : names) {
			pack.putInt(16 + (file.length() + 1) * 2).putInt(0).putInt(offset).putInt(files.get(i).length);
			pack.put((file + "\0").getBytes(StandardCharsets.UTF_16LE));
			offset += files.get(i++).length;
		}
		pack.putInt(dataLength);
		return pack.array();
	}
}

package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the live room's chat socket server (cn.v6.sixrooms.socket), on 127.0.0.1:18087,
 * speaking the frames of TcpCommand and SocketUtil: a line of command, "1" and the Base64 of a
 * JSON object. It logs users in by the tickets LiveRoomServer gave, hands each its key (408),
 * relays public and private lines, gifts (paid from the sender's coins or stock) and reds to the
 * members of a room, mutes, unmutes and kicks for the anchor, keeps the anchor's song list and the
 * songs asked for, and sends a room its user list (407) when someone comes or goes, and the time its
 * fans list changed (414) after a gift. The anchor's side can start or end the show and set who may
 * speak. A new instance
 * replaces an earlier one on the same port, as a StubServer does.
 */
public class ChatServer {
	public static final int PORT = 18087;
	private final LiveRoomServer live;
	private final ServerSocket server;
	final long started = System.currentTimeMillis();
	private final Map<String, Room> rooms = new LinkedHashMap<String, Room>();

	/** An anchor's room: who is in it, its lines, reds, muted and kicked users and songs asked for. */
	static class Room {
		final List<Connection> members = new ArrayList<Connection>();
		final JSONArray messages = new JSONArray();
		final Set<String> muted = new LinkedHashSet<String>();
		final Set<String> kicked = new LinkedHashSet<String>();
		final JSONArray called = new JSONArray();
		/** The gifts to the anchor: who gave, the coins, when. */
		final List<Object[]> gifts = new ArrayList<Object[]>();
		int reds;
	}

	/** A logged-in socket; a visitor has no user and no key. */
	class Connection {
		final Socket socket;
		LiveRoomServer.User user;
		String uid;
		String authKey = "";
		Room room;
		String anchorId;

		Connection(Socket socket) {
			this.socket = socket;
		}

		synchronized void send(JSONObject frame) {
			try {
				OutputStream out = socket.getOutputStream();
				out.write(("receivemessage\t1\t" + Base64.getEncoder().encodeToString(frame.toString().getBytes(StandardCharsets.UTF_8))
						+ "\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
			} catch (IOException e) {
				// gone; its reader ends it
			}
		}
	}

	ChatServer(LiveRoomServer live) throws IOException {
		this.live = live;
		server = new ServerSocket();
		StubServer.replace(PORT, server::close);
		server.bind(new InetSocketAddress("127.0.0.1", PORT));
		Thread accept = new Thread(this::accept, "chat-stand-in");
		accept.setDaemon(true);
		accept.start();
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) {
			// closed
		}
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				Thread reader = new Thread(() -> serve(new Connection(socket)), "chat-connection");
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	synchronized Room room(String anchorId) {
		Room room = rooms.get(anchorId);
		if (room == null) {
			room = new Room();
			rooms.put(anchorId, room);
		}
		return room;
	}

	synchronized List<LiveRoomServer.User> members(String anchorId) {
		List<LiveRoomServer.User> users = new ArrayList<LiveRoomServer.User>();
		for (Connection member : room(anchorId).members) {
			if (member.user != null && !users.contains(member.user)) {
				users.add(member.user);
			}
		}
		return users;
	}

	synchronized JSONArray messages(String anchorId) {
		return room(anchorId).messages;
	}

	synchronized int reds(String anchorId) {
		return room(anchorId).reds;
	}

	/** The anchor's fans, the most giving first: of this show ("now"), this month ("month") or ever. */
	synchronized JSONArray fans(String anchorId, String type) throws JSONException {
		Calendar month = Calendar.getInstance();
		month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
		long since = "now".equals(type) ? started : "month".equals(type) ? month.getTimeInMillis() : 0;
		Map<LiveRoomServer.User, Long> given = new LinkedHashMap<LiveRoomServer.User, Long>();
		for (Object[] gift : room(anchorId).gifts) {
			if ((Long) gift[2] >= since) {
				given.merge((LiveRoomServer.User) gift[0], (Long) gift[1], Long::sum);
			}
		}
		List<Map.Entry<LiveRoomServer.User, Long>> fans = new ArrayList<Map.Entry<LiveRoomServer.User, Long>>(given.entrySet());
		fans.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
		JSONArray list = new JSONArray();
		for (Map.Entry<LiveRoomServer.User, Long> fan : fans) {
			list.put(new JSONObject().put("uid", fan.getKey().id).put("alias", fan.getKey().alias)
					.put("coin6rank", Math.min(27, fan.getKey().spent / 1000)).put("contribution", String.valueOf(fan.getValue())));
		}
		return list;
	}

	/** The anchor's side: the show starts (1) or ends (0), told to the room. */
	public synchronized void liveState(String anchorId, int state) throws JSONException {
		toRoom(room(anchorId), data(frame(105).put("content", state)));
	}

	/** The anchor's side: who may speak (0 all, 1 managers, 2 new users short lines), told to the room. */
	public void chatPermission(String anchorId, int value) throws JSONException {
		synchronized (live) {
			live.users.get(anchorId).room.put("pubchat", String.valueOf(value));
		}
		synchronized (this) {
			toRoom(room(anchorId), data(frame(114).put("content", new JSONObject().put("value", value))));
		}
	}

	private void serve(Connection connection) {
		try (Socket socket = connection.socket) {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			for (String line; (line = in.readLine()) != null;) {
				String[] fields = line.split("\t", 3);
				String text = fields.length < 3 ? "{}" : "1".equals(fields[1])
						? new String(Base64.getDecoder().decode(fields[2]), StandardCharsets.UTF_8) : fields[2];
				if ("disconnect".equals(fields[0])) {
					break;
				}
				synchronized (live) {
					synchronized (this) {
						command(connection, fields[0], new JSONObject(text));
					}
				}
			}
		} catch (IOException | JSONException e) {
			// the connection ends
		}
		synchronized (this) {
			if (connection.room != null && connection.room.members.remove(connection)) {
				try {
					sendUserList(connection.room, connection.anchorId);
				} catch (JSONException e) {
					// no list then
				}
			}
		}
	}

	static JSONObject frame(int typeID) throws JSONException {
		return new JSONObject().put("typeID", typeID).put("tm", System.currentTimeMillis() / 1000);
	}

	static JSONObject data(JSONObject content) throws JSONException {
		return new JSONObject().put("flag", "001").put("content", content);
	}

	/** A system frame (701): flag "001" with a kind t and its content, or another flag and its text. */
	static JSONObject system(String flag, String t, Object content) throws JSONException {
		return data(frame(701).put("content", new JSONObject().put("flag", flag).put("t", t).put("content", content)));
	}

	void toRoom(Room room, JSONObject frame) {
		for (Connection member : room.members) {
			member.send(frame);
		}
	}

	/** 404: the user's key and what the user may do ("stopmsg" when muted). */
	JSONObject authKey(Connection connection) throws JSONException {
		String priv = connection.room.muted.contains(connection.uid) ? "stopmsg" : "";
		return data(frame(404).put("content", new JSONObject().put("authKey", connection.authKey).put("priv", priv)));
	}

	void sendUserList(Room room, String anchorId) throws JSONException {
		JSONArray all = new JSONArray();
		LiveRoomServer.User anchor = live.users.get(anchorId);
		for (LiveRoomServer.User user : members(anchorId)) {
			all.put(new JSONObject().put("uid", user.id).put("urid", user.rid).put("uname", user.alias)
					.put("priv", user == anchor ? "5" : ""));
		}
		toRoom(room, data(frame(407).put("num", all.length()).put("all", all).put("adm", new JSONArray())));
	}

	private void command(Connection c, String name, JSONObject f) throws JSONException, IOException {
		if ("login".equals(name)) {
			c.user = live.session(f.optString("encpass"));
			c.uid = c.user == null ? f.optString("uid") : c.user.id;
			c.anchorId = f.optString("rid");
			c.room = room(c.anchorId);
			if (c.room.kicked.contains(c.uid)) {
				c.send(new JSONObject().put("flag", "101"));
				c.socket.close();
				return;
			}
			c.authKey = c.user == null ? "" : UUID.randomUUID().toString();
			c.room.members.add(c);
			JSONObject key = authKey(c).getJSONObject("content").getJSONObject("content");
			c.send(data(frame(408).put("content", new JSONObject().put("404", new JSONObject().put("content", key)))));
			sendUserList(c.room, c.anchorId);
			return;
		}
		if (c.room == null) {
			return;
		}
		LiveRoomServer.User me = c.user;
		if (me == null || !c.authKey.equals(f.optString("authKey"))) {
			c.send(system("203", "msg_room", "请先登录"));
		} else if ("chat".equals(name)) {
			chat(c, f);
		} else if ("gift".equals(name)) {
			gift(c, f);
		} else if ("red".equals(name)) {
			int num = Integer.parseInt(f.optString("num", "1"));
			if (me.reds < num) {
				c.send(system("106", "prop_red", "您没有红花了"));
				return;
			}
			me.reds -= num;
			c.room.reds += num;
			JSONObject red = new JSONObject().put("tm", System.currentTimeMillis() / 1000).put("fid", me.id).put("frid", me.rid)
					.put("from", me.alias).put("content", new JSONObject().put("num", num));
			toRoom(c.room, data(frame(1413).put("content", new JSONArray().put(red))));
		} else if ("priv".equals(name)) {
			String t = f.optString("t");
			String target = f.optString("to");
			if (!me.id.equals(c.anchorId)) {
				c.send(system("107", "priv_" + t, "您没有权限"));
				return;
			}
			if ("stopmsg".equals(t)) {
				c.room.muted.add(target);
			} else if ("recover".equals(t)) {
				c.room.muted.remove(target);
			} else {
				c.room.kicked.add(target);
			}
			for (Connection member : new ArrayList<Connection>(c.room.members)) {
				if (member.uid.equals(target) && "kill".equals(t)) {
					member.send(new JSONObject().put("flag", "101"));
					member.socket.close();
				} else if (member.uid.equals(target)) {
					member.send(authKey(member));
				}
			}
			c.send(system("001", "priv_" + t, ""));
		} else if ("song".equals(name)) {
			String t = f.optString("t");
			LiveRoomServer.User anchor = live.users.get(c.anchorId);
			if ("addcalledsong".equals(t)) {
				c.room.called.put(new JSONObject().put("uid", me.id).put("msc_name", f.optString("name"))
						.put("msc_first", f.optString("singer")).put("status", 0).put("salias", me.alias));
				c.send(system("001", "song_addcalledsong", ""));
				return;
			}
			JSONArray list = "showcalledlist".equals(t) ? c.room.called : new JSONArray();
			JSONArray songs = anchor == null || anchor.room == null ? new JSONArray() : anchor.room.getJSONArray("songs");
			for (int i = 0; "showlivelist".equals(t) && i < songs.length(); i++) {
				list.put(new JSONObject(songs.getJSONObject(i).toString()).put("uid", c.anchorId).put("status", 1));
			}
			c.send(system("001", "song_" + t, new JSONObject().put("songlist", list)));
		}
	}

	/** A public line to the room (kept as a room message), or a private one to its target and sender. */
	private void chat(Connection c, JSONObject f) throws JSONException {
		LiveRoomServer.User me = c.user;
		if (c.room.muted.contains(me.id)) {
			c.send(system("104", "msg_room", "您已被禁言"));
			return;
		}
		String to = f.optString("to");
		if ("private".equals(f.optString("type"))) {
			JSONObject line = frame(107).put("fid", me.id).put("frid", me.rid).put("from", me.alias).put("to", to)
					.put("trid", f.optString("torid")).put("tname", f.optString("toname")).put("content", f.optString("content"));
			for (Connection member : c.room.members) {
				if (member == c || member.uid.equals(to)) {
					member.send(data(line));
				}
			}
			return;
		}
		JSONObject line = frame(101).put("fid", me.id).put("frid", me.rid).put("from", me.alias)
				.put("to", to.isEmpty() ? "" : f.optString("toname")).put("toid", to).put("torid", f.optString("torid"))
				.put("content", f.optString("content"));
		c.room.messages.put(new JSONObject(line.toString()).put("typeID", "101").put("tm", String.valueOf(line.getLong("tm"))));
		toRoom(c.room, data(line));
	}

	/** A gift paid from the sender's coins, or its stock when stock is "1"; the receiver gets the coins as beans. */
	private void gift(Connection c, JSONObject f) throws JSONException {
		LiveRoomServer.User me = c.user;
		String item = f.optString("item");
		int num = Integer.parseInt(f.optString("num", "1"));
		LiveRoomServer.User to = live.users.get(f.optString("to"));
		Integer price = live.prices.get(item);
		if (price == null || to == null) {
			c.send(system("104", "prop_prop", "礼物或用户不存在"));
			return;
		}
		if ("1".equals(f.optString("stock"))) {
			Integer held = me.stock.get(item);
			if (held == null || held < num) {
				c.send(system("104", "prop_prop", "库存不足"));
				return;
			}
			me.stock.put(item, held - num);
		} else if (me.coin6 < (long) price * num) {
			c.send(system("105", "prop_prop", ""));
			return;
		} else {
			me.coin6 -= (long) price * num;
			me.spent += (long) price * num;
		}
		to.received += (long) price * num;
		if (to.id.equals(c.anchorId)) {
			c.room.gifts.add(new Object[] { me, (long) price * num, System.currentTimeMillis() });
		}
		boolean anonym = "1".equals(f.optString("anonym"));
		toRoom(c.room, data(frame(201).put("fid", anonym ? 0 : Integer.parseInt(me.id)).put("frid", anonym ? 0 : Integer.parseInt(me.rid))
				.put("from", anonym ? "神秘人" : me.alias).put("to", to.alias).put("tid", Integer.parseInt(to.id))
				.put("trid", Integer.parseInt(to.rid)).put("content", new JSONObject().put("item", Integer.parseInt(item)).put("num", num)
						.put("msg", ""))));
		toRoom(c.room, data(frame(414).put("content", System.currentTimeMillis() / 1000)));
	}
}

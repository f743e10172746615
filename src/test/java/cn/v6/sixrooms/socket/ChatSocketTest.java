package cn.v6.sixrooms.socket;

import static com.galraria.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import cn.v6.sixrooms.LiveRoom;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.BroadcastBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.FansListTmBean;
import cn.v6.sixrooms.bean.GiftBean;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.MessageBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.PrivateChatBean;
import cn.v6.sixrooms.bean.PublicChatBean;
import cn.v6.sixrooms.bean.RedEnvelopeBean;
import cn.v6.sixrooms.bean.SongLiveListBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.UserListTmBean;
import cn.v6.sixrooms.bean.WelcomeBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.EngineCallBack;
import cn.v6.sixrooms.engine.UserInfoEngine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The room's chat connection against the chat stand-in, and how TcpService reads frames. */
@RunWith(RobolectricTestRunner.class)
public class ChatSocketTest {

	/** Keeps what a chat socket hands on; a reconnect as a bean of its own. */
	public static class Received implements ChatListener {
		public final List<MessageBean> beans = new CopyOnWriteArrayList<MessageBean>();

		public <T> T last(Class<T> type) {
			T found = null;
			for (MessageBean bean : beans) {
				found = type.isInstance(bean) ? type.cast(bean) : found;
			}
			return found;
		}

		public void onPublicChatReceive(PublicChatBean bean) { beans.add(bean); }
		public void onPrivateChatReceive(PrivateChatBean bean) { beans.add(bean); }
		public void onWelcomeReceive(WelcomeBean bean) { beans.add(bean); }
		public void onRedEnvelopeReceive(RedEnvelopeBean bean) { beans.add(bean); }
		public void onGiftReceive(GiftBean bean) { beans.add(bean); }
		public void onBroadcastReceive(BroadcastBean bean) { beans.add(bean); }
		public void onAuthKeyReceive(AuthKeyBean bean) { beans.add(bean); }
		public void onErrorReceive(ErrorBean bean) { beans.add(bean); }
		public void onLiveStateReceive(LiveStateBean bean) { beans.add(bean); }
		public void onAllUserListReceive(WrapUserInfo bean) { beans.add(bean); }
		public void onUserListTmReceive(UserListTmBean bean) { beans.add(bean); }
		public void onFansListTmReceive(FansListTmBean bean) { beans.add(bean); }
		public void onNoticeTmReceive(NoticeTmBean bean) { beans.add(bean); }
		public void onChatPermissionReceive(ChatPermissionBean bean) { beans.add(bean); }
		public void onSongLiveListReceive(SongLiveListBean bean) { beans.add(bean); }
		public void onReconnectSocket() { beans.add(new MessageBean()); }
	}

	public static UserBean user(String ticket) throws InterruptedException {
		final UserBean[] user = new UserBean[1];
		new UserInfoEngine(new EngineCallBack() {
			@Override
			public void dealWithResultData(String status, String message, Object object) {
				user[0] = (UserBean) object;
			}
		}).getUserInfo(ticket, "");
		await(() -> user[0] != null);
		return user[0];
	}

	private static TcpService enter(String ticket, Received received) throws InterruptedException {
		TcpService service = new TcpService(user(ticket).getId(), ticket, "20001", "CHAT_SOCKET");
		service.addChatListener(received);
		service.start();
		await(() -> service.getAuthKey() != null);
		return service;
	}

	private static PublicChatBean heard(Received received, String content) throws InterruptedException {
		await(() -> received.last(PublicChatBean.class) != null && content.equals(received.last(PublicChatBean.class).getContent()));
		return received.last(PublicChatBean.class);
	}

	@Test
	public void aPublicLineComesBackToTheRoomAndAPrivateLineOnlyToItsTarget() throws Exception {
		LiveRoom room = new LiveRoom();
		Received a = new Received(), b = new Received(), c = new Received();
		TcpService sa = enter(LiveRoom.login("c1", "甲"), a);
		String ticketB = LiveRoom.login("c2", "乙");
		UserBean userB = user(ticketB);
		TcpService sb = enter(ticketB, b);
		TcpService sc = enter(LiveRoom.login("c3", "丙"), c);

		sa.sendPublicChat("大家好");
		assertEquals("甲", heard(a, "大家好").getFrom());
		assertEquals("甲", heard(c, "大家好").getFrom());

		sa.getTcpFactory().sendCmd(SocketUtil.command("chat", "uid", sa.getUid(), "authKey", sa.getAuthKey(), "type", "private",
				"content", "悄悄话", "to", userB.getId(), "toname", "乙", "torid", userB.getRid()));
		sa.sendPublicChat("再见");
		await(() -> b.last(PrivateChatBean.class) != null);
		assertEquals("悄悄话", b.last(PrivateChatBean.class).getContent());
		assertEquals(userB.getId(), b.last(PrivateChatBean.class).getTo());
		heard(c, "再见");
		assertNull(c.last(PrivateChatBean.class));
		sa.stop();
		sb.stop();
		sc.stop();
		room.server.stop();
	}

	private static String frame(String json, boolean enc) {
		return "receivemessage\t" + (enc ? "1\t" + Base64.encodeToString(json.getBytes(), Base64.NO_WRAP) : "0\t" + json);
	}

	/** What TcpService hands on for a frame. */
	private static Received read(String json) {
		Received received = new Received();
		TcpService service = new TcpService("1", "", "20001", "CHAT_SOCKET");
		service.addChatListener(received);
		service.onReceive(new ReceiveEvent(new TcpCommand(frame(json, true))));
		return received;
	}

	@Test
	public void framesDecodeEncodedOrPlainAndOnlyAsReceivedMessages() {
		String line = "{\"flag\":\"001\",\"content\":{\"typeID\":101,\"tm\":60,\"fid\":\"7\",\"from\":\"甲\",\"content\":\"好\"}}";
		Received plain = new Received();
		TcpService service = new TcpService("1", "", "20001", "CHAT_SOCKET");
		service.addChatListener(plain);
		service.onReceive(new ReceiveEvent(new TcpCommand(frame(line, false))));
		service.onReceive(new ReceiveEvent(new TcpCommand(frame(line, true).replace("receivemessage", "other"))));
		assertEquals(1, plain.beans.size());
		assertEquals("好", plain.last(PublicChatBean.class).getContent());
		assertEquals("好", read(line).last(PublicChatBean.class).getContent());
	}

	@Test
	public void aFrameFlagOtherThan001IsAnErrorOrAReconnect() {
		assertEquals("您已经被禁止进入本房间！", read("{\"flag\":\"101\"}").last(ErrorBean.class).getMessage());
		assertEquals("房间人数已满！", read("{\"flag\":\"102\"}").last(ErrorBean.class).getMessage());
		ErrorBean other = read("{\"flag\":\"103\"}").last(ErrorBean.class);
		assertEquals("103", other.getFlag());
		assertNull(other.getMessage());
		Received reconnect = read("{\"flag\":\"205\"}");
		assertEquals(MessageBean.class, reconnect.beans.get(0).getClass());
	}

	@Test
	public void systemFramesGiveTheKeyOrTheServersErrorAndAFrameMissingAKeyIsDropped() {
		String system = "{\"flag\":\"001\",\"content\":{\"typeID\":701,\"tm\":1,\"content\":{\"flag\":\"%s\",\"t\":\"msg_room\",\"content\":%s}}}";
		Received key = new Received();
		TcpService service = new TcpService("1", "", "20001", "CHAT_SOCKET");
		service.addChatListener(key);
		service.onReceive(new ReceiveEvent(new TcpCommand(frame(String.format(system, "001", "{\"authKey\":\"k1\"}"), true))));
		assertEquals("k1", service.getAuthKey());
		assertEquals("发言过快，请稍后再试！", read(String.format(system, "201", "\"\"")).last(ErrorBean.class).getMessage());
		assertEquals("您当前拥有的六币数量不足，请充值", read(String.format(system, "105", "\"\"")).last(ErrorBean.class).getMessage());
		assertEquals("您已被禁言", read(String.format(system, "104", "\"您已被禁言\"")).last(ErrorBean.class).getMessage());
		assertTrue(read("{\"flag\":\"001\",\"content\":{\"typeID\":107,\"tm\":1,\"fid\":\"7\",\"frid\":\"8\",\"from\":\"甲\",\"to\":\"9\",\"trid\":\"0\",\"content\":\"x\"}}").beans.isEmpty());
	}

	@Test
	public void chatPermissionAndUserListFrames() {
		assertEquals(1, read("{\"flag\":\"001\",\"content\":{\"typeID\":114,\"tm\":1,\"content\":{\"value\":1}}}")
				.last(ChatPermissionBean.class).getChatType());
		WrapUserInfo users = read("{\"flag\":\"001\",\"content\":{\"typeID\":407,\"num\":2,"
				+ "\"all\":[{\"uid\":5,\"urid\":50,\"uname\":\"巡\",\"priv\":\"8\"},{\"uid\":4,\"urid\":40,\"uname\":\"客\",\"priv\":\"\"}],"
				+ "\"adm\":[{\"uid\":5,\"urid\":50,\"uname\":\"巡\",\"priv\":\"8\"},{\"uid\":6,\"urid\":60,\"uname\":\"管\",\"priv\":\"7\"}]}}")
				.last(WrapUserInfo.class);
		assertEquals("2", users.getNum());
		assertEquals(2, users.getAllList().size());
		assertEquals(1, users.getAdmList().size());
		assertEquals("6", users.getAdmList().get(0).getUid());
		List<UserInfoBean> allAdm = users.getAllAdmList();
		assertEquals("5", allAdm.get(0).getUid());
		assertEquals("6", allAdm.get(1).getUid());
		assertFalse(allAdm.contains(users.getAllList().get(1)));
	}
}

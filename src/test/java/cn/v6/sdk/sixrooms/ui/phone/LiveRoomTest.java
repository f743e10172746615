package cn.v6.sdk.sixrooms.ui.phone;

import static com.galraria.AppStart.await;
import static cn.v6.sixrooms.LiveRoom.awaitLater;
import static cn.v6.sixrooms.LiveRoom.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.almenex.frame.player.ShadowPlayer;
import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.LiveRoom;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.PrivateChatBean;
import cn.v6.sixrooms.bean.PublicChatBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.socket.ChatSocketTest;
import cn.v6.sixrooms.socket.ChatSocketTest.Received;
import cn.v6.sixrooms.socket.SocketUtil;
import cn.v6.sixrooms.socket.TcpService;
import cn.v6.sixrooms.utils.GiftDownload;
import cn.v6.sixrooms.utils.GiftEncUtils;
import cn.v6.sixrooms.widgets.phone.ExpressionGroup;
import cn.v6.sixrooms.widgets.phone.GiftPage;

import com.galraria.AppStart;
import com.galraria.activity.HomeActivityTest;
import com.galraria.sixroom.SixRoomLiveFragment;
import com.selbebex.UserCenterActivity;
import com.selbebex.accountmanger.AccountSharedPreferencesManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import server.AccountServer;
import server.LiveListServer;
import server.LiveRoomServer;

/** The live room, opened from the live tab, against the live-list and live-room stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
	private static final String RID = "801", ANCHOR = "20801";
	private LiveRoomServer server;
	private LiveListServer list;
	private Activity host;
	private RoomActivity room;
	private ActivityController<RoomActivity> controller;
	private TcpService other;
	private final Received heard = new Received();

	@Before
	public void start() throws Exception {
		AppStart.restart();
		server = new LiveRoom().server;
		list = new LiveListServer();
		// the app's gift pack is the one of this start
		Field download = GiftDownload.class.getDeclaredField("instance");
		download.setAccessible(true);
		download.set(null, null);
		GiftEncUtils.getInstance().setBigGiftUtil(null);
		ShadowPlayer.played.clear();
		ShadowPlayer.streaming = true;
		host = Robolectric.setupActivity(Activity.class);
	}

	@After
	public void stop() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		if (other != null) {
			other.stop();
		}
		server.stop();
		list.stop();
	}



	private static Intent next(Class<? extends Activity> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The user of the room's list with this uid, or null. */
	private UserInfoBean listed(String uid) {
		for (UserInfoBean user : room.wrapRoomInfo.getWrapUserInfo().getAllList()) {
			if (user.getUid().equals(uid)) {
				return user;
			}
		}
		return null;
	}

	/** The room the app opens, once it is in the chat and may speak. */
	private RoomActivity open(Intent intent) throws InterruptedException {
		controller = Robolectric.buildActivity(RoomActivity.class, intent).setup();
		room = controller.get();
		await(() -> room.wrapRoomInfo != null && GlobleValue.mUserBeans != null && listed(GlobleValue.mUserBeans.getId()) != null);
		later(6000);
		return room;
	}

	/** Opens the app's live tab and taps the card of the first live room, 801. */
	static void tapFirstRoom() throws InterruptedException {
		SixRoomLiveFragment tab = (SixRoomLiveFragment) HomeActivityTest.current(HomeActivityTest.home(2));
		await(() -> HomeActivityTest.firstRow(tab.getView()) != null);
		HomeActivityTest.firstRow(tab.getView()).findViewById(com.circle.beauty.R.id.left_layout).performClick();
	}

	/** Signed in to the app, taps the room's card. */
	private RoomActivity enter(String passid, String name) throws InterruptedException {
		AccountSharedPreferencesManager.saveLoginInfo(host, "u" + passid, passid, "", "", name, name);
		tapFirstRoom();
		return open(next(RoomActivity.class));
	}

	/** Another user in the room, through its own chat socket. */
	private UserBean other(String partnerUid, String name) throws InterruptedException {
		String ticket = LiveRoom.login(partnerUid, name);
		UserBean user = ChatSocketTest.user(ticket);
		other = new TcpService(user.getId(), ticket, ANCHOR, "CHAT_SOCKET");
		other.addChatListener(heard);
		other.start();
		await(() -> other.getAuthKey() != null && !other.getAuthKey().isEmpty());
		return user;
	}

	private void otherSends(String command, String... fields) throws InterruptedException {
		String[] all = new String[fields.length + 4];
		all[0] = "uid";
		all[1] = other.getUid();
		all[2] = "authKey";
		all[3] = other.getAuthKey();
		System.arraycopy(fields, 0, all, 4, fields.length);
		other.getTcpFactory().sendCmd(SocketUtil.command(command, all));
	}

	private RoommsgBean lastLine(List<RoommsgBean> lines) {
		return lines.get(lines.size() - 1);
	}

	private void awaitLine(List<RoommsgBean> lines, String content) throws InterruptedException {
		await(() -> !lines.isEmpty() && content.equals(lastLine(lines).getContent()));
	}

	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? shadowOf((AlertDialog) dialog).getMessage().toString() : null;
	}

	private static String post(String url, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void openARoomLogsInFirstAndShowsTheRoom() throws Exception {
		other("c1", "甲");
		otherSends("chat", "type", "public", "content", "来早了");
		AccountServer accounts = new AccountServer();
		try {
			String base = "http://127.0.0.1:" + AccountServer.PORT;
			post(base + "/mobile/phone/sendPhoneCode", "phone=13800000009");
			post(base + "/mobile/phone/reg", "phone=13800000009&password=abc12345&validate=" + accounts.codeFor("13800000009"));
			tapFirstRoom();
			UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class, next(UserCenterActivity.class)).setup().get();
			((TextView) center.findViewById(com.selbebex.R.id.text_username)).setText("13800000009");
			((TextView) center.findViewById(com.selbebex.R.id.text_password)).setText("abc12345");
			center.findViewById(com.selbebex.R.id.button_login).performClick();
			await(center::isFinishing);
		} finally {
			accounts.stop();
		}
		Intent intent = next(RoomActivity.class);
		assertEquals(RID, intent.getStringExtra("rid"));
		assertEquals("13800000009", intent.getStringExtra("nickname"));
		open(intent);

		assertEquals(intent.getStringExtra("uid"), GlobleValue.partnerUid);
		assertEquals("13800000009", GlobleValue.mUserBeans.getAlias());
		assertEquals("小鱼儿", text(room, R.id.tv_live_name));
		assertEquals("(801)", text(room, R.id.tv_room_id));
		assertFalse(text(room, R.id.tv_live_time).isEmpty());
		assertEquals("(2)", text(room, R.id.tv_spectator_num));
		assertEquals("来早了", room.mPublicChatItem.get(0).getContent());
		assertEquals("谢谢来看我", room.mPrivateChatItem.get(0).getContent());
	}

	@Test
	public void theRoomsStreamPlaysAndTheEndOfTheShowIsShown() throws Exception {
		enter("p1", "阿明");
		assertEquals("[rtmp://127.0.0.1:8080/liverepeater/v801]", ShadowPlayer.played.toString());
		assertEquals(View.GONE, room.findViewById(R.id.tv_live_over).getVisibility());
		server.chat.liveState(ANCHOR, 0);
		await(() -> room.findViewById(R.id.tv_live_over).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aStreamThatNeverStartsIsTriedSixTimesMoreThenTheRoomCloses() throws Exception {
		ShadowPlayer.streaming = false;
		enter("p1", "阿明");
		later(8000 * 7);
		assertEquals(7, ShadowPlayer.played.size());
		assertEquals("网络不给力，视频无法播放，请稍后再试", dialogText());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		later(0);
		assertTrue(room.isFinishing());
	}

	private void say(String line) {
		room.et_chat_info.setText(line);
		room.findViewById(R.id.sendChat).performClick();
	}

	@Test
	public void publicPersonAndPrivateLinesGoThroughTheChatSocket() throws Exception {
		UserBean friend = other("c1", "甲");
		enter("p1", "阿明");
		say("大家好");
		awaitLine(room.mPublicChatItem, "大家好");
		await(() -> heard.last(PublicChatBean.class) != null && "大家好".equals(heard.last(PublicChatBean.class).getContent()));

		room.viewerTabClick(listed(friend.getId()), 0);
		assertEquals("甲", text(room, R.id.tv_current_chat_name));
		later(6000);
		say("你好甲");
		awaitLine(room.mPublicChatItem, "你好甲");
		assertEquals("甲", lastLine(room.mPublicChatItem).getTo());

		room.viewerTabClick(listed(friend.getId()), 1);
		say("悄悄话");
		awaitLine(room.mPrivateChatItem, "悄悄话");
		await(() -> heard.last(PrivateChatBean.class) != null);
		UserBean me = GlobleValue.mUserBeans;
		otherSends("chat", "type", "private", "content", "收到", "to", me.getId(), "toname", me.getAlias(), "torid", me.getRid());
		awaitLine(room.mPrivateChatItem, "收到");
		assertEquals(View.VISIBLE, room.findViewById(R.id.iv_private_new_msg).getVisibility());
	}

	@Test
	public void aLineTooSoonOrTooLongIsRefused() throws Exception {
		enter("p1", "阿明");
		say("第一句");
		awaitLine(room.mPublicChatItem, "第一句");
		say("第二句");
		assertEquals("发言过快，请稍后再试！", dialogText());
		assertEquals("第二句", room.et_chat_info.getText().toString());
		later(6000);

		server.chat.chatPermission(ANCHOR, 2);
		await(() -> "新用户发言不能超过10个字".equals(String.valueOf(room.et_chat_info.getHint())));
		say("一二三四五六七八九十一");
		assertEquals("您的财富等级为0，发言不能超过10个字", dialogText());
		say("一二三四五六七八九十");
		awaitLine(room.mPublicChatItem, "一二三四五六七八九十");
	}

	/** Opens the gift page and picks the first gift of the first group, the rose. */
	private GiftPage pickRose() throws InterruptedException {
		await(() -> GiftEncUtils.getInstance().getGiftByFileName("rose.png") != null);
		UserBean before = GlobleValue.mUserBeans;
		room.findViewById(R.id.iv_gift).performClick();
		// the page asks for the user's coins anew
		await(() -> GlobleValue.mUserBeans != before);
		GiftPage page = room.mGiftPage;
		StickyListHeadersListView list = (StickyListHeadersListView) page.findViewById(R.id.lv_gift_list);
		await(() -> list.getAdapter().getCount() == 3);
		GridView grid = (GridView) list.getAdapter().getView(0, null, list).findViewById(R.id.gv_gift_list);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		return page;
	}

	@Test
	public void giftsAreListedSentCountedAndShownWhenReceived() throws Exception {
		other("c1", "甲");
		enter("p1", "阿明");
		otherSends("gift", "to", ANCHOR, "rid", RID, "item", "2", "num", "1", "stock", "0", "anonym", "0");
		awaitLine(room.mPublicChatItem, "1个棒棒糖*");
		assertEquals("甲", lastLine(room.mPublicChatItem).getFrom());
		assertEquals(View.VISIBLE, room.showGiftPage.getVisibility());
		assertEquals("1000", GlobleValue.mUserBeans.coin6);

		GiftPage page = pickRose();
		assertEquals("玫瑰", text(room, R.id.tv_gift_name));
		assertEquals("小鱼儿", text(room, R.id.tv_gift_live_name));
		page.findViewById(R.id.but_send_gift).performClick();
		assertEquals(View.GONE, page.ll_gift_page.getVisibility());
		awaitLine(room.mPublicChatItem, "1个玫瑰*");
		assertEquals("999", GlobleValue.mUserBeans.coin6);
	}

	@Test
	public void followUnfollowAndSendARed() throws Exception {
		enter("p1", "阿明");
		assertEquals("+关注", text(room, R.id.tv_add_cancel_follow));
		room.findViewById(R.id.tv_add_cancel_follow).performClick();
		awaitLater(() -> "已关注".equals(text(room, R.id.tv_add_cancel_follow)));
		room.findViewById(R.id.tv_add_cancel_follow).performClick();
		awaitLater(() -> "+关注".equals(text(room, R.id.tv_add_cancel_follow)));

		await(() -> "10".equals(text(room, R.id.tv_red)));
		room.findViewById(R.id.ll_send_red).performClick();
		assertEquals("9", text(room, R.id.tv_red));
		await(() -> "1".equals(text(room, R.id.tv_live_red_count)));

		server.stop(); // a follow that fails leaves the button for another try
		room.findViewById(R.id.tv_add_cancel_follow).performClick();
		awaitLater(() -> room.getString(R.string.room_follow_error).equals(text(room, R.id.tv_add_cancel_follow)));
		assertTrue(room.findViewById(R.id.tv_add_cancel_follow).isEnabled());
	}

	/** Taps an item of a grid, as a finger does. */
	private static void tap(GridView grid, int position) {
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	@Test
	public void viewersListAndTheUserMenu() throws Exception {
		UserBean friend = other("c1", "甲");
		enter("p20801", "小鱼儿");
		room.findViewById(R.id.rl_spectator).performClick();
		ExpandableListView list = (ExpandableListView) room.mSpectatorPage.findViewById(R.id.lv_spectator);
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		int row = ((UserInfoBean) list.getExpandableListAdapter().getGroup(0)).getUid().equals(friend.getId()) ? 0 : 1;
		GridView menu = (GridView) list.getExpandableListAdapter().getChildView(row, 0, true, null, list).findViewById(R.id.public_menu);

		tap(menu, 2);
		assertEquals(friend.getId(), next(PersonalActivity.class).getStringExtra("uid"));
		tap(menu, 3);
		assertEquals("甲", text(room, R.id.tv_gift_live_name));
		tap(menu, 4);
		await(() -> heard.last(AuthKeyBean.class) != null && "stopmsg".equals(heard.last(AuthKeyBean.class).getPriv()));
		tap(menu, 5);
		await(() -> "".equals(heard.last(AuthKeyBean.class).getPriv()));
		tap(menu, 6);
		await(() -> heard.last(ErrorBean.class) != null && "101".equals(heard.last(ErrorBean.class).getFlag()));
		await(() -> list.getExpandableListAdapter().getGroupCount() == 1);
		assertEquals("(1)", text(room, R.id.tv_spectator_num));
	}

	@Test
	public void moreMenuProfileFansSongsGuardShopAndRecharge() throws Exception {
		enter("p1", "阿明");
		pickRose();
		room.mGiftPage.findViewById(R.id.but_send_gift).performClick();
		awaitLine(room.mPublicChatItem, "1个玫瑰*");
		room.findViewById(R.id.rl_more).performClick();
		GridView items = (GridView) room.findViewById(R.id.gv_items);

		tap(items, 0);
		assertEquals(GlobleValue.mUserBeans.getId(), next(PersonalActivity.class).getStringExtra("uid"));
		tap(items, 1);
		ListAdapter fans = ((ListView) room.mFansPage.findViewById(R.id.lv_follower)).getAdapter();
		await(() -> fans.getCount() == 1);
		assertEquals("阿明", ((TextView) fans.getView(0, null, null).findViewById(R.id.userName)).getText().toString());
		assertEquals("1", ((TextView) fans.getView(0, null, null).findViewById(R.id.tv_contribution)).getText().toString());
		room.onBackPressed();
		assertEquals(View.GONE, room.mFansPage.ll_fans_page.getVisibility());

		tap(items, 2);
		assertEquals("小鱼儿的点歌单", room.mMusicPage.titleName.getText().toString());
		await(() -> room.mMusicPage.lv_song_menu.getAdapter() != null && room.mMusicPage.lv_song_menu.getAdapter().getCount() == 1);
		room.mMusicPage.lv_song_menu.getAdapter().getView(0, null, null).findViewById(R.id.tv_song_menu_ok).performClick();
		await(() -> "成功加入点歌队列".equals(dialogText()));
		room.showMuiscList();
		await(() -> room.mMusicPage.lv_song_queue.getAdapter() != null && room.mMusicPage.lv_song_queue.getAdapter().getCount() == 1);

		tap(items, 3);
		await(() -> "您还不是本房间的守护".equals(text(room, R.id.tv_guard_body_title)));
		tap(items, 4);
		next(ShopActivity.class);
		tap(items, 5);
		next(RechargeActivity.class);
	}

	@Test
	public void theSmileyKeyboardWritesAndDeletesSmileys() throws Exception {
		enter("p1", "阿明");
		room.findViewById(R.id.iv_expression).performClick();
		later(200);
		assertEquals(View.VISIBLE, room.rl_expression.getVisibility());
		ExpressionGroup page = (ExpressionGroup) ((ViewPager) room.findViewById(R.id.viewPager)).getChildAt(0);
		((ViewGroup) page.getChildAt(0)).getChildAt(0).performClick();
		assertEquals("[em1]", room.et_chat_info.getText().toString());
		((ViewGroup) page.getChildAt(1)).getChildAt(3).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals("[em1", room.et_chat_info.getText().toString());
	}

	/** The anchor, by its own chat socket, mutes ("stopmsg") or kicks ("kill") the room's user. */
	private void anchorDoes(String order) throws InterruptedException {
		UserBean me = GlobleValue.mUserBeans;
		other("p20801", "小鱼儿");
		otherSends("priv", "t", order, "to", me.getId(), "rid", RID);
	}

	@Test
	public void aMutedUserIsToldAndTheServerRefusesTheLine() throws Exception {
		enter("p1", "阿明");
		anchorDoes("stopmsg");
		await(() -> "禁止发言".equals(ShadowToast.getTextOfLatestToast()));
		say("还能说吗");
		await(() -> "您已被禁言".equals(dialogText()));
	}

	@Test
	public void aUserKickedOutIsToldWhyAndLeaves() throws Exception {
		enter("p1", "阿明");
		anchorDoes("kill");
		await(room::isFinishing);
		Intent told = next(DialogActivity.class);
		assertEquals("您已经被禁止进入本房间！", told.getStringExtra("msg"));
		Robolectric.buildActivity(DialogActivity.class, told).setup();
		assertEquals("您已经被禁止进入本房间！", dialogText());
	}

	@Test
	public void aVisitorMayNotSpeakOrSendReds() throws Exception {
		enter("p1", "阿明");
		assertTrue(room.et_chat_info.isEnabled());
		room.logout();
		controller.pause().stop().restart().start().resume();
		await(() -> !room.et_chat_info.isEnabled());
		assertEquals("游客无法发言", room.et_chat_info.getHint().toString());
		assertFalse(room.findViewById(R.id.ll_send_red).isEnabled());
	}

	@Test
	public void aRoomOpenedWithoutASignedInUserClosesBeforeLoggingIn() throws Exception {
		room = Robolectric.buildActivity(RoomActivity.class, new Intent(host, RoomActivity.class).putExtra("rid", RID)).setup().get();
		assertTrue(room.isFinishing());
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}
}

package cn.v6.sixrooms.engine;

import static com.galraria.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.LiveRoom;
import cn.v6.sixrooms.bean.AppUpdateBean;
import cn.v6.sixrooms.bean.BundleInfoBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.MBlogPictureBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engines the room and the profile use, against the live room's HTTP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomEnginesTest {
	private LiveRoom room;
	/** What the callbacks were given, by a name for each. */
	private final Map<String, Object> got = new ConcurrentHashMap<String, Object>();

	@Before
	public void start() throws Exception {
		room = new LiveRoom();
	}

	@After
	public void stop() {
		room.server.stop();
	}

	private EngineCallBack record(final String name) {
		return new EngineCallBack() {
			@Override
			public void dealWithResultData(String status, String message, Object object) {
				got.put(name, status);
				if (object != null) {
					got.put(name + ".object", object);
				}
			}
		};
	}

	/** Records the room's user callback: the text, or "error" and the flag. */
	private class Recorder implements PartnerUserInfoEngine.PartnerUserInfoCallBack, AddFollowEngine.AddFollowCallBack {
		private final String name;

		Recorder(String name) {
			this.name = name;
		}

		@Override
		public void onSuccess(int flag, String text) {
			got.put(name, text);
		}

		@Override
		public void onError(String flag, String message, Activity activity) {
			got.put(name, "error " + flag);
		}

		@Override
		public void onLoading() {
		}

		@Override
		public void loading() {
		}

		@Override
		public void loadError(String flag, String message) {
			got.put(name, "error " + flag);
		}

		@Override
		public void success(String result) {
			got.put(name, result);
		}
	}

	private void awaitGot(String name) throws InterruptedException {
		await(() -> got.containsKey(name));
	}

	@Test
	public void userEntersRoomGetsItsInfoAndStreamAndFollowsItsAnchor() throws Exception {
		String ticket = LiveRoom.login("p1", "阿明");
		new PartnerUserInfoEngine(ticket, new Recorder("user")).getUserInfo();
		awaitGot("user");
		UserBean me = GlobleValue.mUserBeans;
		assertEquals(me.getId(), got.get("user"));
		assertEquals("阿明", me.getAlias());
		assertEquals("1000", me.getCoin6());
		assertTrue(me.getPicuser().startsWith("http://127.0.0.1:18086/pic/"));

		new RoomInfoEngine(new RoomInfoEngine.RoomInfoCallBack() {
			@Override
			public void getRoomInfoSuccessHandle(WrapRoomInfo wrapRoomInfo, RoomInfoEngine.Type type) {
				got.put(type.name(), wrapRoomInfo);
			}

			@Override
			public void getRoomInfoFailHandle(ErrorBean errorBean) {
			}
		}, "60001", me.getId()).getRoomInfo(RoomInfoEngine.Type.COMMON);
		awaitGot("COMMON");
		awaitGot("RTMP");
		WrapRoomInfo info = (WrapRoomInfo) got.get("COMMON");
		assertEquals("小美", info.getRoominfoBean().getAlias());
		assertEquals("20001", info.getRoominfoBean().getId());
		assertEquals("晚上好", info.getLiveinfoBean().getTitle());
		assertEquals("欢迎来到我的直播间", info.getRoomParamInfoBean().getPrivnote());
		assertEquals("0", info.getIsFav());
		assertEquals("2", info.getIsUserSafe());
		assertEquals("rtmp://127.0.0.1:8080/liverepeater/v60001",
				((WrapRoomInfo) got.get("RTMP")).getLiveinfoBean().getRtmp());

		SaveUserInfoUtils.saveEncpass(RuntimeEnvironment.getApplication(), ticket);
		new AddFollowEngine(new Recorder("follow")).addFollow("20001", me.getId(), ticket);
		awaitGot("follow");
		new IsFollowEngine(new IsFollowEngine.IsFollowCallBack() {
			@Override
			public void hideFollow() {
				got.put("isFollow", "hidden");
			}

			@Override
			public void followAlready() {
				got.put("isFollow", "already");
			}

			@Override
			public void followOrdinary() {
				got.put("isFollow", "ordinary");
			}

			@Override
			public void followLoad() {
			}
		}).getIsFollowLive("60001", me.getId());
		awaitGot("isFollow");
		assertEquals("already", got.get("isFollow"));

		new RepertoryGiftEngine(data -> got.put("stock", data)).getRepertory("20001", me.getId(), ticket);
		awaitGot("stock");
		RepertoryBean stock = ((List<RepertoryBean>) got.get("stock")).get(0);
		assertEquals("4", stock.getGiftID());
		assertEquals("5", stock.getGifTotal());
	}

	@Test
	public void profileShowsAUserByRoomItsPicturesAndTheNewHeadPictureAndBoundPhone() throws Exception {
		String ticket = LiveRoom.login("p2", "小红");
		new RoomInfoEngine(record("uid"), "60001", null).getUid();
		awaitGot("uid.object");
		assertEquals(UserBean.RID_OK, got.get("uid"));

		UserInfoEngine userInfo = new UserInfoEngine(record("anchor"));
		userInfo.getUserInfo(ticket, "20001");
		awaitGot("anchor.object");
		assertEquals("小美", ((UserBean) got.get("anchor.object")).getAlias());

		new PictureEngine(record("pictures")).getMBlogPic("20001", "1", "3");
		awaitGot("pictures.object");
		MBlogPictureBean pictures = (MBlogPictureBean) got.get("pictures.object");
		assertEquals(MBlogPictureBean.OK, got.get("pictures"));
		assertEquals(4, pictures.getTotal());
		assertEquals(3, pictures.getDataList().size());
		assertEquals("http://127.0.0.1:18086/pic/pic3.png", pictures.getDataList().get(2).getPicurl());

		Bitmap head = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		new UploadHeadPortraitEngine(record("upload")).sendPic(head, ticket);
		awaitGot("upload.object");
		assertEquals(UploadHeadPortraitEngine.OK, got.get("upload"));
		got.remove("anchor.object");
		userInfo.getUserInfo(ticket, "");
		awaitGot("anchor.object");
		assertEquals(got.get("upload.object"), ((UserBean) got.get("anchor.object")).getPicuser());

		new VerifyCodeBundlePhoneEngine(new VerifyCodeBundlePhoneEngine.CallBack() {
			@Override
			public void bundleVerifysucceed(String content, String key) {
				got.put("code", key);
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
			}

			@Override
			public void error(int errorType) {
			}
		}).getMsgVerifyCode("13800000000", "", ticket);
		awaitGot("code");
		new BundleInfoEngine(record("bundle")).getBundleInfo(ticket);
		awaitGot("bundle.object");
		assertEquals("13800000000", ((BundleInfoBean) got.get("bundle.object")).getMobile());
	}

	@Test
	public void aTicketTheServerNoLongerTakesIsReportedAsEachCallbackSays() throws Exception {
		String ticket = LiveRoom.login("p3", "小刚");
		SaveUserInfoUtils.saveEncpass(RuntimeEnvironment.getApplication(), ticket);
		new AppUpdateEngine(new AppUpdateEngine.CallBack() {
			@Override
			public void requestUpdate(AppUpdateBean updateBean) {
				got.put("logout", updateBean.getVer());
			}

			@Override
			public void error(int code) {
			}
		}).update("logout", "3");
		awaitGot("logout");

		new UserInfoEngine(record("info")).getUserInfo(ticket, "");
		new UploadHeadPortraitEngine(record("upload")).sendPic(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), ticket);
		new PartnerUserInfoEngine(ticket, new Recorder("room")).getUserInfo();
		new AddFollowEngine(new Recorder("follow")).addFollow("20001", "10000", ticket);
		awaitGot("info");
		awaitGot("upload");
		awaitGot("room");
		awaitGot("follow");
		assertEquals(UserBean.DISMISS, got.get("info"));
		assertEquals(UploadHeadPortraitEngine.DISMISS, got.get("upload"));
		assertEquals("error 203", got.get("room"));
		assertEquals("error 203", got.get("follow"));
		assertNull(GlobleValue.mUserBeans);
	}

	@Test
	public void noAnswerIs1006AndAnAnswerThatIsNoJsonIs1007() throws Exception {
		room.server.stop();
		new AddFollowEngine(new Recorder("down")).addFollow("20001", "10000", "");
		new PictureEngine(record("pictures")).getMBlogPic("20001", "1", "3");
		awaitGot("down");
		awaitGot("pictures");
		assertEquals("error 1006", got.get("down"));
		assertEquals(MBlogPictureBean.NORESULT, got.get("pictures"));

		HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 18086), 0);
		html.createContext("/", exchange -> {
			byte[] page = "<html>busy</html>".getBytes();
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		html.start();
		try {
			new AddFollowEngine(new Recorder("html")).addFollow("20001", "10000", "");
			new RoomInfoEngine(new RoomInfoEngine.RoomInfoCallBack() {
				@Override
				public void getRoomInfoSuccessHandle(WrapRoomInfo wrapRoomInfo, RoomInfoEngine.Type type) {
				}

				@Override
				public void getRoomInfoFailHandle(ErrorBean errorBean) {
					got.put("room", errorBean.getFlag());
				}
			}, "60001", "").getRoomInfo(RoomInfoEngine.Type.COMMON);
			awaitGot("html");
			awaitGot("room");
			assertEquals("error 1007", got.get("html"));
			assertEquals("1007", got.get("room"));
		} finally {
			html.stop(0);
			room = new LiveRoom();
		}
	}
}

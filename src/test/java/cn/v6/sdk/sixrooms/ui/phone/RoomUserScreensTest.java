package cn.v6.sdk.sixrooms.ui.phone;

import static com.galraria.AppStart.await;
import static cn.v6.sixrooms.LiveRoom.awaitLater;
import static cn.v6.sixrooms.LiveRoom.later;
import static com.galraria.AppStart.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.almenex.frame.player.ShadowPlayer;
import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.LiveRoom;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.PartnerObtainFollwers;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import com.galraria.AppStart;
import com.selbebex.accountmanger.AccountSharedPreferencesManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.LiveListServer;
import server.LiveRoomServer;

/** The profile, album, phone binding and purchase screens, reached from the room the live tab opens. */
@RunWith(RobolectricTestRunner.class)
public class RoomUserScreensTest {
	private LiveRoomServer server;
	private LiveListServer list;
	private Activity host;
	private RoomActivity room;
	private ActivityController<RoomActivity> controller;

	@Before
	public void start() throws Exception {
		AppStart.restart();
		server = new LiveRoom().server;
		list = new LiveListServer();
		ShadowPlayer.streaming = true;
		host = Robolectric.setupActivity(Activity.class);
	}

	@After
	public void stop() {
		server.stop();
		list.stop();
	}



	/** A tap as a finger makes it: the screens drop a tap that comes too soon after the one before. */
	private static void tap(View view) throws InterruptedException {
		Thread.sleep(850);
		view.performClick();
	}

	private static void tap(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? shadowOf((AlertDialog) dialog).getMessage().toString() : null;
	}

	/** Signed in to the app as passid, taps the first room of the live tab, 801. */
	private RoomActivity enter(String passid, String name) throws InterruptedException {
		AccountSharedPreferencesManager.saveLoginInfo(host, "u" + passid, passid, "", "", name, name);
		LiveRoomTest.tapFirstRoom();
		controller = Robolectric.buildActivity(RoomActivity.class, next(RoomActivity.class)).setup();
		room = controller.get();
		return room;
	}

	private RoomActivity entered(String passid, String name) throws InterruptedException {
		enter(passid, name);
		await(() -> room.wrapRoomInfo != null && GlobleValue.mUserBeans != null);
		return room;
	}

	private static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type, next(type)).setup().get();
	}

	/** The screen of type that a tap on control opens. */
	private static <T extends Activity> T open(View control, Class<T> type) throws InterruptedException {
		tap(control);
		return open(type);
	}

	/** The profile the app opened last, once it shows its user. */
	private static PersonalActivity profile() throws InterruptedException {
		PersonalActivity profile = open(PersonalActivity.class);
		later(500);
		await(() -> profile.userBean != null && profile.findViewById(R.id.rl_progressBar).getVisibility() == View.GONE);
		return profile;
	}

	/** The user's own profile, from the room's more menu. */
	private PersonalActivity ownProfile() throws InterruptedException {
		room.findViewById(R.id.rl_more).performClick();
		tap((GridView) room.findViewById(R.id.gv_items), 0);
		return profile();
	}

	/** The anchor's profile, from the user menu on the anchor. */
	private PersonalActivity anchorProfile() throws InterruptedException {
		UserInfoBean anchor = new UserInfoBean();
		anchor.setUid(room.wrapRoomInfo.getRoominfoBean().getId());
		room.viewerTabClick(anchor, 2);
		PersonalActivity profile = profile();
		await(() -> !profile.noPhoto);
		return profile;
	}

	@Test
	public void theProfileShowsLevelsCoinsAndTheFirstThreePictures() throws Exception {
		entered("p1", "阿明");
		PersonalActivity mine = ownProfile();
		assertEquals("个人资料", text(mine, R.id.reply_title_name));
		assertEquals("阿明", text(mine, R.id.et_name_personal));
		assertEquals("1000", text(mine, R.id.current_coin6));
		assertEquals("0个", text(mine, R.id.current_bean6));
		assertEquals("还差1,000六币", text(mine, R.id.distanceRich));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.rechargePart).getVisibility());
		// no phone is bound to a new user
		await(() -> mine.tvBundlePhoneNumber != null);
		assertEquals("未绑定", text(mine, R.id.tv_bundle_phone_number));

		PersonalActivity anchor = anchorProfile();
		assertEquals("小鱼儿", text(anchor, R.id.reply_title_name));
		assertEquals(View.GONE, anchor.findViewById(R.id.rechargePart).getVisibility());
		assertEquals(20, anchor.totalNum);
		await(() -> anchor.imageview_gallery_third.getDrawable() != null);
		assertTrue(anchor.imageview_gallery_first.getDrawable() != null);
	}

	private static void writePhoto(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void aNewHeadPictureFromTheCameraOrTheGalleryIsCroppedUploadedAndShown() throws Exception {
		entered("p1", "阿明");
		PersonalActivity mine = ownProfile();
		tap(mine.findViewById(R.id.rl_tx_personal));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_bgClickToCancel).getVisibility());
		tap(mine.findViewById(R.id.tv_fromCamera));
		IntentForResult camera = shadowOf(mine).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writePhoto(new File(photo.getPath()));
		shadowOf(mine).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		IntentForResult crop = shadowOf(mine).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(photo, crop.intent.getData());
		assertEquals(150, crop.intent.getIntExtra("outputX", 0));

		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		shadowOf(mine).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
		String picture = "http://127.0.0.1:18086/pic/u" + GlobleValue.mUserBeans.getId() + ".jpg";
		assertEquals(picture, GlobleValue.mUserBeans.getPicuser());
		assertEquals(picture, mine.userBean.getPicuser());

		tap(mine.findViewById(R.id.rl_tx_personal));
		tap(mine.findViewById(R.id.tv_fromGallery));
		IntentForResult gallery = shadowOf(mine).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(mine).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked, shadowOf(mine).getNextStartedActivityForResult().intent.getData());
	}

	@Test
	public void withoutStorageTheCamerasPhotoIsKeptInTheAppAndAFailedUploadIsTold() throws Exception {
		entered("p1", "阿明");
		PersonalActivity mine = ownProfile();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		tap(mine.findViewById(R.id.rl_tx_personal));
		tap(mine.findViewById(R.id.tv_fromCamera));
		IntentForResult camera = shadowOf(mine).getNextStartedActivityForResult();
		server.stop();
		Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		shadowOf(mine).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertEquals(1, mine.getDir("photo", 0).list().length);
		await(() -> "头像上传失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, mine.findViewById(R.id.rl_progressBar).getVisibility());
	}

	/** Pulls the album's grid up past its last row. */
	private static void pullUp(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 100, 0));
	}

	@Test
	public void theAlbumPagesOnPullAndInItsPagerToItsEndAndSavesAPicture() throws Exception {
		entered("p1", "阿明");
		PersonalActivity anchor = anchorProfile();
		MBlogPicActivity album = open(anchor.findViewById(R.id.tv_xc_personal), MBlogPicActivity.class);
		assertEquals("20801", album.rid);
		GridView grid = (GridView) album.findViewById(R.id.blog_photo);
		await(() -> grid.getCount() == 18);

		grid.setSelection(17);
		later(100);
		pullUp(album.pullToRefresh);
		await(() -> grid.getCount() == 20);

		// the pager at the last picture asks for the page after it, and there is none
		tap(grid, 19);
		assertEquals("20/20", album.currentTotal.getText().toString());
		assertEquals(3, album.number);
		// the pager shows the picture (pic4.png, 40 pixels wide) in place of the stub
		awaitLater(() -> album.picWindowAdapter.getPrimaryItem() != null
				&& album.picWindowAdapter.getPrimaryItem().getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) album.picWindowAdapter.getPrimaryItem().getDrawable()).getBitmap().getWidth() == 40);
		assertEquals(20, grid.getCount());

		album.popupView.findViewById(R.id.iv_download).performClick();
		awaitLater(() -> "图片已保存到手机".equals(dialogText()));
		File saved = new File(Environment.getExternalStorageDirectory(), "sixrooms/download/pics/pic4.png");
		assertTrue(saved.length() > 0);
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(saved), scan.getData());
	}

	/** The room's request for a bound phone, once the login asked for one. */
	private IntentForResult bindingAsked() throws InterruptedException {
		server.phoneRequired = true;
		enter("p5", "小五");
		IntentForResult[] bind = new IntentForResult[1];
		await(() -> {
			IntentForResult started = shadowOf(room).getNextStartedActivityForResult();
			bind[0] = started != null && started.requestCode == 253 ? started : bind[0];
			return bind[0] != null;
		});
		assertEquals(MsgVerifyFragmentActivity.class.getName(), bind[0].intent.getComponent().getClassName());
		return bind[0];
	}

	private static void handBack(RoomActivity room, IntentForResult bind, Activity verify) {
		shadowOf(room).receiveResult(bind.intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
	}

	@Test
	public void aRoomThatAsksForABoundPhoneBindsOneFirst() throws Exception {
		IntentForResult bind = bindingAsked();
		MsgVerifyFragmentActivity verify = Robolectric.buildActivity(MsgVerifyFragmentActivity.class, bind.intent).setup().get();
		assertEquals("绑定手机", text(verify, R.id.tv_title));
		((TextView) verify.findViewById(R.id.et_bundle_phone_number)).setText("13900000005");
		tap(verify.findViewById(R.id.tv_right));
		assertEquals("我们将发送验证码到：13900000005", dialogText());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		await(verify::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

		handBack(room, bind, verify);
		await(() -> room.wrapRoomInfo != null && GlobleValue.mUserBeans != null);
		PersonalActivity mine = ownProfile();
		await(() -> "13900000005".equals(text(mine, R.id.tv_bundle_phone_number)));
	}

	@Test
	public void aWrongNumberIsRefusedAndWithoutABoundPhoneTheRoomCloses() throws Exception {
		IntentForResult bind = bindingAsked();
		MsgVerifyFragmentActivity verify = Robolectric.buildActivity(MsgVerifyFragmentActivity.class, bind.intent).setup().get();
		tap(verify.findViewById(R.id.tv_right));
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) verify.findViewById(R.id.et_bundle_phone_number)).setText("2390000000");
		tap(verify.findViewById(R.id.tv_right));
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

		tap(verify.findViewById(R.id.tv_left));
		assertTrue(verify.isFinishing());
		handBack(room, bind, verify);
		assertEquals("为了您的账户安全，必须绑定手机才能使用", ShadowToast.getTextOfLatestToast());
		assertTrue(room.isFinishing());
	}

	/** The first row of the screen's list, once it holds count rows. */
	private static View firstRow(Activity screen, int id, int count) throws InterruptedException {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(id);
		await(() -> list.getAdapter() != null && list.getCount() == count);
		return list.getAdapter().getView(0, null, list);
	}

	@Test
	public void rechargeShopPropsAndExchangeShowTheirListsAndAPaymentIsNotPaid() throws Exception {
		entered("p20801", "小鱼儿");
		PersonalActivity mine = ownProfile();
		RechargeActivity recharge = open(mine.findViewById(R.id.ll_coin6), RechargeActivity.class);
		assertEquals("支付宝", text(firstRow(recharge, R.id.listView, 4), R.id.tv_content));
		tap((AdapterView<?>) recharge.findViewById(R.id.listView), 0);
		await(() -> "支付未完成".equals(dialogText()));

		View vip = firstRow(open(mine.findViewById(R.id.ll_manage), MyPropActivity.class), R.id.myprop_list, 2);
		assertEquals("紫色VIP", text(vip, R.id.prop_item_name));
		assertEquals("2030-12-31", text(vip, R.id.prop_item_etm));

		View offer = firstRow(open(mine.findViewById(R.id.ll_bean6), ExchangeBean6ToCoin6Activity.class), R.id.listView, 6);
		assertEquals("40六币", text(offer, R.id.get));
		assertEquals("需50六豆", text(offer, R.id.pay));
		offer.findViewById(R.id.exchange).performClick();
		await(() -> "您的六豆不足".equals(dialogText()));

		room.findViewById(R.id.rl_more).performClick();
		tap((GridView) room.findViewById(R.id.gv_items), 4);
		ShopActivity shop = open(ShopActivity.class);
		View month = firstRow(shop, R.id.gridView, 3);
		assertEquals("3000六币", text(month, R.id.price));
		assertEquals("1个月", text(month, R.id.period));
		shop.findViewById(R.id.tvGoGreedCard).performClick();
		assertEquals(2, ((GridView) shop.findViewById(R.id.gridView)).getCount());
		assertTrue(shop.findViewById(R.id.tvGoGreedCard).isSelected());
	}

	@Test
	public void theRoomReportsItsOpeningAndClosingAndLogoutDropsTheTicket() throws Exception {
		entered("p1", "阿明");
		await(() -> Integer.valueOf(1).equals(server.counts.get("open")));
		String ticket = SaveUserInfoUtils.getEncpass(room);
		assertTrue(!ticket.isEmpty());
		room.logout();
		assertEquals("", SaveUserInfoUtils.getEncpass(room));
		await(() -> Integer.valueOf(1).equals(server.counts.get("logout")));
		controller.pause().stop().destroy();
		await(() -> Integer.valueOf(1).equals(server.counts.get("close")));
	}

	@Test
	public void thePartnerFollowListIsTheServersAndAnExpiredTicketLogsOut() throws Exception {
		entered("p1", "阿明");
		awaitLater(() -> "+关注".equals(text(room, R.id.tv_add_cancel_follow)));
		room.findViewById(R.id.tv_add_cancel_follow).performClick();
		awaitLater(() -> "已关注".equals(text(room, R.id.tv_add_cancel_follow)));
		Map<String, Object> got = new ConcurrentHashMap<String, Object>();
		PartnerObtainFollwers.CallBack callBack = new PartnerObtainFollwers.CallBack() {
			@Override
			public void result(String json) {
				got.put("result", json);
			}

			@Override
			public void error(int errorCode) {
				got.put("error", errorCode);
			}

			@Override
			public void errorResult(String state, String msg) {
				got.put("error", state);
			}
		};
		PartnerObtainFollwers.getFollowLiveList(room, callBack);
		await(() -> got.containsKey("result"));
		assertTrue(got.get("result").toString().contains("\"uid\":\"20801\""));

		SaveUserInfoUtils.saveEncpass(room, "expired");
		PartnerObtainFollwers.getFollowLiveList(room, callBack);
		await(() -> got.containsKey("error"));
		assertEquals(PartnerObtainFollwers.LOGIN_EXCEPTION, got.remove("error"));
		assertEquals("", SaveUserInfoUtils.getEncpass(room));
		assertEquals(null, GlobleValue.mUserBeans);
		PartnerObtainFollwers.getFollowLiveList(room, callBack);
		assertEquals(PartnerObtainFollwers.LOGINOUT, got.get("error"));
	}
}

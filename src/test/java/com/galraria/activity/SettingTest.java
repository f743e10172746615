package com.galraria.activity;

import static com.galraria.AppStart.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.circle.beauty.R;
import com.galraria.AppStart;
import com.galraria.database.WeatherPrefs;
import com.selbebex.UserCenterActivity;
import com.selbebex.accountmanger.AccountSharedPreferencesManager;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;
import server.WallpaperServer;
import server.WeatherServer;

/** The settings menu from home, its rows and the screens they open: toggles, location, feedback, about; the web page. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	private static final int LOGIN = 0, SETTINGS = 2, FEEDBACK = 3, QQ_GROUP = 4, ABOUT = 5;
	private WallpaperServer wallpapers;
	private WeatherServer weather;

	@Before
	public void start() throws Exception {
		AppStart.restart();
		wallpapers = new WallpaperServer();
		weather = new WeatherServer();
	}

	@After
	public void stop() {
		wallpapers.stop();
		weather.stop();
	}

	private static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type, next(type)).setup().get();
	}

	/** home's title-bar menu button opens the settings menu */
	private static SettingActivity settingMenu() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertTrue(home.menuBar.performClick());
		return open(SettingActivity.class);
	}

	/** a row of the settings menu, whose id is its position */
	private static <T extends Activity> T row(SettingActivity menu, int position, Class<T> type) {
		assertTrue(menu.findViewById(position).performClick());
		return open(type);
	}

	/** the text of the toast shown last */
	private static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theAccountRowLogsInShowsTheNameAndLogsOut() throws Exception {
		AccountServer accounts = new AccountServer();
		try {
			post("/mobile/phone/sendPhoneCode", "phone=13800000001");
			post("/mobile/phone/reg", "phone=13800000001&password=abc12345&validate=" + accounts.codeFor("13800000001"));
			SettingActivity menu = settingMenu();
			assertEquals(View.VISIBLE, menu.findViewById(LOGIN).getVisibility());
			assertEquals(View.GONE, menu.findViewById(R.id.setting_logout).getVisibility());

			assertTrue(menu.findViewById(LOGIN).performClick());
			UserCenterActivity center = open(UserCenterActivity.class);
			((TextView) center.findViewById(com.selbebex.R.id.text_username)).setText("13800000001");
			((TextView) center.findViewById(com.selbebex.R.id.text_password)).setText("abc12345");
			center.findViewById(com.selbebex.R.id.button_login).performClick();
			AppStart.await(center::isFinishing);
			assertEquals("13800000001", text(menu, R.id.setting_name));
			assertEquals(View.VISIBLE, menu.findViewById(R.id.setting_login).getVisibility());
			assertEquals(View.GONE, menu.findViewById(LOGIN).getVisibility());

			assertTrue(menu.findViewById(R.id.setting_logout).performClick());
			assertEquals(View.VISIBLE, menu.findViewById(LOGIN).getVisibility());
			assertEquals(View.GONE, menu.findViewById(R.id.setting_login).getVisibility());
			assertEquals("", AccountSharedPreferencesManager.getInstance(menu).getUid());
		} finally {
			accounts.stop();
		}
	}

	private static void post(String path, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + AccountServer.PORT + path).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(form.getBytes("UTF-8"));
		connection.getInputStream().close();
	}

	@Test
	public void theOtherRowsOpenTheirScreens() {
		SettingActivity menu = settingMenu();
		row(menu, 1, ScreenLockListActivity.class);
		row(menu, SETTINGS, SettingsActivity.class);
		row(menu, FEEDBACK, FeedBackActivity.class);
		row(menu, ABOUT, AboutActivity.class);
		assertTrue(menu.findViewById(QQ_GROUP).performClick());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().contains("chat_type=group"));
	}

	@Test
	public void togglesAreStoredAndShown() {
		SettingActivity menu = settingMenu();
		SettingsActivity settings = row(menu, SETTINGS, SettingsActivity.class);
		ImageView[] toggles = { settings.mmsPhoneToggle, settings.statusBarToggle, settings.hour24Toggle,
				settings.unlockMusicToggle, settings.unlockVibrateToggle, settings.notifyUpdateToggle };
		String[] keys = { "enable_mms_phone_value", "enable_statusbar_value", "enable_24hours_value",
				"enable_unlock_music_value", "enable_unlock_vibrate_value", "enable_nofity_update_value" };
		for (int i = 0; i < toggles.length; i++) {
			assertEquals(0, WeatherPrefs.getInt2(keys[i], 0));
			assertTrue(toggles[i].performClick());
			assertEquals(1, WeatherPrefs.getInt2(keys[i], 0));
			assertEquals(R.drawable.toggle_on, shadowOf(toggles[i].getDrawable()).getCreatedFromResId());
		}
		// 1 is full screen
		assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// the update notices start the daily update
		assertEquals(com.galraria.service.DailyUpdateService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

		SettingsActivity again = row(menu, SETTINGS, SettingsActivity.class);
		assertEquals(R.drawable.toggle_on, shadowOf(again.hour24Toggle.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aToggleClickedTwiceIsOffAgain() {
		SettingsActivity settings = row(settingMenu(), SETTINGS, SettingsActivity.class);
		settings.statusBarToggle.performClick();
		settings.statusBarToggle.performClick();
		assertEquals(0, WeatherPrefs.getInt2("enable_statusbar_value", 0));
		assertEquals(R.drawable.toggle_off, shadowOf(settings.statusBarToggle.getDrawable()).getCreatedFromResId());
		assertEquals(0, settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	public void aCityChosenIsStoredAndItsWeatherFetched() throws Exception {
		AppStart.await(() -> WeatherPrefs.getBoolean2("is_city_list_ready", false));
		assertTrue(settingMenu().findViewById(SETTINGS).performClick());
		ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
				next(SettingsActivity.class)).setup();
		assertEquals("选择天气城市", text(settings.get(), R.id.select_location));
		assertTrue(settings.get().findViewById(R.id.location_layout).performClick());
		settings.pause();

		ProvinceActivity provinces = open(ProvinceActivity.class);
		ListView list = (ListView) provinces.findViewById(R.id.province_city_list);
		int guangdong = provinces.provinces.indexOf("广东");
		assertTrue(list.performItemClick(null, guangdong, guangdong));
		Intent pick = next(CityActivity.class);
		CityActivity cities = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
		int shenzhen = 0;
		while (!cities.cities.get(shenzhen).value2.equals("深圳")) {
			shenzhen++;
		}
		((ListView) cities.findViewById(R.id.province_city_list)).performItemClick(null, shenzhen, shenzhen);
		assertTrue(cities.isFinishing());
		assertEquals(22, shadowOf(cities).getResultCode());
		shadowOf(provinces).receiveResult(pick, 22, null);
		assertTrue(provinces.isFinishing());

		assertEquals("深圳", WeatherPrefs.getString2("cityName", ""));
		assertEquals("广东", WeatherPrefs.getString2("provinceName", ""));
		AppStart.await(() -> !WeatherPrefs.getString2("update_time", "").isEmpty());
		assertEquals("101280601", WeatherPrefs.getString2("id", ""));
		settings.resume();
		assertEquals("天气城市  广东深圳  已选定", text(settings.get(), R.id.select_location));
	}

	private static void submit(FeedBackActivity feedback, String content) {
		feedback.feedbackEdit.setText(content);
		assertTrue(feedback.findViewById(R.id.feedback_commit).performClick());
	}

	@Test
	public void feedbackIsSent() throws Exception {
		FeedBackActivity feedback = row(settingMenu(), FEEDBACK, FeedBackActivity.class);
		assertEquals("还可以输入200字", text(feedback, R.id.feedback_statistics));
		feedback.contactEdit.setText("10086");
		submit(feedback, "很好用的锁屏");
		assertTrue(feedback.isFinishing());
		AppStart.await(() -> wallpapers.feedback.size() == 1);
		assertEquals("很好用的锁屏", wallpapers.feedback.get(0).get("content"));
		assertEquals("10086", wallpapers.feedback.get(0).get("contact"));
	}

	@Test
	public void feedbackTooShortOrWithin30SecondsIsRefused() throws Exception {
		SettingActivity menu = settingMenu();
		FeedBackActivity feedback = row(menu, FEEDBACK, FeedBackActivity.class);
		feedback.feedbackEdit.setText("好");
		assertEquals("还可以输入199字", text(feedback, R.id.feedback_statistics));
		submit(feedback, "  ");
		assertEquals("请输入反馈内容", toast());
		submit(feedback, "好用");
		assertEquals("反馈内容不能少于3个字", toast());
		submit(feedback, "很好用");
		assertTrue(feedback.isFinishing());

		FeedBackActivity again = row(menu, FEEDBACK, FeedBackActivity.class);
		submit(again, "还有一条建议");
		assertEquals("反馈太频繁，请30秒后再试", toast());
		assertFalse(again.isFinishing());
	}

	@Test
	public void aboutShowsTheVersionOpensTheLinksCopiesWeixinAndChecksForUpdates() {
		AboutActivity about = row(settingMenu(), ABOUT, AboutActivity.class);
		assertEquals("当前版本：1.0", text(about, R.id.about_version));
		about.findViewById(R.id.about_office_layout).performClick();
		assertEquals("http://zm.example", shadowOf(about).getNextStartedActivity().getDataString());
		about.findViewById(R.id.about_weibo_layout).performClick();
		assertEquals("http://weibo.com/exampleapp", shadowOf(about).getNextStartedActivity().getDataString());
		about.findViewById(R.id.about_QQ_layout).performClick();
		assertTrue(shadowOf(about).getNextStartedActivity().getDataString().contains("uin=123456789"));
		about.findViewById(R.id.about_weixin_layout).performClick();
		ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Example锁屏", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("微信号已复制", toast());
		about.findViewById(R.id.about_version_update).performClick();
		assertEquals("已是最新版本", toast());
	}

	@Test
	public void theWebPageShowsItsUrlAndHandsOnADownload() {
		String url = "http://127.0.0.1:" + WallpaperServer.PORT + "/";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.web);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getDownloadListener().onDownloadStart(url + "app.apk", "", "", "application/vnd.android.package-archive", 1);
		Intent download = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(url + "app.apk", download.getDataString());

		assertTrue(Robolectric.buildActivity(WebViewActivity.class).setup().get().isFinishing());
	}
}

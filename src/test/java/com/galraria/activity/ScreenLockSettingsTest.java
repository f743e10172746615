package com.galraria.activity;

import static com.galraria.activity.LockScreensTest.drag;
import static com.galraria.activity.LockScreensTest.drawPattern;
import static com.galraria.activity.LockScreensTest.nextStarted;
import static com.galraria.activity.LockScreensTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.circle.beauty.R;
import com.galraria.AppStart;
import com.galraria.database.WeatherPrefs;
import com.galraria.model.LockInfo;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

/** Choosing the lock type, with the steps that set or confirm its secret first. */
@RunWith(RobolectricTestRunner.class)
public class ScreenLockSettingsTest {
	private ActivityController<ScreenLockListActivity> list;

	@Before
	public void start() throws Exception {
		AppStart.restart();
		WeatherPrefs.putInt("enable_lockscreen_value", 1);
		ScreenLockListActivity.currentLockType = 0; // as in a new process
	}

	private void openList() {
		list = Robolectric.buildActivity(ScreenLockListActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the list's cell of the lock type, and opens the screen that starts, if any. */
	private <T extends Activity> ActivityController<T> choose(int type, Class<T> next) {
		ListView cells = list.get().findViewById(R.id.listView);
		for (int row = 0; row < cells.getAdapter().getCount(); row++) {
			click(cells.getAdapter().getView(row, null, cells), type);
		}
		list.pause().stop();
		Intent started = nextStarted();
		assertEquals(next.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(next, started).setup();
	}

	private static void click(View view, int type) {
		if (view.getTag() instanceof LockInfo && ((LockInfo) view.getTag()).type == type) {
			view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			click(((ViewGroup) view).getChildAt(i), type);
		}
	}

	/** Leaves the setting screen and comes back to the list, which applies what it reported. */
	private void back(ActivityController<?> screen) {
		screen.pause().stop().destroy();
		list.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void keys(Activity screen, String... keys) {
		for (String key : keys) {
			press(screen.getWindow().getDecorView(), key);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void choosingATypeConfirmsTheStoredPinFirst() {
		WeatherPrefs.putString("lockscreen_number_pwd", "1234");
		WeatherPrefs.putInt("SCREEN_LOCK_ID", 4);
		ScreenLockListActivity.currentLockType = 4;
		openList();
		ActivityController<SetNumberPwdActivity> pin = choose(2, SetNumberPwdActivity.class);
		keys(pin.get(), "1", "2", "3", "4");
		assertTrue(pin.get().isFinishing());
		back(pin);
		assertEquals(2, WeatherPrefs.getInt2("SCREEN_LOCK_ID", -1));
		assertEquals("", WeatherPrefs.getString2("lockscreen_number_pwd", ""));
	}

	@Test
	public void leavingThePatternLockForThePinLockConfirmsThePatternThenSetsAPin() {
		WeatherPrefs.putString("lock_pwd", "[0, 1, 2, 5]");
		WeatherPrefs.putInt("SCREEN_LOCK_ID", 3);
		ScreenLockListActivity.currentLockType = 3;
		openList();
		ActivityController<SetNineGridActivity> grid = choose(4, SetNineGridActivity.class);
		View pattern = grid.get().findViewById(R.id.lpv_lock_modify);
		drawPattern(pattern, pattern, 0, 1, 2, 4);
		assertFalse(grid.get().isFinishing());
		drawPattern(pattern, pattern, 0, 1, 2, 5);
		assertTrue(grid.get().isFinishing());
		back(grid);
		Intent setup = nextStarted();
		assertEquals(SetNumberPwdActivity.class.getName(), setup.getComponent().getClassName());
		assertTrue(setup.getBooleanExtra("isFromLockSelect", false) && setup.getBooleanExtra("isFrom3_4", false));
		assertEquals("", WeatherPrefs.getString2("lock_pwd", ""));
	}

	@Test
	public void aPatternIsSetAndConfirmedForThePatternLock() {
		openList();
		ActivityController<SetNineGridActivity> grid = choose(3, SetNineGridActivity.class);
		View pattern = grid.get().findViewById(R.id.lpv_lock);
		drawPattern(pattern, pattern, 0, 1, 2, 5);
		grid.get().findViewById(R.id.btn_continue).performClick();
		drawPattern(pattern, pattern, 0, 1, 2, 5);
		grid.get().findViewById(R.id.btn_ensure).performClick();
		back(grid);
		assertEquals(3, WeatherPrefs.getInt2("SCREEN_LOCK_ID", -1));
		assertEquals("[0, 1, 2, 5]", WeatherPrefs.getString2("lock_pwd", ""));
	}

	@Test
	public void aPinIsSetAndConfirmedForThePinLock() {
		openList();
		ActivityController<SetNumberPwdActivity> pin = choose(4, SetNumberPwdActivity.class);
		keys(pin.get(), "1", "2", "3", "4", "继续", "1", "2", "3", "4", "完成");
		back(pin);
		assertEquals(4, WeatherPrefs.getInt2("SCREEN_LOCK_ID", -1));
		assertEquals("1234", WeatherPrefs.getString2("lockscreen_number_pwd", ""));
		openList(); // opened again, the list shows the chosen type first
		ListView cells = list.get().findViewById(R.id.listView);
		assertEquals(4, ((LockInfo) cells.getAdapter().getItem(0)).type);
	}

	@Test
	public void aShortPatternOrOneThatDiffersOnConfirmIsRefused() {
		openList();
		ActivityController<SetNineGridActivity> grid = choose(3, SetNineGridActivity.class);
		View pattern = grid.get().findViewById(R.id.lpv_lock);
		drawPattern(pattern, pattern, 0, 1, 2);
		assertEquals("", WeatherPrefs.getString2("lock_pwd", ""));
		assertFalse(grid.get().findViewById(R.id.btn_continue).isEnabled());
		drawPattern(pattern, pattern, 0, 1, 2, 5);
		grid.get().findViewById(R.id.btn_continue).performClick();
		drawPattern(pattern, pattern, 0, 1, 2, 4);
		assertEquals(View.GONE, grid.get().findViewById(R.id.btn_ensure).getVisibility());
		back(grid);
		assertEquals("", WeatherPrefs.getString2("lock_pwd", ""));
		assertEquals(0, WeatherPrefs.getInt2("SCREEN_LOCK_ID", 0));
	}

	@Test
	public void aPinThatDiffersOnConfirmIsRefused() {
		openList();
		ActivityController<SetNumberPwdActivity> pin = choose(4, SetNumberPwdActivity.class);
		keys(pin.get(), "1", "2", "3", "4", "继续", "1", "2", "3", "5");
		press(pin.get().getWindow().getDecorView(), "完成");
		TextView tips = pin.get().findViewById(R.id.num_pwd_tips);
		assertEquals("两次输入的密码不一致", tips.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("请输入4位数字密码", tips.getText().toString());
		assertFalse(pin.get().isFinishing());
		back(pin);
		assertEquals("", WeatherPrefs.getString2("lockscreen_number_pwd", ""));
		assertEquals(0, WeatherPrefs.getInt2("SCREEN_LOCK_ID", 0));
	}

	@Test
	public void theChosenSlideActionsAreSavedForTheSlideLock() throws Exception {
		openList();
		ActivityController<SlideLeftRightSetActivity> slide = choose(1, SlideLeftRightSetActivity.class);
		slide.get().findViewById(R.id.l_three_rl).performClick();
		slide.get().findViewById(R.id.r_four_rl).performClick();
		slide.get().findViewById(R.id.bar_title_sure).performClick();
		AppStart.await(() -> slide.get().isFinishing());
		assertEquals(1, WeatherPrefs.getInt2("SCREEN_LOCK_ID", -1));

		WeatherPrefs.putBoolean("is_first_show_cling", false);
		Activity lock = Robolectric.buildActivity(SlideLeftRightActivity.class).setup().get();
		View content = LockScreensTest.show(lock);
		float w = content.getWidth(), h = content.getHeight();
		drag(content, w * .1f, h * .8f, w * .5f, h * .8f, w * .9f, h * .8f); // out to the right: the right icon's app
		assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
	}

	@Test
	public void onMiuiTurningTheLockOnLeadsThroughItsFirstSettings() {
		ShadowBuild.setManufacturer("Xiaomi");
		WeatherPrefs.putInt("enable_lockscreen_value", 0);
		openList();
		list.get().findViewById(R.id.enable_lockscreen).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, WeatherPrefs.getInt2("enable_lockscreen_value", 0));
		Intent started = nextStarted();
		assertEquals(FirstSettingsForMIUI.class.getName(), started.getComponent().getClassName());
		ActivityController<FirstSettingsForMIUI> miui = Robolectric.buildActivity(FirstSettingsForMIUI.class, started).setup();
		miui.get().findViewById(R.id.miuiPerSet).performClick();
		assertEquals("miui.intent.action.APP_PERM_EDITOR", nextStarted().getAction());
		miui.pause().resume();
		assertEquals(View.VISIBLE, miui.get().findViewById(R.id.view_dev_layout).getVisibility());
		miui.get().findViewById(R.id.miuiDevSet).performClick();
		assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, nextStarted().getAction());
		miui.pause().resume();
		assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(miui.get().isFinishing());
	}
}

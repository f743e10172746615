package com.galraria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.circle.beauty.R;
import com.galraria.AppStart;
import com.galraria.database.WeatherPrefs;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each lock screen lets go only by its own gesture or secret. */
@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {

	@Before
	public void start() throws Exception {
		AppStart.restart();
	}

	/** The lock screen's content, once the window has laid it out. */
	static View show(Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.findViewById(R.id.container);
	}

	/** A finger down at the first point, through the others, and up at the last. */
	static void drag(View view, float... xy) {
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(down, down + i * 10, action, xy[i], xy[i + 1], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws the cells (row * 3 + column) on a pattern view that is, or sits in, the target. */
	static void drawPattern(View target, View pattern, int... cells) {
		float left = target == pattern ? 0 : pattern.getLeft(), top = target == pattern ? 0 : pattern.getTop();
		float[] xy = new float[cells.length * 2 + 2];
		for (int i = 0; i < cells.length; i++) {
			xy[2 * i] = left + pattern.getWidth() / 3f * (cells[i] % 3 + 0.5f);
			xy[2 * i + 1] = top + pattern.getHeight() / 3f * (cells[i] / 3 + 0.5f);
		}
		xy[xy.length - 2] = xy[xy.length - 4];
		xy[xy.length - 1] = xy[xy.length - 3];
		drag(target, xy);
	}

	/** Clicks the button that shows the text. */
	static void press(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			view.performClick();
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				press(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void spinMenuItemsOpenMessagingOrUnlock() {
		Activity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
		View content = show(lock);
		View bottom = lock.findViewById(R.id.lockscreen_main_fl_bottom);
		View spin = ((ViewGroup) bottom).getChildAt(0);
		float cx = bottom.getLeft() + spin.getLeft() + spin.getWidth() / 2f;
		float cy = bottom.getTop() + spin.getTop() + spin.getHeight() / 2f;
		float radius = lock.getResources().getDimension(R.dimen.round_spin_radius);
		drag(content, cx + radius, cy, cx + radius, cy); // item 0, at 0°: messaging
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_APP_MESSAGING));
		assertTrue(lock.isFinishing());

		lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
		content = show(lock);
		drag(content, cx, cy + radius, cx, cy + radius); // item 1, at 90°: home
		assertTrue(lock.isFinishing());
	}

	@Test
	public void slidingOutOpensTheChosenApp() {
		WeatherPrefs.putInt("left_three_selected", 1);
		Activity lock = Robolectric.buildActivity(SlideLeftRightActivity.class).setup().get();
		View content = show(lock);
		lock.findViewById(R.id.cling_img).performClick();
		assertFalse(WeatherPrefs.getBoolean2("is_first_show_cling", true));
		float w = content.getWidth(), h = content.getHeight();
		drag(content, w * .2f, h * .8f, w * .4f, h * .8f, w * .3f, h * .8f); // back, short of half the width
		assertFalse(lock.isFinishing());
		drag(content, w * .9f, h * .8f, w * .5f, h * .8f, w * .1f, h * .8f); // out to the left: the left icon's app
		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, nextStarted().getAction());
		assertTrue(lock.isFinishing());
	}

	@Test
	public void pullingTheDoorUpOrThePanelDownUnlocks() {
		Activity lock = Robolectric.buildActivity(SlideLockActivity.class).setup().get();
		View content = show(lock);
		float w = content.getWidth(), h = content.getHeight();
		drag(content, w / 2, h * .9f, w / 2, h * .8f, w / 2, h * .8f);
		assertFalse(lock.isFinishing());
		drag(content, w / 2, h * .9f, w / 2, h * .5f, w / 2, h * .3f);
		assertTrue(lock.isFinishing());

		lock = Robolectric.buildActivity(SlideLockActivity.class).setup().get();
		content = show(lock);
		drag(content, w / 2, h * .1f, w / 2, h * .4f, w / 2, h * .7f);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void onlyTheStoredPatternUnlocks() throws Exception {
		WeatherPrefs.putString("lock_pwd", "[0, 1, 2, 5]");
		WeatherPrefs.putInt("SCREEN_LOCK_ID", 3);
		Activity lock = Robolectric.buildActivity(NineGridLockActivity.class).setup().get();
		View content = show(lock);
		View pattern = lock.findViewById(R.id.nine_grid_layout);
		drawPattern(content, pattern, 0, 3, 6, 7);
		assertFalse(lock.isFinishing());
		// the wrong drawing stays on show a while, and the screen goes on answering meanwhile
		Thread.sleep(50);
		long start = System.nanoTime();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(System.nanoTime() - start < 150_000_000L);
		Thread.sleep(250);
		drag(content, 5, 5, 5, content.getHeight() / 2f, 5, content.getHeight() - 5); // no sliding down past a secret
		assertFalse(lock.isFinishing());
		drawPattern(content, pattern, 0, 1, 2, 5);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void theBatteryShowsWhileChargingOrFullOnly() {
		Activity lock = Robolectric.buildActivity(SlideLockActivity.class).setup().get();
		TextView battery = (TextView) ((ViewGroup) lock.findViewById(R.id.battery_fl)).getChildAt(0);
		Intent status = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_SCALE, 100);
		lock.sendBroadcast(status.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, battery.getVisibility());
		lock.sendBroadcast(status.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL)
				.putExtra(BatteryManager.EXTRA_LEVEL, 100));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, battery.getVisibility());
		assertEquals("已充满 100%", battery.getText().toString());
	}

	@Test
	public void onlyTheStoredPinUnlocksAndAWrongOneShakesAndClears() {
		WeatherPrefs.putString("lockscreen_number_pwd", "1234");
		WeatherPrefs.putInt("SCREEN_LOCK_ID", 4);
		Activity lock = Robolectric.buildActivity(NumberPwdLockActivity.class).setup().get();
		View content = show(lock);
		for (String key : new String[] { "1", "2", "3", "5" }) {
			press(content, key);
		}
		assertEquals("密码错误", ((TextView) lock.findViewById(R.id.lock_pwd_tips)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("", ((EditText) lock.findViewById(R.id.password4)).getText().toString());
		assertFalse(lock.isFinishing());
		for (String key : new String[] { "1", "2", "3", "4" }) {
			press(content, key);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lock.isFinishing());
	}
}

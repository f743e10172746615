package com.galraria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.circle.beauty.R;
import com.galraria.AppStart;
import com.galraria.database.WeatherPrefs;
import com.galraria.service.KeyGuardService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher: first run and upgrade show the guide and start the lock service; later starts go home. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

	@Before
	public void start() throws Exception {
		AppStart.restart();
	}

	@Test
	public void aFirstRunWritesTheSettingsStartsTheLockServiceAndItsGuideLeadsHome() {
		FirstRunActivity activity = Robolectric.buildActivity(FirstRunActivity.class).setup().get();
		assertEquals(0, WeatherPrefs.getInt2("enable_lockscreen_value", -1));
		assertEquals(1, WeatherPrefs.getInt2("enable_unlock_vibrate_value", -1));
		assertEquals(1, WeatherPrefs.getInt2("apk_version", 0));
		assertEquals(KeyGuardService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertEquals(3, ((ViewGroup) activity.findViewById(R.id.ScrollLayout)).getChildCount());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.startButton.performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(WeatherPrefs.getBoolean2("is_first_launcher", true));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aLaterStartGoesStraightHome() {
		WeatherPrefs.putBoolean("is_first_launcher", false);
		WeatherPrefs.putInt("apk_version", 1);
		FirstRunActivity activity = Robolectric.buildActivity(FirstRunActivity.class).setup().get();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertNull(shadowOf(activity).getNextStartedService());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anUpgradeShowsTheGuideAgainAndKeepsTheSettings() {
		WeatherPrefs.putBoolean("is_first_launcher", false);
		WeatherPrefs.putInt("apk_version", 0);
		WeatherPrefs.putInt("enable_lockscreen_value", 1);
		FirstRunActivity activity = Robolectric.buildActivity(FirstRunActivity.class).setup().get();
		assertEquals(1, WeatherPrefs.getInt2("enable_lockscreen_value", -1));
		assertEquals(1, WeatherPrefs.getInt2("apk_version", 0));
		assertTrue(shadowOf(activity).getNextStartedService() != null);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}

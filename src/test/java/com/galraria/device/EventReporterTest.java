package com.galraria.device;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.galraria.AppStart;
import com.pelvivia.log.tjdata.TJAppUseSharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's events go to Umeng analytics and to the statistics module, which keeps them to upload. */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
	private Context context;

	@Before
	public void start() throws Exception {
		AppStart.restart();
		context = RuntimeEnvironment.getApplication();
		TJAppUseSharedPreferences.clearEventPreference(context);
		TJAppUseSharedPreferences.clearOtherPreference(context);
	}

	private List<String> actions() throws Exception {
		List<String> actions = new ArrayList<String>();
		JSONArray kept = TJAppUseSharedPreferences.getAllActionData(context);
		for (int i = 0; i < kept.length(); i++) {
			actions.add(kept.getJSONObject(i).getString("action"));
		}
		return actions;
	}

	@Test
	public void eventsReachTheStatisticsModule() throws Exception {
		EventReporter.onHomeEvent(0);
		EventReporter.onEventWithValue("3", "wallpaper_category_display_count");
		EventReporter.onWallpaperEvent(101, 2);
		EventReporter.onScreenUnlock();
		assertEquals(Arrays.asList("home_recommend", "3-wallpaper_category_display_count", "101-wallpaper_save",
				"0-desktop_unlock_count"), actions());

		// screen on, then off: one bright period and its minutes
		EventReporter.onDesktopBrightStart();
		EventReporter.onDesktopBrightEnd();
		JSONObject other = TJAppUseSharedPreferences.getAllOtherData(context);
		assertEquals("1", other.getJSONArray("desktop_bright_count").getJSONObject(0).getString("desktop_bright_count"));
		assertEquals("0", other.getJSONArray("desktop_bright_duration").getJSONObject(0).getString("desktop_bright_duration"));
	}

	@Test
	public void emptyValuesUnknownIndexesAndAnOffWithoutOnReportNothing() throws Exception {
		EventReporter.onEventWithValue("", "recommend_girl");
		EventReporter.onWallpaperEvent(101, 4);
		EventReporter.onHomeEvent(-1);
		EventReporter.onDesktopBrightEnd();
		assertEquals(0, actions().size());
		assertEquals(0, TJAppUseSharedPreferences.getAllOtherData(context).length());
	}
}

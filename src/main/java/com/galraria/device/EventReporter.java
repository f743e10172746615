/*
 * Forwards app lifecycle and usage events to two analytics back ends, the Statistics library and
 * Umeng's MobclickAgent, always with the application context. Indexed helpers map a caller's index
 * into fixed event-name tables and drop indexes out of range. A start/end pair, kept in two static
 * fields, measures how long the desktop stays bright and reports whole minutes.
 */
package com.galraria.device;

import android.content.Context;
import android.text.TextUtils;

import com.galraria.database.WeatherPrefs;
import com.galraria.service.SLAppication;
import com.pelvivia.log.Statistics;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public final class EventReporter {
	
	public static final String[] HOME_EVENTS = {
		"home_recommend",
		"home_categry",
		"home_sixroom",
		"home_my_wallpaper"
	};
	
	public static final String[] WALLPAPER_EVENTS = {
		"wallpaper_preview",
		"wallpaper_changed",
		"wallpaper_save",
		"wallpaper_share"
	};
	
	public static final String[] WALLPAPER_ACTION_EVENTS = {
		"wallpaper_preview",
		"wallpaper_save",
		"wallpaper_share"
	};
	
	private static long brightStartMillis = 0;
	private static boolean brightActive = false;  

	public static void configureIntervals() {
		Statistics.setAppStartInterval(SLAppication.getAppContext(), 10);

		Statistics.setAppActivateInterval(SLAppication.getAppContext(), 30);
	}

	public static void initStatistics(Context context) {
		Statistics.init(context);
	}
	
	public static void onResume() {
		Statistics.onResume(SLAppication.getAppContext());
		MobclickAgent.onResume(SLAppication.getAppContext());
	}

	public static void onPause() {
		Statistics.onPause(SLAppication.getAppContext());
		MobclickAgent.onPause(SLAppication.getAppContext());
	}

	/**
	 * Index 0 to 3 picks a name from HOME_EVENTS; any other index is ignored.
	 */
	public static void onHomeEvent(int index) {
		if (index >= 0 && index < HOME_EVENTS.length) {
			onEvent(HOME_EVENTS[index]);
		}
	}
	
	/**
	 * The wallpaper id becomes the event value: id 12 with index 1 sends wallpaper_changed to
	 * Umeng and 12-wallpaper_changed to Statistics.
	 */
	public static void onWallpaperEvent(int wpId, int index) {
		if (index >= 0 && index < WALLPAPER_EVENTS.length) {
			onEventWithValue(String.valueOf(wpId), WALLPAPER_EVENTS[index]);
		}
	}
	
	public static void onEvent(String eventId) {
		// Null or empty ids are dropped, so neither back end receives a blank event.
		if (!TextUtils.isEmpty(eventId)) {
			MobclickAgent.onEvent(SLAppication.getAppContext(), eventId);
			Statistics.onEvent(SLAppication.getAppContext(), eventId);
		}
	}
	
	public static void onEventWithValue(String value, String eventId) {
		if (!TextUtils.isEmpty(value)) {
			Map<String, String> data = new HashMap<String, String>();
			data.put("", value);
			MobclickAgent.onEvent(SLAppication.getAppContext(), eventId, data);
			// Statistics receives value and id joined with a dash as a single event name.
			Statistics.onEvent(SLAppication.getAppContext(), new StringBuilder(value).append("-").append(eventId).toString());
		}
	}

	private static void onStatisticsParams(BasicNameValuePair... params) {
		if (params == null || params.length == 0)
			return;

		// Later pairs with the same name overwrite earlier ones in the map.
		Map<String, String> map = new HashMap<String, String>();

		for (BasicNameValuePair param : params) {
			map.put(param.getName(), param.getValue());
		}

		Statistics.onEvent(SLAppication.getAppContext(), map);
	}
	
	public final static void onDesktopBrightStart() {
		// Calling start again before end restarts the timer.
		brightActive = true;
		brightStartMillis = System.currentTimeMillis();
	}
	
	public final static void onDesktopBrightEnd() {
		// The flag makes end report only once per start; an end without a prior start sends
		// nothing.
		if (brightActive) {
			brightActive = false;
			// Integer division drops partial minutes: 150000 ms gives 150 s and then 2 minutes.
			long duration = (System.currentTimeMillis() - brightStartMillis) / 1000 / 60; 
			onStatisticsParams(new BasicNameValuePair("desktop_bright_count", "1"), new BasicNameValuePair("desktop_bright_duration", String.valueOf(duration)));
			// The served Umeng has no begin/end events: the minutes go as the event's value.
			MobclickAgent.onEventValue(SLAppication.getAppContext(), "desktop_bright", new HashMap<String, String>(), (int) duration);
		}
	}
	
	public final static void onScreenUnlock() {
		// String.valueOf of an int is never empty, so this event is always reported, with the
		// stored lock id or the default 0 as its value.
		int id = WeatherPrefs.getInt2("SCREEN_LOCK_ID", 0);
		onEventWithValue(String.valueOf(id), "desktop_unlock_count");
	}
}

package com.pelvivia;

import static com.galraria.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.pelvivia.log.Statistics;
import com.pelvivia.log.StatisticsDataService;
import com.pelvivia.log.TJLogDataService;
import com.pelvivia.log.db.TjLaunchInfoDbHelper;
import com.pelvivia.log.tjdata.TJAppUseSharedPreferences;
import com.pelvivia.service.InCommingReceiver;
import com.pelvivia.util.TJSharedPreferences;
import com.pelvivia.util.TJUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import server.StatisticsServer;

/** Sessions, events and reports go from the app's calls to the statistics stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
	private static final long HOUR = 60 * 60 * 1000;
	private Context context;
	private StatisticsServer server;

	@Before
	public void start() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = new StatisticsServer(TJUtil.getManifestMetaData(context, "app_key"));
		Statistics.currentSessionId = "";
	}

	@After
	public void stop() {
		Statistics.exitStatistic();
		server.stop();
	}


	/** The items of one list in what the server received, e.g. ("body", "launch"). */
	private List<JSONObject> items(String part, String list) {
		List<JSONObject> items = new ArrayList<JSONObject>();
		synchronized (server.received) {
			for (JSONObject log : server.received) {
				Object in = log.opt(part);
				JSONArray array = in instanceof JSONObject ? ((JSONObject) in).optJSONArray(list) : log.optJSONArray(part);
				for (int i = 0; array != null && i < array.length(); i++) {
					items.add(array.optJSONObject(i));
				}
			}
		}
		return items;
	}

	private List<String> launched() {
		List<String> ids = new ArrayList<String>();
		for (JSONObject launch : items("body", "launch")) {
			ids.add(launch.optString("session_id"));
		}
		return ids;
	}

	private int reports(int duration) {
		int n = 0;
		synchronized (server.received) {
			for (JSONObject log : server.received) {
				JSONObject body = log.optJSONObject("body");
				n += body != null && body.optInt("duration") == duration ? 1 : 0;
			}
		}
		return n;
	}

	/** The last use of the app lies more than a minute back. */
	private void awayForAMinute() {
		TJSharedPreferences.getTJSharedPreferences(context).edit()
				.putLong("last_used_time", System.currentTimeMillis() - 61 * 1000).commit();
	}

	@Test
	public void sessionsAndEventsReachTheServerAndLeaveTheDevice() throws Exception {
		Statistics.onResume(context);
		String first = Statistics.currentSessionId;
		await(() -> TJAppUseSharedPreferences.getSessionStartIsSended(context, first) == 1);
		Statistics.onEvent(context, "wallpaper_save");
		Statistics.onEvent(context, Collections.singletonMap("desktop_bright_count", "1"));
		Thread.sleep(1100);
		Statistics.onPause(context);

		Statistics.currentSessionId = "";
		Statistics.onResume(context);
		String second = Statistics.currentSessionId;
		await(() -> TJAppUseSharedPreferences.getSessionStartIsSended(context, second) == 1);

		assertEquals(List.of(first, second), launched());
		JSONObject end = items("body", "terminate").get(0);
		assertEquals(first, end.getString("session_id"));
		assertEquals(1, end.getInt("duration"));
		assertEquals("wallpaper_save", items("action", null).get(0).getString("action"));
		assertEquals("1", items("other", "desktop_bright_count").get(0).getString("desktop_bright_count"));
		assertNull(TjLaunchInfoDbHelper.getAllLaunchInfo(context));
		assertEquals(0, TJAppUseSharedPreferences.getAllActionData(context).length());
		assertEquals(0, TJAppUseSharedPreferences.getAllOtherData(context).length());
	}

	@Test
	public void startAndActivationReportsReachTheServer() throws Exception {
		Statistics.onResume(context);
		// the report is taken when the device's SIM is saved
		await(() -> TJUtil.isSimChangedCode(context) == 2);
		assertEquals(1, StatisticsDataService.getResponseStart(context));
		assertEquals(1, reports(30));

		// installed two days ago: the next upload brings the activation
		StatisticsDataService.saveAppNewAddStamp(context,
				StatisticsDataService.getAppNewAddStamp(context) - 2 * 24 * 60 * 60);
		awayForAMinute();
		Statistics.onResume(context);
		await(() -> StatisticsDataService.getResponseActivate(context) == 1);
		assertEquals(1, reports(60));
		assertEquals(1, reports(30));
	}

	@Test
	public void sessionEndsAfterAMinuteAwayAndStaysUntilTheServerTakesIt() throws Exception {
		server.stop();
		Statistics.onResume(context);
		String first = Statistics.currentSessionId;
		Statistics.onEvent(context, "wallpaper_preview");
		Thread.sleep(1100);
		Statistics.onPause(context);
		Statistics.onResume(context);
		assertEquals(first, Statistics.currentSessionId);

		awayForAMinute();
		Statistics.onResume(context);
		assertNotEquals(first, Statistics.currentSessionId);
		assertFalse(TJLogDataService.sendLogInfo(context, Statistics.currentSessionId, false));
		assertEquals(first, TjLaunchInfoDbHelper.getAllLaunchInfo(context).get(0).session_id);
		assertEquals(1, TJAppUseSharedPreferences.getAllActionData(context).length());

		server = new StatisticsServer(TJUtil.getManifestMetaData(context, "app_key"));
		assertTrue(TJLogDataService.sendLogInfo(context, Statistics.currentSessionId, false));
		assertEquals(first, items("body", "terminate").get(0).getString("session_id"));
		assertEquals("wallpaper_preview", items("action", null).get(0).getString("action"));
		assertNull(TjLaunchInfoDbHelper.getAllLaunchInfo(context));
		assertEquals(0, TJAppUseSharedPreferences.getAllActionData(context).length());
	}

	@Test
	public void arriveReportIsSentOnceTheOnlineTimeHasPassed() throws Exception {
		Statistics.setAPPArriveInterval(context, 1);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(HOUR, alarm.triggerAtTime - System.currentTimeMillis(), 5000);

		// an hour later, but only a few minutes of it online
		TJSharedPreferences.getTJSharedPreferences(context).edit()
				.putLong("open_network_time", System.currentTimeMillis() - 5 * 60 * 1000).commit();
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		alarm = alarms.peekNextScheduledAlarm();
		assertEquals(HOUR - 5 * 60 * 1000, alarm.triggerAtTime - System.currentTimeMillis(), 5000);
		assertTrue(server.received.isEmpty());
		// the minutes counted once are not counted again
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		alarm = alarms.peekNextScheduledAlarm();
		assertEquals(HOUR - 5 * 60 * 1000, alarm.triggerAtTime - System.currentTimeMillis(), 5000);

		TJSharedPreferences.getTJSharedPreferences(context).edit()
				.putLong("open_network_time", System.currentTimeMillis() - HOUR).commit();
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		await(() -> TJSharedPreferences.getTJSharedPreferences(context)
				.getBoolean(InCommingReceiver.IS_SYS_DATA_SENDED_STRING, false));
		assertEquals(1, items("other", "sys_arrive").size());

		// a report that went through sets no retry
		assertNull(alarms.peekNextScheduledAlarm());
	}
}

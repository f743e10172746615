package com.galraria.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

import com.galraria.AppStart;
import com.galraria.database.LocalDataDao;
import com.galraria.database.WeatherPrefs;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.WallpaperServer;

/** The daily push: follow updates and the notice notified, the daily wallpaper fetched and applied. */
@RunWith(RobolectricTestRunner.class)
public class DailyUpdateServiceTest {
	private final TimeZone zone = TimeZone.getDefault();
	private WallpaperServer server;

	@Before
	public void start() throws Exception {
		AppStart.restart();
		server = new WallpaperServer();
		WeatherPrefs.putInt("enable_nofity_update_value", 1);
		WeatherPrefs.putInt("enable_wallpaper_change_value", 1);
	}

	@After
	public void stop() {
		TimeZone.setDefault(zone);
		server.stop();
	}

	/** Runs the service's day at the given local hour. */
	private DailyUpdateService runAt(int hour) {
		int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", hour - utc)));
		return Robolectric.buildService(DailyUpdateService.class).create().startCommand(0, 1).get();
	}

	/** When the service's alarm starts it next. */
	private static Calendar nextRun(DailyUpdateService service) {
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(shadowOf((AlarmManager) service.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime);
		return next;
	}

	@Test
	public void duringTheDayUpdatesAndTheNoticeAreNotifiedAndTheDailyWallpaperApplied() throws Exception {
		LocalDataDao.addFollow(1, 2, "林小雨", "a1.png");
		DailyUpdateService service = runAt(12);
		String today = LocalDataDao.currentDate();
		AppStart.await(() -> shadowOf(service).isStoppedBySelf());
		assertEquals(today, WeatherPrefs.getString2("Today_Push_Care", ""));
		assertEquals(today, WeatherPrefs.getString2("Today_Push_Notify", ""));
		assertEquals(today, WeatherPrefs.getString2("Today_Push_Wallpaper", ""));
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(2, shadowOf(notifications).size());
		assertEquals("新版本上线", shadowOf(shadowOf(notifications).getNotification(0x20140808)).getContentTitle());
		assertEquals(WeatherPrefs.getInt2("screen_lock", -1), LocalDataDao.getScreenLockWallpaper().paperId);
		// all done today: the next run is tomorrow at nine
		Calendar next = nextRun(service);
		assertEquals(9, next.get(Calendar.HOUR_OF_DAY));
		assertTrue(next.getTimeInMillis() > System.currentTimeMillis());
	}

	@Test
	public void withoutNewWallpapersOfTheFollowedNoUpdateIsNotified() throws Exception {
		LocalDataDao.addFollow(2, 2, "陈思思", "a2.png");
		DailyUpdateService service = runAt(12);
		AppStart.await(() -> shadowOf(service).isStoppedBySelf());
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(notifications).getNotification(0x20150101));
		assertEquals("", WeatherPrefs.getString2("Today_Push_Care", ""));
	}

	@Test
	public void withTheNoticeTurnedOffTheDayIsDoneOnceTheWallpaperIsApplied() throws Exception {
		WeatherPrefs.putInt("enable_nofity_update_value", 0);
		DailyUpdateService service = runAt(12);
		AppStart.await(() -> shadowOf(service).isStoppedBySelf());
		assertEquals(9, nextRun(service).get(Calendar.HOUR_OF_DAY));
	}

	@Test
	public void atNightNothingIsAskedAndTheNextRunIsAtNine() {
		DailyUpdateService service = runAt(20);
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertEquals(0, service.pendingCount);
		assertEquals(9, nextRun(service).get(Calendar.HOUR_OF_DAY));
	}
}

package com.galraria.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.galraria.database.LocalDataDao;
import com.galraria.database.WeatherPrefs;
import com.galraria.net.ApiCallback;
import com.galraria.net.ApiRequests;

import java.util.Calendar;

/**
 * Checks once per run whether today's care, notice and wallpaper pushes are due, sends the
 * requests, and reschedules itself with an alarm. pendingCount counts requests still waiting for a
 * callback, and the service stops only when it reaches zero.
 */
public class DailyUpdateService extends Service {

	static final String TAG = DailyUpdateService.class.getSimpleName();
	private Calendar calendar;
	private PendingIntent pendingIntent;
	int pendingCount = 0;
	private final ApiCallback callback = new DailyPushCallback(this);
	private int year;
	private int month;
	private int day;
	private int hour;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The year, month, day and hour fields are read fresh on each run, and every scheduling
		// branch below builds its alarm time from them.
		initCalendar();
		Intent i = new Intent(this, DailyUpdateService.class);
		// With FLAG_ONE_SHOT the alarm restarts this same service once. setAlarm cancels any
		// earlier alarm for it first.
		pendingIntent = PendingIntent.getService(this, 0, i,
				PendingIntent.FLAG_ONE_SHOT);
		// Requests are sent only between 09:00 and 17:59 local time.
		if (hour >= 9 && hour < 18) {
			final String today = LocalDataDao.currentDate();
			String pushed_Today_Care = WeatherPrefs.getString2(
					"Today_Push_Care", "");
			// Each "Today_Push_*" pref holds the date of the last successful push, so comparing it
			// with today stops a second push on the same day.
			final boolean notified = pushed_Today_Care.equals(today);
			final boolean notice_enable = (WeatherPrefs.getInt2(
					"enable_nofity_update_value", 0) == 1 ? true : false);
			if (notice_enable && !notified) {
				ApiRequests.loadPushData(
						LocalDataDao.joinGirlIds(LocalDataDao.getFollowList()),
						1, callback);
				pendingCount++;
			}
			String pushed_Today_Notice = WeatherPrefs.getString2(
					"Today_Push_Notify", "");
			final boolean notice_push = notice_enable
					&& !pushed_Today_Notice.equals(today);
			if (notice_push) {
				ApiRequests.loadNotice(callback);
				pendingCount++;
			}
			String pushed_Today_Wallpaper = WeatherPrefs.getString2(
					"Today_Push_Wallpaper", "");
			final boolean wallpaper_enable = WeatherPrefs.getInt2(
					"enable_wallpaper_change_value", -1) == 1;
			final boolean wallpaper_push = wallpaper_enable
					&& !pushed_Today_Wallpaper.equals(today);
			if (wallpaper_push) {
				ApiRequests.loadDefaultPapers(callback);
				pendingCount++;
			}
			// If nothing was requested, reschedule now. Otherwise the last callback calls
			// scheduleDailyPush.
			if (pendingCount == 0) {
				scheduleDailyPush();
			}
		} else {
			calendar.set(year, month, day, 9, 0, 0);
			// Between 18:00 and 23:59 the next check is 09:00 tomorrow. For example, a run at
			// 20:15 gives 09:00 today plus 24 h. Before 09:00 it is 09:00 today.
			if (hour >= 18 && hour <= 23) {
				setAlarm(pendingIntent, calendar.getTimeInMillis()
						+ (24 * 3600 * 1000));
			} else if (hour >= 0 && hour < 9) {
				setAlarm(pendingIntent, calendar.getTimeInMillis());
			}
			stopSelf();
		}

		return START_STICKY;
	}

	final void initCalendar() {
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// Once today's pushes are done the next check is tomorrow at 09:00, otherwise in the next hour.
	public final void scheduleDailyPush() {
		final String today = LocalDataDao.currentDate();
		String pushed_Today_Notice = WeatherPrefs.getString2(
				"Today_Push_Notify", "");
		boolean notice_pushed_today = pushed_Today_Notice.equals(today)
				|| WeatherPrefs.getInt2("enable_nofity_update_value", 0) != 1;
		String pushed_Today_Wallpaper = WeatherPrefs.getString2(
				"Today_Push_Wallpaper", "");
		final boolean wallpaper_enable = WeatherPrefs.getInt2(
				"enable_wallpaper_change_value", -1) == 1;
		final boolean wallpaper_pushed_today = pushed_Today_Wallpaper.equals(today);
		if (notice_pushed_today && (!wallpaper_enable || wallpaper_pushed_today)) {
			calendar.set(year, month, day, 9, 0, 0);
			setAlarm(pendingIntent, calendar.getTimeInMillis()
					+ (24 * 3600 * 1000));
		} else {
			// For example, at hour 14 the next check is 15:00 today.
			calendar.set(year, month, day, hour + 1, 0, 0);
			setAlarm(pendingIntent, calendar.getTimeInMillis());
		}

		// Each callback calls this method, so the service stops only after the last outstanding
		// request has reported.
		if (pendingCount == 0)
			stopSelf();
	}

	private void setAlarm(PendingIntent pendingIntent, long timeInMillis) {
		// Moves the date fields to the alarm time just set, so the fields no longer hold the time
		// of this run.
		calendar.setTimeInMillis(timeInMillis);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);

		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Only one pending wake-up for this service exists at a time.
		alarmManager.cancel(pendingIntent);
		alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis,
				pendingIntent);
	}

	public static void start(Context context) {
		// A failure to start is printed and swallowed, so callers never see an exception.
		try {
			context.startService(new Intent(context, DailyUpdateService.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

package com.galraria.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galraria.activity.LockScreenActivity;
import com.galraria.activity.NineGridLockActivity;
import com.galraria.activity.NumberPwdLockActivity;
import com.galraria.activity.SlideLeftRightActivity;
import com.galraria.activity.SlideLockActivity;
import com.galraria.database.WeatherPrefs;
import com.galraria.device.EventReporter;

/**
 * On screen-off, opens the lock activity chosen by "SCREEN_LOCK_ID", unless the app lock is
 * disabled or a call is off hook (callState 2).
 */
final class ScreenOffReceiver extends BroadcastReceiver {
	final KeyGuardService service;
	ScreenOffReceiver(KeyGuardService service)
	{
		this.service = service;
	}
	@Override
	public final void onReceive(final Context context, Intent intent) {
		if(intent.getAction().equals("android.intent.action.SCREEN_OFF"))
		{
			long startTime = System.currentTimeMillis();
			if (WeatherPrefs.getInt2("enable_lockscreen_value", 1) != 0  
					&& KeyGuardService.callState != 2) {
				// Uses the same 0 to 4 mapping as KeyGuardReceiver, so change both together.
				int lockType = WeatherPrefs.getInt2("SCREEN_LOCK_ID", 0);
				long useTime = System.currentTimeMillis() - startTime;
				switch (lockType) {
					case 0:
						service.lockIntent = new Intent(service,LockScreenActivity.class);
						service.lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						break;
					case 1:
						service.lockIntent = new Intent(service,SlideLeftRightActivity.class);
						service.lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						break;
					case 2:
						service.lockIntent = new Intent(service,SlideLockActivity.class);
						service.lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						break;
					case 3:
						service.lockIntent = new Intent(service,NineGridLockActivity.class);
						service.lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						break;
					case 4:
						service.lockIntent = new Intent(context,NumberPwdLockActivity.class);
						service.lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						break;
					default:
						break;
				}
				// Starting the activity at screen-off means it is already in front when the screen
				// next turns on.
				service.startActivity(service.lockIntent);
				EventReporter.onDesktopBrightEnd();
			}
		}
	}
}

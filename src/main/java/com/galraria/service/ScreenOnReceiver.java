package com.galraria.service;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galraria.database.WeatherPrefs;
import com.galraria.device.EventReporter;

/**
 * On screen-on, disables the system keyguard again while the app lock is enabled, so the app's
 * lock activity is shown instead. Then it reports the event.
 */
final class ScreenOnReceiver extends BroadcastReceiver{
	final KeyGuardService service;
	ScreenOnReceiver(KeyGuardService service)
	{
		this.service = service;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("android.intent.action.SCREEN_ON"))
		{
			if (WeatherPrefs.getInt2("enable_lockscreen_value", 1) != 0) {
				service.keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
				service.keyguardLock = service.keyguardManager.newKeyguardLock("");
				service.keyguardLock.disableKeyguard();
			}
			EventReporter.onDesktopBrightStart();
		}
	}
}

package com.galraria.service;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galraria.activity.LockScreenActivity;
import com.galraria.activity.NineGridLockActivity;
import com.galraria.activity.NumberPwdLockActivity;
import com.galraria.activity.SlideLeftRightActivity;
import com.galraria.activity.SlideLockActivity;
import com.galraria.database.WeatherPrefs;

/**
 * On boot, while the app lock is on, it turns off the system keyguard and opens the lock screen
 * chosen in "SCREEN_LOCK_ID".
 * On boot and on the package and user-present broadcasts below, it starts KeyGuardService.
 */
public class KeyGuardReceiver extends BroadcastReceiver {

	private KeyguardManager keyguardManager = null;
	// 声明一个Keyguard锁对象
	private KeyguardManager.KeyguardLock keyguardLock = null;
	private Intent startIntent = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isStartAction = false;
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			int lockScreen = WeatherPrefs.getInt2("enable_lockscreen_value", 1);
			// "enable_lockscreen_value" defaults to 1, so the app lock stays on until the user
			// turns it off.
			if (lockScreen != 0) {
				keyguardManager = (KeyguardManager) context
						.getSystemService(Context.KEYGUARD_SERVICE);
				keyguardLock = keyguardManager.newKeyguardLock("");
				// Turns off the system lock screen so that the app's own lock activity is the one
				// the user sees.
				keyguardLock.disableKeyguard();
				// Values 0 to 4 pick the lock activity. ScreenOffReceiver uses the same mapping,
				// so change both together.
				int type = WeatherPrefs.getInt2("SCREEN_LOCK_ID", 0);
				if (type == 0) {
					startIntent = new Intent(context, LockScreenActivity.class);
					// Starting an activity from a receiver's context requires
					// FLAG_ACTIVITY_NEW_TASK.
					startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else if (type == 1) {
					startIntent = new Intent(context,
							SlideLeftRightActivity.class);
					startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else if (type == 2) {
					startIntent = new Intent(context, SlideLockActivity.class);
					startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else if (type == 3) {
					startIntent = new Intent(context,
							NineGridLockActivity.class);
					startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else if (type == 4) {
					startIntent = new Intent(context,
							NumberPwdLockActivity.class);
					startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(startIntent);
				isStartAction = true;
			}
		} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			isStartAction = true;
		} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
			isStartAction = true;
		} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			isStartAction = true;
		} else if (Intent.ACTION_PACKAGE_RESTARTED.equals(intent.getAction())) {
			isStartAction = true;
		}
		if (isStartAction) {
			if (intent.getAction() != null && !"".equals(intent.getAction())) {
				Intent service = new Intent(context, KeyGuardService.class);
				context.startService(service);
			}
		}
	}
}

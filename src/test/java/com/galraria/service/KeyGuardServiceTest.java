package com.galraria.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.galraria.AppStart;
import com.galraria.activity.LockScreenActivity;
import com.galraria.activity.NineGridLockActivity;
import com.galraria.activity.NumberPwdLockActivity;
import com.galraria.activity.SlideLeftRightActivity;
import com.galraria.activity.SlideLockActivity;
import com.galraria.database.WeatherPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.util.ReflectionHelpers;

/** The lock service shows the chosen lock screen at screen-off; boot starts it. */
@RunWith(RobolectricTestRunner.class)
public class KeyGuardServiceTest {
	private Application app;

	@Before
	public void start() throws Exception {
		AppStart.restart();
		app = RuntimeEnvironment.getApplication();
	}

	private String screenAfter(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	@Test
	public void screenOffShowsTheChosenLockScreenButNotDuringACall() {
		KeyGuardService service = Robolectric.buildService(KeyGuardService.class).create().get();
		Class<?>[] screens = { LockScreenActivity.class, SlideLeftRightActivity.class, SlideLockActivity.class,
				NineGridLockActivity.class, NumberPwdLockActivity.class };
		for (int type = 0; type < screens.length; type++) {
			WeatherPrefs.putInt("SCREEN_LOCK_ID", type);
			assertEquals(screens[type].getName(), screenAfter(Intent.ACTION_SCREEN_OFF));
		}
		assertNull(screenAfter(Intent.ACTION_SCREEN_ON));
		assertFalse(((ShadowKeyguardManager.ShadowKeyguardLock) Shadow.extract(service.keyguardLock)).isEnabled());

		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertNull(screenAfter(Intent.ACTION_SCREEN_OFF));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_IDLE);
		WeatherPrefs.putInt("enable_lockscreen_value", 0);
		assertNull(screenAfter(Intent.ACTION_SCREEN_OFF));
	}

	@Test
	public void bootShowsTheLockScreenAndStartsTheService() {
		WeatherPrefs.putInt("SCREEN_LOCK_ID", 2);
		assertEquals(SlideLockActivity.class.getName(), screenAfter(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(KeyGuardService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// with the app's lock turned off, the system's lock screen stays on
		WeatherPrefs.putInt("enable_lockscreen_value", 0);
		KeyGuardReceiver receiver = new KeyGuardReceiver();
		receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		KeyguardManager.KeyguardLock lock = ReflectionHelpers.getField(receiver, "keyguardLock");
		assertTrue(lock == null || ((ShadowKeyguardManager.ShadowKeyguardLock) Shadow.extract(lock)).isEnabled());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}

package com.galraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.b.a.BitmapCache;
import com.common.task.TaskScheduler;
import com.galraria.database.AppDatabaseHelper;
import com.galraria.database.WeatherPrefs;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Test support. Robolectric starts a new Application for each test in the same class loader, so the
 * app's static preferences and database helper may still hold an earlier test's: restart() drops
 * them and runs the app's start again, on a device whose storage is mounted.
 */
public final class AppStart {

	public static void restart() throws Exception {
		// an import left by an earlier test may wait forever on preferences Robolectric reset
		joinCityImport();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		clear(WeatherPrefs.class, "prefs");
		clear(AppDatabaseHelper.class, "instance");
		// pictures an earlier test left in memory would be shown without being fetched and cached
		for (String name : new String[] { "map", "lruList" }) {
			Field field = BitmapCache.class.getSuperclass().getDeclaredField(name);
			field.setAccessible(true);
			Object held = field.get(BitmapCache.getInstance());
			if (held instanceof Map) {
				((Map<?, ?>) held).clear();
			} else {
				((Collection<?>) held).clear();
			}
		}
		// image tasks whose results an earlier test's end dropped would hold their keys and slots
		Field groups = TaskScheduler.class.getDeclaredField("groups");
		groups.setAccessible(true);
		((Map<?, ?>) groups.get(null)).clear();
		RuntimeEnvironment.getApplication().onCreate();
		// the start's city import runs beside the test: the list is ready once it is done
		joinCityImport();
	}

	private static void joinCityImport() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals("CityListThread")) {
				thread.join(2000);
			}
		}
	}

	private static void clear(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		if (field.get(null) instanceof AppDatabaseHelper) {
			((AppDatabaseHelper) field.get(null)).close();
		}
		field.set(null, null);
	}

	/** Runs the main looper until the condition holds, for work that other threads finish. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** the activity the app started last, which must be of the given class */
	public static Intent next(Class<? extends Activity> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}
}

package com.galraria.service;

import android.app.Application;
import android.content.Context;

import com.galraria.database.WeatherPrefs;
import com.galraria.device.DeviceUtils;
import com.galraria.device.EventReporter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Application entry point. Keeps the application context in a static field for code that has no
 * Context of its own.
 */
public class SLAppication extends Application {
	private static Context appContext;

	public static Context getAppContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		// Lower the target heap utilization of the Dalvik VM through reflection
		try {
			// VMRuntime is not in the public SDK, so every reflective step may fail. Each failure
			// is ignored and startup goes on.
			float ratio = 0.4f;
			Class<?> vmRuntimeClass = Class.forName("dalvik.system.VMRuntime");
			Method getRt = vmRuntimeClass.getDeclaredMethod("getRuntime",
					new Class[0]);
			Object vmRuntime = getRt.invoke(null, new Object[0]);
			Method setTarget = vmRuntimeClass.getDeclaredMethod(
					"setTargetHeapUtilization",
					new Class[] { Float.TYPE });
			setTarget.invoke(vmRuntime, new Object[] { Float.valueOf(ratio) });
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		} catch (ClassNotFoundException e) {
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		}
		EventReporter.initStatistics(appContext);
		// Copies the channel meta-data from the manifest into prefs on every start.
		WeatherPrefs.putString("UMENG_CHANNEL", DeviceUtils.getMetaData(appContext, "UMENG_CHANNEL"));
		// The city list import keeps running at each start, off the main thread, until one import
		// succeeds.
		if (!WeatherPrefs.getBoolean2("is_city_list_ready", false))
			new CityListThread(this).start();
	}

}

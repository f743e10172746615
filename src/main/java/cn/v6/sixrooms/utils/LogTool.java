/*
 * Wraps android.util.Log with per-level switches for tagged messages, plus fixed-tag helpers that
 * always log at info level.
 */
package cn.v6.sixrooms.utils;

import android.util.Log;

public class LogTool {
	/**
	 * 写log开关
	 */
	public static final int LOG_LEVEL = 0;

	/**
	 * A level logs only when its value is below LOG_LEVEL, so at 0 none of the five tagged methods
	 * write; at 3, ERROR (1) and WARN (2) would.
	 */
	public static int VERBOSE = 5;
	public static int DEBUG = 4;
	public static int INFO = 3;
	public static int WARN = 2;
	public static int ERROR = 1;

	public static void v(String TAG, String msg) {
		if (VERBOSE < LOG_LEVEL) {
			Log.v(TAG, msg);
		}
	}

	public static void d(String TAG, String msg) {
		if (DEBUG < LOG_LEVEL) {
			Log.d(TAG, msg);
		}
	}

	public static void i(String TAG, String msg) {
		if (INFO < LOG_LEVEL) {
			Log.i(TAG, msg);
		}
	}

	public static void w(String TAG, String msg) {
		if (WARN < LOG_LEVEL) {
			Log.w(TAG, msg);
		}
	}

	public static void e(String TAG, String msg) {
		if (ERROR < LOG_LEVEL) {
			Log.e(TAG, msg);
		}
	}

	public static void i(String msg) {

		Log.i("SDK", msg);
	}
	public static void login(String msg){
		Log.i("Login", msg);
	}
	public static void scoket(String msg){
		Log.i("scoket",msg);
	}
	public static void gift(String msg){
		Log.i("gift", msg);
	}
}

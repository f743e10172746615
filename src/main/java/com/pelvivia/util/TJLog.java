/*
 * Wraps android.util.Log so that messages are written only while Statistics.isDebug is true; the
 * one-argument methods log under the fixed tag "TJLog", and the two-argument ones under the
 * caller's tag.
 */
package com.pelvivia.util;

import android.util.Log;

import com.pelvivia.log.Statistics;

public class TJLog {
	private static final String TAG = "TJLog";

	public static void i(String msg) {
		// The flag is read on every call, so changing it takes effect at once.
		if (Statistics.isDebug) {
			Log.i(TAG,  msg);
		}
	}

	public static void d(String msg) {
		if (Statistics.isDebug) {
			Log.d(TAG,  msg);
		}
	}

	public static void e(String msg) {
		if (Statistics.isDebug) {
			Log.e(TAG,  msg);
		}
	}

	public static void v(String msg) {
		if (Statistics.isDebug) {
			Log.v(TAG,  msg);
		}
	}

	public static void i(String tag, String msg) {
		if (Statistics.isDebug) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (Statistics.isDebug) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (Statistics.isDebug) {
			Log.e(tag, msg);
		}
	}

	public static void v(String tag, String msg) {
		if (Statistics.isDebug) {
			Log.v(tag, msg);
		}
	}
}

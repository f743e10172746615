package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Umeng update SDK (not served; there is no update server): every check answers,
 * on the main thread, that the app is the latest version, so no update is offered or downloaded.
 */
public class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void setDefault() {
		listener = null;
	}

	public static void forceUpdate(Context context) {
		final UmengUpdateListener answer = listener;
		if (answer != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					answer.onUpdateReturned(1, null);
				}
			});
		}
	}

	/** Never called here: no check finds an update. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}

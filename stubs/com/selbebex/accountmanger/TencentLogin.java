package com.selbebex.accountmanger;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the QQ sign-in (the Tencent SDK is not to be had): no QQ client is on the
 * device, so a QQ log-in never starts and there is no QQ session to end.
 */
public class TencentLogin {

	/** @return whether the QQ log-in started; never here */
	public static boolean login(Activity activity) {
		return false;
	}

	public static void logout(Context context) {
	}
}

package cn.v6.sixrooms.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Helpers for the server's text.
 */
public class Utility {

	public static boolean ifNullStr(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean ifNullObject(Object obj) {
		return obj == null;
	}

	/**
	 * The server's text with its HTML entities turned back into characters, as the room's
	 * messages and notes come escaped. Null gives "".
	 */
	public static String Utility(String str) {
		if (str == null) {
			return "";
		}
		return str.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&#039;", "'").replace("&amp;", "&");
	}

	/** A login the server no longer takes ("203"): the user is logged out and told so. */
	public static void dealException(Context context) {
		AppUtils.logOut(context);
		Toast.makeText(context, "登录已失效，请重新登录", Toast.LENGTH_SHORT).show();
	}

	/** A mobile number: 11 digits starting with 1. */
	public static boolean judgeStringIfPhoneNumber(String number) {
		return number != null && number.matches("1\\d{10}");
	}
}

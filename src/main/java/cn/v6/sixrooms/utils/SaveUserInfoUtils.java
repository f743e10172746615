package cn.v6.sixrooms.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's encpass, the ticket the live room's servers take in place of a password.
 */
public class SaveUserInfoUtils {
	private static final String PREFS = "sixrooms_user";
	private static final String ENCPASS = "encpass";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** "" when none is kept. */
	public static String getEncpass(Context context) {
		return prefs(context).getString(ENCPASS, "");
	}

	public static void saveEncpass(Context context, String encpass) {
		prefs(context).edit().putString(ENCPASS, encpass).commit();
	}

	public static void clearEncpass(Context context) {
		prefs(context).edit().remove(ENCPASS).commit();
	}
}

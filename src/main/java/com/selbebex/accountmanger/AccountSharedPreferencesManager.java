package com.selbebex.accountmanger;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录帐号信息：保存在 SharedPreferences 中，用户名存于 "user"，token 存于 "access"
 */
public class AccountSharedPreferencesManager {
	private static final String PREFS_NAME = "login_account";
	private final SharedPreferences prefs;

	private AccountSharedPreferencesManager(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 每次取用都读同一个 SharedPreferences 文件
	 */
	public static AccountSharedPreferencesManager getInstance(Context context) {
		return new AccountSharedPreferencesManager(context);
	}

	public static String getStringPreference(Context context, String key) {
		return getInstance(context).prefs.getString(key, "");
	}

	/**
	 * 登录或注册成功后保存帐号信息
	 */
	public static void saveLoginInfo(Context context, String uid, String passid, String token, String sec,
			String username, String nickname) {
		getInstance(context).prefs.edit().putString("uid", uid).putString("passid", passid)
				.putString("access", token).putString("sec", sec).putString("user", username)
				.putString("nickname", nickname).commit();
	}

	public String getUid() {
		return prefs.getString("uid", "");
	}

	public String getPassid() {
		return prefs.getString("passid", "");
	}

	public String getUsername() {
		return prefs.getString("user", "");
	}

	public String getNickname() {
		return prefs.getString("nickname", "");
	}

	public void clearAllLoginfo() {
		prefs.edit().clear().commit();
	}
}

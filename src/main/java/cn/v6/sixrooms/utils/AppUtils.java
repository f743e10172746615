/*
 * Clears the stored encrypted password and nulls the shared global user bean.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;

import cn.v6.sdk.sixrooms.app.GlobleValue;

public class AppUtils {
	/**
	 * 登出或者刷新数据
	 */
	public static void logOut (Context context){
		SaveUserInfoUtils.clearEncpass(context);
		
		GlobleValue.mUserBeans = null;
	}
}

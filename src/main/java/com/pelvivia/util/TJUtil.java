package com.pelvivia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class TJUtil {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isSimReady(Context context) {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static String getManifestMetaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData.getString(name);
		} catch (Exception e) {
			return "";
		}
	}

	private static String getIMSI(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = manager.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * @return 1 还没有保存过IMSI（第一张sim卡） 2 与保存的IMSI相同 3 换了sim卡（第二张sim卡）
	 */
	public static int isSimChangedCode(Context context) {
		SharedPreferences prefs = TJSharedPreferences.getTJSharedPreferences(context);
		if (!prefs.contains("imsi")) {
			return 1;
		}
		return getIMSI(context).equals(prefs.getString("imsi", "")) ? 2 : 3;
	}

	public static void saveIMSI(Context context) {
		TJSharedPreferences.getTJSharedPreferences(context).edit()
				.putString("imsi", getIMSI(context)).commit();
	}

	public static void saveSecondIMSIState(Context context) {
		TJSharedPreferences.getTJSharedPreferences(context).edit()
				.putInt("second_imsi_state", 1).commit();
	}

	public static int getSecondIMSIState(Context context) {
		return TJSharedPreferences.getTJSharedPreferences(context).getInt("second_imsi_state", 0);
	}

	public static void saveSecondIMSIStateActivate(Context context) {
		TJSharedPreferences.getTJSharedPreferences(context).edit()
				.putInt("second_imsi_activate", 1).commit();
	}

	public static int getSecondIMSIStateActivate(Context context) {
		return TJSharedPreferences.getTJSharedPreferences(context).getInt("second_imsi_activate", 0);
	}

	/**
	 * 新增之后是否已经过了激活天数（时间戳单位：秒）
	 */
	public static boolean isActivatedStampEnough(long newAddStamp, long activateStamp, int days) {
		return activateStamp - newAddStamp >= days * 24L * 60 * 60;
	}
}

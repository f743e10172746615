package com.pelvivia.log;

import android.content.Context;
import android.os.Build;

import com.pelvivia.util.TJChannelUtil;
import com.pelvivia.util.TJDeviceInfoUtil;
import com.pelvivia.util.TJSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报的公共头信息，以及服务端返回的新增、激活状态
 */
public class StatisticsDataService {

	public static JSONObject headerInfo(Context context) {
		JSONObject header = new JSONObject();
		try {
			header.put("uid", TJDeviceInfoUtil.getUID(context));
			header.put("imei", TJDeviceInfoUtil.getIMEI(context));
			header.put("mac", TJDeviceInfoUtil.getMac(context));
			header.put("channel", TJChannelUtil.getChannelStr(context));
			header.put("version", context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName);
			header.put("os", Build.VERSION.RELEASE);
			header.put("model", Build.MODEL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return header;
	}

	private static long getLong(Context context, String key) {
		return TJSharedPreferences.getTJSharedPreferences(context).getLong(key, 0);
	}

	private static void saveLong(Context context, String key, long value) {
		TJSharedPreferences.getTJSharedPreferences(context).edit().putLong(key, value).commit();
	}

	/** 服务端新增时间（秒） */
	public static long getAppNewAddStamp(Context context) {
		return getLong(context, "app_new_add_stamp");
	}

	public static void saveAppNewAddStamp(Context context, long stamp) {
		saveLong(context, "app_new_add_stamp", stamp);
	}

	/** 服务端激活时间（秒） */
	public static long getAppActivateStamp(Context context) {
		return getLong(context, "app_activate_stamp");
	}

	public static void saveAppActivateStamp(Context context, long stamp) {
		saveLong(context, "app_activate_stamp", stamp);
	}

	/** 新增之后多少天算激活 */
	public static int getAppActivateDays(Context context) {
		return (int) getLong(context, "app_activate_days");
	}

	public static void saveAppActivateDays(Context context, int days) {
		saveLong(context, "app_activate_days", days);
	}

	/** 1 服务端已收到启动（新增） */
	public static int getResponseStart(Context context) {
		return (int) getLong(context, "response_start");
	}

	public static void saveResponseStart(Context context, int code) {
		saveLong(context, "response_start", code);
	}

	/** 1 服务端已收到激活 */
	public static int getResponseActivate(Context context) {
		return (int) getLong(context, "response_activate");
	}

	public static void saveResponseActivate(Context context, int code) {
		saveLong(context, "response_activate", code);
	}
}

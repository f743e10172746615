/*
 * Gathers device identifiers and date stamps for statistics. getUID picks the first non-empty of a
 * stored uid, the IMEI, the Wi-Fi MAC and a random string. Each identifier found is written to the
 * TJSharedPreferences store, so later calls reuse it. The timestamp helpers round a seconds value
 * down to the start of its local day before passing it to StatisticsDataService.
 */
package com.pelvivia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pelvivia.log.StatisticsDataService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TJDeviceInfoUtil {

	/**
	 * 获取手机IMEI 的方法
	 */
	public static String getIMEI(Context context) {
		if (context == null) {
			return "";
		}
		SharedPreferences prefs = TJSharedPreferences
				.getTJSharedPreferences(context);
		String imei = "";
		if (prefs.contains("tj_imei")) {
			imei = prefs.getString("tj_imei", "");
		}
		// A stored empty value counts as missing, so the telephony lookup runs again on each call
		// until it returns an IMEI.
		if (TextUtils.isEmpty(imei)) {
			try {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = manager.getDeviceId();
			
				// IMEI为空时不保存
				if (!TextUtils.isEmpty(imei)) {
					prefs.edit().putString("tj_imei", imei).commit();
				}
			} catch (SecurityException e) {
				imei = "";
			} catch (Exception e) {
				imei = "";
			}
		}
		return imei;
	}

	/**
	 * 获取一个10位的随机数
	 */
	
	public static String get10RandNumber() {
		String str = String.valueOf(Math.random());
		if (str != null && str.length() > 10) {
			str = str.substring(str.length() - 10, str.length());
		}
		return "#" + str;
	}

	/**
	 * Keeps the last lenth characters of the decimal text of Math.random(): "0.1234567890123456"
	 * with lenth 14 keeps "34567890123456", while shorter text such as "0.5" is kept whole, so the
	 * result can contain "0.".
	 */
	public static String getRandNumber(String letter, int lenth) {
		String str = String.valueOf(Math.random());
		if (str != null && str.length() > lenth) {
			str = str.substring(str.length() - lenth, str.length());
		}
		return letter + str;
	}

	/**
	 * 获取手机的MAC地址 
	 */
	public static String getMac(Context context) {
		SharedPreferences prefs = TJSharedPreferences
				.getTJSharedPreferences(context);
		String macAddress = prefs.getString("MAC", "");
		try {
			if (TextUtils.isEmpty(macAddress)) {
				WifiManager wifiMan = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiMan.getConnectionInfo();
				if (wifiInfo != null) {
					macAddress = wifiInfo.getMacAddress();
				}
				// Android reports this fixed address when the real one is withheld, so it is
				// treated as no address and not saved.
				if ("02:00:00:00:00:00".equals(macAddress)) {
					macAddress = null;
				}
				if (macAddress != null) {
					// Colons are stripped before saving, e.g. "AA:BB:CC:DD:EE:FF" becomes
					// "AABBCCDDEEFF".
					macAddress = macAddress.replaceAll(":", "");
					prefs.edit().putString("MAC", macAddress)
							.commit();
				} else {
					macAddress = "";
				}
			}
		} catch (Exception e) {
			macAddress = "";
		}
		return macAddress;
	}

	public static String getUID(Context activity) {
		String uid = "";
		if (activity != null) {
			SharedPreferences prefs = TJSharedPreferences
					.getTJSharedPreferences(activity);
			if (prefs != null && prefs.contains("uid")) {
				uid = prefs.getString("uid", "");
			}
			// Tries the IMEI, then the MAC, then a "#"-prefixed random string; whichever is chosen
			// is saved as "uid", so the value stays fixed on later calls.
			if (TextUtils.isEmpty(uid)) {
				uid = getIMEI(activity);
				if (TextUtils.isEmpty(uid)) {
					uid = getMac(activity);
					if (TextUtils.isEmpty(uid)) {
						uid = getRandNumber("#", 14);
					}
				}
				if (!TextUtils.isEmpty(uid)) {
					if (prefs != null) {
						prefs.edit().putString("uid", uid)
								.commit();
					}
				}
			}
		}
		return uid;
	}

	public static String getSessionId(Context context) {
		String sessionId = String.valueOf(System.currentTimeMillis());
		if (TextUtils.isEmpty(sessionId)) {
			sessionId = get10RandNumber();
		}
		return sessionId;
	}

	public static void formatAppNewAddTimeStamp(Context context, long timeStamp) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Seconds are scaled to milliseconds, formatted as yyyy-MM-dd in the default time zone
			// and parsed back, which drops the time of day; with a UTC zone, 90061 becomes 86400.
			long newTime = sdf.parse(sdf.format(new Date(timeStamp * 1000)))
					.getTime() / 1000;
			StatisticsDataService.saveAppNewAddStamp(context, newTime);
		} catch (ParseException e) {
			e.printStackTrace();
			// If parsing fails, the unrounded value is stored instead.
			StatisticsDataService.saveAppNewAddStamp(context, timeStamp);
		}
	}

	public static void formatAppNewActivateTimeStamp(Context context,
			long activateStamp) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			long newActivateTime = sdf.parse(
					sdf.format(new Date(activateStamp * 1000))).getTime() / 1000;
			StatisticsDataService.saveAppActivateStamp(context, newActivateTime);
			TJLog.d("TJStatistics", "formatAppNewActivateTimeStamp"
					+ newActivateTime);
		} catch (ParseException e) {
			StatisticsDataService.saveAppActivateStamp(context, activateStamp);
		}
	}
}

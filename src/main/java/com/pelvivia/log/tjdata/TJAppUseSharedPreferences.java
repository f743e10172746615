package com.pelvivia.log.tjdata;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelvivia.log.TJLogDataService;
import com.pelvivia.log.db.TjLaunchInfoDbHelper;
import com.pelvivia.util.TJDateFormatUtils;
import com.pelvivia.util.TJSharedPreferences;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前 session 的起止时间和还没上报的行为。session 结束后存入数据库，等待上报。
 */
public class TJAppUseSharedPreferences {

	private static SharedPreferences prefs(Context context) {
		return TJSharedPreferences.getTJSharedPreferences(context);
	}

	public static long getLastUsedTime(Context context) {
		return prefs(context).getLong("last_used_time", 0);
	}

	/**
	 * 更新使用时间；新的 session 时把上一个存入数据库，并把老的数据和本次启动发给服务器
	 */
	public static synchronized void updateAppStamp(final Context context, final String sessionId,
			boolean sessionChanged) {
		SharedPreferences prefs = prefs(context);
		long now = System.currentTimeMillis();
		SharedPreferences.Editor edit = prefs.edit();
		if (sessionChanged) {
			String old = prefs.getString("session_id", "");
			if (old.length() > 0) {
				long start = prefs.getLong("session_start", 0);
				long end = prefs.getLong("session_end", 0);
				ContentValues values = new ContentValues();
				values.put("tj_session", old);
				values.put("tj_start", start);
				values.put("tj_end", end);
				values.put("tj_total_time", end - start);
				values.put("tj_start_sended", prefs.getInt("session_start_sended", 0));
				TjLaunchInfoDbHelper.insertLaunchInfo(context, values);
			}
			edit.putString("session_id", sessionId).putLong("session_start", now)
					.putInt("session_start_sended", 0);
		}
		edit.putLong("session_end", now).putLong("last_used_time", now).commit();
		if (sessionChanged) {
			new Thread() {
				@Override
				public void run() {
					if (TJLogDataService.sendLogInfo(context, sessionId, true)) {
						markStartSended(context, sessionId);
					}
				}
			}.start();
		}
	}

	private static synchronized void markStartSended(Context context, String sessionId) {
		if (sessionId.equals(prefs(context).getString("session_id", ""))) {
			prefs(context).edit().putInt("session_start_sended", 1).commit();
		}
	}

	public static synchronized void updateEndStamp(Context context, String sessionId) {
		if (sessionId.equals(prefs(context).getString("session_id", ""))) {
			prefs(context).edit().putLong("session_end", System.currentTimeMillis()).commit();
		}
	}

	public static long getSessionStartTime(Context context, String sessionId) {
		SharedPreferences prefs = prefs(context);
		return sessionId.equals(prefs.getString("session_id", "")) ? prefs.getLong("session_start", 0) : 0;
	}

	public static int getSessionStartIsSended(Context context, String sessionId) {
		SharedPreferences prefs = prefs(context);
		return sessionId.equals(prefs.getString("session_id", "")) ? prefs.getInt("session_start_sended", 0) : 0;
	}

	public static synchronized void saveEvent(Context context, String event) {
		long now = System.currentTimeMillis();
		JSONArray actions = getAllActionData(context);
		try {
			JSONObject action = new JSONObject();
			action.put("session_id", prefs(context).getString("session_id", ""));
			action.put("action", event);
			action.put("date", TJDateFormatUtils.format(now, "yyyy-MM-dd"));
			action.put("time", TJDateFormatUtils.format(now, "HH:mm:ss"));
			actions.put(action);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		prefs(context).edit().putString("action", actions.toString()).commit();
	}

	/**
	 * 每个 key 一个数组，形如 {"key":[{"key":"value","date":"yyyy-MM-dd HH:mm:ss"}]}
	 */
	public static synchronized void saveEvent(Context context, Map<String, String> event) {
		String date = TJDateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
		JSONObject other = getAllOtherData(context);
		try {
			for (Map.Entry<String, String> entry : event.entrySet()) {
				JSONArray values = other.optJSONArray(entry.getKey());
				if (values == null) {
					values = new JSONArray();
					other.put(entry.getKey(), values);
				}
				values.put(new JSONObject().put(entry.getKey(), entry.getValue()).put("date", date));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		prefs(context).edit().putString("other", other.toString()).commit();
	}

	public static JSONArray getAllActionData(Context context) {
		try {
			return new JSONArray(prefs(context).getString("action", "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	public static JSONObject getAllOtherData(Context context) {
		try {
			return new JSONObject(prefs(context).getString("other", "{}"));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public static synchronized void clearEventPreference(Context context) {
		prefs(context).edit().remove("action").commit();
	}

	public static synchronized void clearOtherPreference(Context context) {
		prefs(context).edit().remove("other").commit();
	}
}

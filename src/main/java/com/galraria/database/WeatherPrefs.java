/*
 * Wraps one app-private SharedPreferences file that stores simple key/value settings and the
 * latest weather data. The file is opened lazily on the first access, and every write goes through
 * putValue, which commits synchronously. saveWeatherJson and saveWeatherResponse write location,
 * id, a JSON array of seven day objects under dayInfoList, and update_time. loadWeatherInfo reads
 * those keys back and keeps only the days on or after a given date. Writes happen key by key, so a
 * JSONException partway through a save can leave earlier keys updated and later ones not.
 */
package com.galraria.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.galraria.service.SLAppication;
import com.galraria.weather.WeatherDay;
import com.galraria.weather.WeatherInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherPrefs {

	/**
	 * The weather JSON must contain an object under each of these seven keys; their order sets the
	 * order of dayInfoList.
	 */
	public static final String[] dayKeys = {"day1", "day2", "day3", "day4", "day5", "day6", "day7"};
	
	private static SharedPreferences prefs;
	
	/**
	 * Creates the SharedPreferences once, using double-checked locking on the class, and the
	 * application context from SLAppication.
	 */
	private static SharedPreferences getPrefs() {
		if (prefs == null) {
			synchronized(WeatherPrefs.class) {
				if (prefs == null) {
					Context appContext = SLAppication.getAppContext();
					SharedPreferences sp = appContext.getSharedPreferences("com.android.screenlock2345.preferences", 
							Context.MODE_PRIVATE);
					prefs = sp;
				}
			}
		}
		return prefs;
	}
	
	/**
	 * A null value removes the key. Integer, Long, Float, Boolean and String are stored with the
	 * matching typed put. A value of any other type writes nothing, but commit still runs.
	 */
	private static void putValue(String key, Object value) {
		SharedPreferences sp2 = getPrefs();
		Editor edit = sp2.edit();
		if (value == null) {
			edit.remove(key);
		} else {
			if (value instanceof Integer) {
				edit.putInt(key, (Integer) value);
			} else if (value instanceof Long) {
				edit.putLong(key, (Long) value);
			} else if (value instanceof Float) {
				edit.putFloat(key, (Float) value);
			} else if (value instanceof Boolean) {
				edit.putBoolean(key, (Boolean) value);
			} else if (value instanceof String) {
				edit.putString(key, (String) value);
			}
		}
		edit.commit();
	}
	
	public static void putInt(String key, int value) {
		putValue(key, value);
	}
	
	public static void putBoolean(String key, boolean value) {
		putValue(key, value);
	}
	
	public static void putLong(String key, long value) {
		putValue(key, value);
	}
	
	public static void putString(String key, String value) {
		putValue(key, value);
	}
	
	public static int getInt2(String key, int defValue) {
		SharedPreferences sp = getPrefs();
		return sp.getInt(key, defValue);
	}
	
	/**
	 * A missing key reads as 0, since no default can be passed.
	 */
	public static long getLong2(String key) {
		SharedPreferences sp = getPrefs();
		return sp.getLong(key, 0);
	}
	
	public static boolean getBoolean2(String key, boolean defValue) {
		SharedPreferences sp = getPrefs();
		return sp.getBoolean(key, defValue);
	}
	
	public static String getString2(String key, String defValue) {
		SharedPreferences sp = getPrefs();
		return sp.getString(key, defValue);
	}
	
	/**
	 * The location is the city alone when prov equals city; otherwise it is prov and city joined
	 * with no separator. A missing day key throws JSONException after location and id are already
	 * saved.
	 */
	public static void saveWeatherJson(JSONObject root) throws JSONException {
		if (root.getString("prov").equals(root.getString("city"))) {
			putValue("location", root.getString("city"));
		} else {
			putValue("location", root.getString("prov") + root.getString("city"));
		}
		putValue("id", root.getString("id"));
		
		// The seven day objects are copied in dayKeys order into one array and stored as a single
		// string.
		JSONArray array = new JSONArray();
		for (int i = 0; i < dayKeys.length; i++) {
			array.put(root.getJSONObject(dayKeys[i]));
		}
		
		putValue("dayInfoList", array.toString());
		SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日 HH时");
		String dateTime = f.format(new Date());
		putValue("update_time", dateTime);
	}
	
	/**
	 * Does nothing unless code is the string "200", and then reads only the first element of
	 * result. The location comes from the stored provinceName and cityName preferences, not from
	 * the response, with the same rule as saveWeatherJson: the city alone when both names are
	 * equal.
	 */
	public static void saveWeatherResponse(JSONObject root) throws JSONException {
		String code = root.getString("code");
		if ("200".equals(code)) {
			JSONArray array = root.getJSONArray("result");
			JSONObject object = array.getJSONObject(0);
			
			
			String provinceName = WeatherPrefs.getString2("provinceName", "");
			String cityName = WeatherPrefs.getString2("cityName", "");
			if (provinceName.equals(cityName)) {
				putValue("location", cityName);
			} else {
				putValue("location", provinceName + cityName);
			}
			putValue("id", object.getString("id"));
			
			JSONArray array2 = new JSONArray();
			for (int i = 0; i < dayKeys.length; i++) {
				array2.put(object.getJSONObject(dayKeys[i]));
			}
			putValue("dayInfoList", array2.toString());
			SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日 HH时");
			String dateTime = f.format(new Date());
			putValue("update_time", dateTime);
		}
	}
	
	/**
	 * dateString must match the pattern yyyy年MM月dd日. Returns null when dayInfoList is missing,
	 * because the default "" is not a valid JSON array, or when a date fails to parse.
	 */
	public static WeatherInfo loadWeatherInfo(String dateString) {
		WeatherInfo info = new WeatherInfo();
		try {
			String location = getString2("location", "");
			info.setLocation(location);
			
			String id = getString2("id", "");
			info.setId(id);
			
			String weatherDays = getString2("dayInfoList", "");
			JSONArray array = new JSONArray(weatherDays);
			ArrayList<WeatherDay> days = new ArrayList<WeatherDay>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				String year = object.getString("year");
				String month = object.getString("month");
				String day = object.getString("day");
				StringBuilder b = new StringBuilder(year).append("年");
				b.append(month).append("月");
				b.append(day).append("日");
				
				// Each day's date is rebuilt from its year, month and day strings with the same
				// markers, so both dates are parsed by one pattern and compared as millisecond
				// times.
				SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日");
				Date d1 = f.parse(dateString);
				Date d2 = f.parse(b.toString());
				// A positive delta means the stored day is before dateString, so that day is
				// skipped. A day equal to dateString gives delta 0 and is kept.
				long delta = d1.getTime() - d2.getTime();
				if (delta > 0) {
					// skip days before the given date
					continue;
				}
				WeatherDay day2 = WeatherDay.fromJson(object);
				days.add(day2);
			}
			info.setDays(days);
			return info;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Reads the value with a default of -2, subtracts 1 and stores the result. For example, a
	 * stored 5 becomes 4, and a missing key is stored and returned as -3.
	 */
	public static int decrement(String key) {
		int ret = getInt2(key, -2);
		ret--;
		putInt(key, ret);
		return ret;
	}
}

package cn.v6.sixrooms.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtils {

	/**
	 * One shared Gson instance serves all calls.
	 */
	private static Gson gson = new Gson();

	/**
	 * 对象转json
	 * @param object
	 * @param <T>
	 * @return
	 */
	public static <T > String obj2Json(T object){
		return gson.toJson(object);
	}

	/**
	 * json转对象
	 * @param json
	 * @param clazz
	 * @param <T>
	 * @return 返回解析好的对象
	 */
	public static <T> T json2Obj(String json, Class<T> clazz){
		return gson.fromJson(json,clazz);
	}

	/** json转对象, of a generic type (a Gson TypeToken's). */
	public static <T> T json2Obj(String json, Type type) {
		return gson.fromJson(json, type);
	}

	/**
	 * 方便解析数据时候使用的方法
	 * 如果解析错误 返回空字符串
	 * @param obj
	 * @param key
	 * @return
	 */
	public static String getString(JSONObject obj, String key){
		// A missing key or a parse failure yields "", which a stored empty string cannot be told
		// apart from.
		String result = "";
		try {
			result =  obj.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 方便解析数据时候使用的方法
	 * 如果解析错误 返回 -1
	 * @param obj
	 * @param key
	 * @return
	 */
	public static int getInt(JSONObject obj, String key){
		// A missing or non-numeric value yields -1, which a stored -1 cannot be told apart from.
		int  result = -1;
		try {
			result = obj.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}


}

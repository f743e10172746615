package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one request to the live room's API and reads its reply on the main thread, as the
 * engines do: "fail" is error 1006, a reply that is no JSON 1007, flag "001" the answer, any
 * other flag the server's error with its content.
 */
abstract class ApiHandler extends Handler {
	/** The text an engine that reports in words gives for a request that got no answer. */
	static final String NET_ERROR = "网络连接失败，请稍后再试";

	ApiHandler() {
		super(Looper.getMainLooper());
	}

	/** Posts padapi and the pairs of names and values to the API. */
	void send(String padapi, String... pairs) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", padapi));
		for (int i = 0; i < pairs.length; i += 2) {
			params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		new NetworkService().sendAsyncRequest(this, UrlStrs.URL_INDEX_INFO, params);
	}

	@Override
	public void handleMessage(Message msg) {
		String result = msg.getData().getString("result");
		if ("fail".equals(result)) {
			error(1006);
			return;
		}
		try {
			JSONObject root = new JSONObject(result);
			String flag = root.getString("flag");
			if ("001".equals(flag)) {
				success(root);
			} else {
				failed(flag, root.optString("content"));
			}
		} catch (JSONException e) {
			error(1007);
		}
	}

	/** The array's objects read by Gson. */
	static <T> List<T> list(JSONArray array, Class<T> type) throws JSONException {
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			list.add(JsonParseUtils.json2Obj(array.getString(i), type));
		}
		return list;
	}

	abstract void success(JSONObject root) throws JSONException;

	abstract void failed(String flag, String content);

	/** A request without an answer: the code as the flag, with no text. */
	void error(int code) {
		failed(String.valueOf(code), "");
	}
}

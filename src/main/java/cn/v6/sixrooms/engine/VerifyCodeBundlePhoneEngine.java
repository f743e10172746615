/*
 * Requests an SMS verification code for binding a phone number. getMsgVerifyCode sends padapi,
 * encpass, mobile and psw to the index URL with act=bundle through NetworkService. An inner
 * Handler parses the reply and reports it to the CallBack passed to the constructor: a reply whose
 * flag is "001" goes to bundleVerifysucceed with its content and key, and any other flag goes to
 * handleErrorInfo.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.LogTool;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeBundlePhoneEngine {

	protected static final String TAG = VerifyCodeBundlePhoneEngine.class.getSimpleName();
	private String padapi = "auth-getAuthCode.php";
	CallBack callBack;

	public VerifyCodeBundlePhoneEngine(CallBack callBack) {
		super();
		this.callBack = callBack;
	}

	/**
	 * One of these methods is called per reply, depending on whether the request and JSON parsing
	 * succeed and on the flag value.
	 */
	public interface CallBack {

		public void bundleVerifysucceed(String content, String key);

		public void handleErrorInfo(String flag, String content);

		public void error(int errorType);
	}

	public void getMsgVerifyCode(String mobile, String psw, String encpass) {

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		BasicNameValuePair padapivalue = new BasicNameValuePair("padapi", padapi);
		BasicNameValuePair encpassvalule = new BasicNameValuePair("encpass",
				encpass);
		BasicNameValuePair mobilevalue = new BasicNameValuePair("mobile", mobile);
		BasicNameValuePair pswvalue = new BasicNameValuePair("psw", psw);
		list.add(padapivalue);
		list.add(encpassvalule);
		list.add(mobilevalue);
		list.add(pswvalue);
		StringBuilder sb = new StringBuilder();
		String url = sb.append(UrlStrs.URL_INDEX_INFO).append("?act=bundle")
				.toString();
		NetworkService net = new NetworkService();
		// The no-argument Handler binds to the calling thread's Looper, so the callbacks run on
		// that thread, and the caller needs a Looper, as the main thread has.
		net.sendAsyncRequest(new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String result = data.getString("result");
				LogTool.i("result_verifyCode==" + result);

				// The literal result "fail" marks a failed request and is reported as error 1006.
				if (!"fail".equals(result)) {
					try {

						JSONObject jsb = new JSONObject(result);
						String flag = jsb.getString("flag");
						String content = jsb.getString("content");
						// getString throws JSONException when a key is absent, so a reply without
						// key reports error 1007 even when flag is "001".
						String key = jsb.getString("key");

						// 后台返回验证为可用状态
						if ("001".equals(flag)) {
							callBack.bundleVerifysucceed(content, key);
						} else {
							callBack.handleErrorInfo(flag, content);
						}

					} catch (JSONException e) {
						callBack.error(1007);
					}

				} else {
					callBack.error(1006);
				}

			};
		}, url, list);
		LogTool.i("url=" + url);

	}
}

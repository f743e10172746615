/*
 * Requests a verification code before unbinding the logged-in user's phone. getMsgVerifyCode sends
 * padapi, the current user id as logiuid, and encpass to the index URL with act=unbundle, then
 * reports the parsed reply to the CallBack. It reads the shared GlobleValue.mUserBeans, so a user
 * must be logged in first. Otherwise no request is made and handleErrorInfo receives flag "203"
 * with empty content before the method returns.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.LogTool;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeUnbundlePhoneEngine {

	protected static final String TAG = VerifyCodeUnbundlePhoneEngine.class.getSimpleName();
	private String padapi = "auth-getAuthCode.php";
	CallBack callBack;

	public VerifyCodeUnbundlePhoneEngine(CallBack callBack) {
		super();
		this.callBack = callBack;
	}

	public interface CallBack {

		public void unbundleVerifysucceed(String content);

		public void handleErrorInfo(String flag, String content);

		public void error(int errorType);
	}

	public void getMsgVerifyCode(String encpass) {

		// Pairs are added only on the logged-in branch, so the list stays empty when the 203 error
		// is reported.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		BasicNameValuePair padapivalue = new BasicNameValuePair("padapi", padapi);
		if (null == GlobleValue.mUserBeans) {
			// 203: user is not logged in
			callBack.handleErrorInfo("" + 203, "");
		} else {
			BasicNameValuePair logiuid = new BasicNameValuePair("logiuid", GlobleValue.mUserBeans.getId());
			BasicNameValuePair encpassvalule = new BasicNameValuePair("encpass", encpass);
			list.add(padapivalue);
			list.add(logiuid);
			list.add(encpassvalule);

			StringBuilder sb = new StringBuilder();
			String url = sb.append(UrlStrs.URL_INDEX_INFO).append("?act=unbundle").toString();
			NetworkService net = new NetworkService();
			// The Handler binds to the calling thread's Looper, so replies are delivered on that
			// thread.
			net.sendAsyncRequest(new Handler() {
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					Bundle data = msg.getData();
					String result = data.getString("result");
					LogTool.i("result_unbundleverifyCode==" + result);

					if (!"fail".equals(result)) {
						try {

							JSONObject jsb = new JSONObject(result);
							String flag = jsb.getString("flag");
							String content = jsb.getString("content");

							// 后台返回验证为可用状态
							if ("001".equals(flag)) {
								callBack.unbundleVerifysucceed(content);
							} else {
								callBack.handleErrorInfo(flag, content);
							}

						} catch (JSONException e) {
							callBack.error(1007);
						}

					} else {
						// A "fail" result maps to error 1006. Unparseable JSON, or a missing flag
						// or content, maps to 1007 above.
						callBack.error(1006);
					}

				};
			}, url, list);
			LogTool.i("url=" + url);
		}

	}
}

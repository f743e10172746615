/*
 * Requests a verification code for a login flagged as coming from another place. getVerify
 * URL-encodes the ticket into the query string with act=login and sends only padapi as a form pair
 * through NetworkService. Flag "001" reaches verifysucceed, and other flags reach handleErrorInfo
 * with the server content. A "fail" result reaches error as 1006, and malformed JSON reaches it as
 * 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.LogTool;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeOnOtherPlaceLoginEngine {

	protected static final String TAG = VerifyCodeOnOtherPlaceLoginEngine.class.getSimpleName();
	private String padapi="auth-getAuthCode.php";
	CallBack callBack;
	
	public VerifyCodeOnOtherPlaceLoginEngine(CallBack callBack) {
		super();
		this.callBack = callBack;
	}

	public interface CallBack {

		public void verifysucceed(String content);
		
		public void handleErrorInfo(String flag, String content);
		
		public void error(int errorType);
	}
	
	public void getVerify(String ticket) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		BasicNameValuePair padapivalue = new BasicNameValuePair("padapi",padapi);
		list.add(padapivalue);
		StringBuilder sb = new StringBuilder();
		// The one-argument encode uses the platform default charset.
		String ticked = URLEncoder.encode(ticket);
		String params = sb.append(UrlStrs.URL_INDEX_INFO).append("?act=login&ticket=").append(ticked).toString();
		// Any pipe still left in the assembled URL after encoding is escaped as %7C.
		String url = params.replace("|", "%7C");
		
		NetworkService net = new NetworkService();
		// Replies are handled on the thread that called getVerify, through that thread's Looper.
		net.sendAsyncRequest(new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String result = data.getString("result");
				LogTool.i("result_verifyCode==" + result);

				if (!"fail".equals(result)) {
					try {

						JSONObject jsb = new JSONObject(result);
						String flag = jsb.getString("flag");
						// Both flag and content must be present, because a missing one throws
						// JSONException and yields error 1007.
						String content = jsb.getString("content");

						// 后台返回验证为可用状态
						if ("001".equals(flag)) {
							callBack.verifysucceed(content);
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
		LogTool.i("url="+url + "  list="+list);

	}

}

/*
 * Fetches the followed-live list. getFollowLiveList builds six form parameters and sends them
 * asynchronously through NetworkService to UrlStrs.URL_INDEX_INFO. Its Handler then routes the
 * reply to CallBack: the string "fail" gives error(1006), unparsable JSON gives error(1007), JSON
 * lacking "followList" gives handleErrorInfo("203", content or empty), and anything else passes
 * the raw string to followLiveList. The request uses the method's arguments, not the constructor
 * fields.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.LogTool;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注直播列表信息获取
 */
public class FollowLiveEngine {

	protected static final String TAG = "FollowLiveEngine";

	CallBack callBack;

	private String padapi = "coop-android-getlivelist.php";
	private String rate = "100";
	private String follow = "2";
	private String logiuid;
	private String encpass;

	public FollowLiveEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public FollowLiveEngine(String logiuid, String encpass, CallBack callBack) {
		this.logiuid=logiuid;
		this.encpass=encpass;
		this.callBack=callBack;
	}
	
	public interface CallBack {
		void followLiveList(String result);

		void error(int errorCode);

		void handleErrorInfo(String errorType, String errorInfo);
	}

	/**
	 * 关注直播间
	 */
	public void getFollowLiveList(String logiuid, String encpass) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		BasicNameValuePair padapi1 = new BasicNameValuePair("padapi", padapi);
		BasicNameValuePair logiuid1 = new BasicNameValuePair("logiuid", logiuid);
		BasicNameValuePair encpass1 = new BasicNameValuePair("encpass", encpass);
		BasicNameValuePair rate1 = new BasicNameValuePair("rate", rate);
		BasicNameValuePair follow1 = new BasicNameValuePair("follow", follow);
		//来源
				BasicNameValuePair coop = new BasicNameValuePair("coop", "2345");
				pairs.add(padapi1);
				pairs.add(logiuid1);
				pairs.add(encpass1);
				pairs.add(rate1);
				pairs.add(follow1);
				pairs.add(coop);
		// The no-argument Handler binds to the calling thread's Looper, so this must be called on
		// a Looper thread, and every CallBack method then runs on that thread.
		new NetworkService().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String msgArg1 = msg.getData().getString("result");
				LogTool.i(TAG, "result_FollowLive=="+msgArg1);
				// NetworkService signals transport failure with the literal "fail" in the "result"
				// bundle entry rather than a separate flag.
				if (!"fail".equals(msgArg1)) {
					try {
						JSONObject json =new JSONObject(msgArg1);
						// Success is judged only by the presence of the "followList" key. The
						// receiver gets the unparsed string and must parse it again.
						if (!json.has("followList")) {
							if (json.has("content")) {
								String content = json.getString("content");
								callBack.handleErrorInfo("203", content);
							} else {
								callBack.handleErrorInfo("203", "");
							}
						} else {
							callBack.followLiveList(msgArg1);
						}
					} catch (JSONException e) {
						callBack.error(1007);
						e.printStackTrace();
					}
				} else
					callBack.error(1006);
			}
		}, UrlStrs.URL_INDEX_INFO, pairs);
	}
}

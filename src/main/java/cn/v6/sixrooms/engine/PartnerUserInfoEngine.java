/*
 * Fetches a user's profile from the server with the encpass credential and reports it through
 * CallBack. getUserInfo sends padapi, encpass and an optional uid asynchronously. Its Handler
 * parses the reply: flag "001" yields a UserBean with picuser copied from content.uoption. Any
 * other flag, a parse failure or a "fail" result calls getUserInfo again while count allows, so
 * the callback hears only the final outcome of the whole sequence.
 */
package cn.v6.sixrooms.engine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PartnerUserInfoEngine {

	private String padapi="coop-android-getUserInfo.php";
	protected static final String TAG = "PartnerUserInfoEngine";
	String encpass;
	/** Whose info; the owner of encpass when null. */
	String uid;
	CallBack callBack;
	/**
	 * Retry counter shared by every failure path below. It is reset to 0 before a result is
	 * reported, so one call makes at most four requests.
	 */
	int count=0;
	public  PartnerUserInfoEngine(String encpass,CallBack callBack)
	{
		this.callBack=callBack;
		this.encpass=encpass;
		
	}

	/** For the room: the user it gets becomes the logged-in user, GlobleValue.mUserBeans. */
	public PartnerUserInfoEngine(String encpass, final PartnerUserInfoCallBack callBack) {
		// Adapts the room callback. The global user is replaced before onSuccess runs, so the
		// listener already sees it; numeric error states become a string flag paired with
		// ApiHandler.NET_ERROR.
		this(encpass, new CallBack() {
			@Override
			public void handleInfo(UserBean userBean) {
				GlobleValue.mUserBeans = userBean;
				callBack.onSuccess(1, userBean.getId());
			}

			@Override
			public void handleErrorInfo(String flag, String errorMsg) {
				callBack.onError(flag, errorMsg, null);
			}

			@Override
			public void error(int state) {
				callBack.onError(String.valueOf(state), ApiHandler.NET_ERROR, null);
			}
		});
	}
	public void getUserInfo(){
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		NameValuePair padapiParam = new BasicNameValuePair("padapi", padapi);
		NameValuePair encpassParam = new BasicNameValuePair("encpass", encpass);
		paramList.add(padapiParam);
		paramList.add(encpassParam);
		if (uid != null) {
			paramList.add(new BasicNameValuePair("uid", uid));
		}
		NetworkService netService = new NetworkService();
		// Each call, retries included, builds a fresh Handler bound to the current thread's
		// looper; retries run inside handleMessage, so they stay on that thread.
		Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String result = data.getString("result");
				if (!"fail".equals(result)) {
					try {
						JSONObject resultObject = new JSONObject(result);
						String flag = resultObject.getString("flag");
						if (("001").equals(flag)) {
							//获取用户信息
							JSONObject contentJsonObject=resultObject.getJSONObject("content");
							UserBean json2Obj = JsonParseUtils.json2Obj(contentJsonObject.toString(), UserBean.class);
							// A success reply lacking uoption or picuser throws JSONException and
							// so goes down the retry path below instead of reporting the user.
							JSONObject  optionJsonObject=contentJsonObject.getJSONObject("uoption");
							String picuser=optionJsonObject.getString("picuser");
							json2Obj.setPicuser(picuser);
							count=0;
							callBack.handleInfo(json2Obj);
							
						} else {
							// With count starting at 0, failures seen at counts 0, 1 and 2 retry;
							// the failure seen at count 3 resets it and reports the server's
							// content text with its flag.
							if (count<3)
							{
								count++;
								getUserInfo();
							}
							else
							{
								count=0;
								String errorMsg = resultObject.getString("content");
								callBack.handleErrorInfo(flag, errorMsg);
							}
							
						}
					} catch (JSONException e) {
						// Malformed JSON is retried the same way, and error gets 1007 after the
						// last attempt.
						if (count<3)
						{
							count++;
							getUserInfo();
						}
						else
						{
							count=0;
							callBack.error(1007);
						}
						
						e.printStackTrace();
					}
				} else {
					// A "fail" result from NetworkService takes the same retries and ends with
					// error(1006).
					if (count<3)
					{
						count++;
						getUserInfo();
					}
					else
					{
						count=0;
						callBack.error(1006);
					}
					
				}
			};
		};
		netService.sendAsyncRequest(handler, UrlStrs.URL_INDEX_INFO, paramList);
		
	}
	
	public interface CallBack {
		void error(int state);
		void handleInfo(UserBean UserBean);
		void handleErrorInfo(String flag, String errorMsg);
	}

	public interface PartnerUserInfoCallBack extends PartnerLoginEngine.PartnerLoginCallBack {
	}
}

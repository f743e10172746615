/*
 * Fetches one page of a room's photo list from a remote endpoint and reports the outcome through a
 * caller-supplied CallBack. getMBlogPic builds form parameters and passes them, with an anonymous
 * Handler, to NetworkService.sendAsyncRequest. The Handler parses the reply: flag "001" gives the
 * total page count and then the parsed picture list, and any other flag goes to handleErrorInfo. A
 * "fail" result is reported as error 1006, and a JSONException as error 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.NetPic;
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
 * <p>Title: MBlogPicEngine.java</p>
 * <p>Description: 微博个人相册引擎</p>
 */
public class MBlogPicEngine {
	protected static final String TAG = "MBlogPicEngine";
	private String padapi = "coop-mobile-photo.php";
	private String rid;
	private String page;
	CallBack callBack;

	/**
	 * The callback must be non-null, because every branch of the response handler calls it.
	 */
	public MBlogPicEngine(CallBack callBack) {
		super();
		this.callBack = callBack;
	}

	public interface CallBack {
		public void error(int code);

		public void resultInfo(String totalPage);

		public void resultList(ArrayList<NetPic> picArray);

		public void handleErrorInfo(String flag, String content);
	}

	/**
	 * ridx, pagex and max are sent as the "rid", "page" and "max" parameters; results reach the
	 * callback later, through the Handler, rather than being returned here.
	 */
	public void getMBlogPic(String ridx, String pagex,String max) {
		rid = ridx;
		page = pagex;
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		BasicNameValuePair padapiPair = new BasicNameValuePair("padapi", padapi);
		BasicNameValuePair ridPair = new BasicNameValuePair("rid", ridx);
		BasicNameValuePair logiuidPair = new BasicNameValuePair("logiuid", "");
		BasicNameValuePair encpassPair = new BasicNameValuePair("encpass", "");
		BasicNameValuePair actPair = new BasicNameValuePair("act", "list");
		BasicNameValuePair pagePair = new BasicNameValuePair("page", pagex);
		BasicNameValuePair maxPair = new BasicNameValuePair("max", max);
		BasicNameValuePair avPair = new BasicNameValuePair("av", "1.3");
		param.add(padapiPair);
		param.add(ridPair);
		param.add(logiuidPair);
		param.add(encpassPair);
		param.add(actPair);
		param.add(pagePair);
		param.add(maxPair);
		param.add(avPair);
		NetworkService networkservice = new NetworkService();

		networkservice.sendAsyncRequest(new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String resultStr = data.getString("result");
				if (!"fail".equals(resultStr)) { // 调用成功
					try {
						JSONObject json = new JSONObject(resultStr);
						String flag = json.getString("flag");
						String content = json.getString("content");
						// Only flag "001" counts as success; the raw flag and content strings of
						// any other reply are passed through unchanged.
						if ("001".equals(flag)) { // 请求成功
							JSONObject json2 = new JSONObject(content);
							// totalpage
							String totalPage = json2.getString("totalpage");
							// The total page count is reported before "info" is parsed, so a
							// malformed "info" field produces resultInfo followed by error(1007),
							// with no resultList call.
							callBack.resultInfo(totalPage);
							String info = json2.getString("info");
							JSONArray jsonarray = new JSONArray(info);
							ArrayList<NetPic> picArray = new ArrayList<NetPic>();
							for (int i = 0; i < jsonarray.length(); i++) {
								// Each array element is read as a JSON string and mapped to a
								// NetPic; an empty array yields an empty list.
								picArray.add(JsonParseUtils.json2Obj(jsonarray.getString(i), NetPic.class));
							}
							callBack.resultList(picArray);
						} else { // 请求失败
							callBack.handleErrorInfo(flag,content);
						}
					} catch (JSONException ex) {
						callBack.error(1007);
						ex.printStackTrace();
					}
				} else {
					// 接口调用失败
					callBack.error(1006);
				}
			}
		}, UrlStrs.URL_PIC_INFO, param);
	}

}

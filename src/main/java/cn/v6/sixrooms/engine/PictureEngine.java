/*
 * Loads one page of a room's photo album from the server and hands it to CallBack. getMBlogPic
 * posts the caller's rid, page and max along with fixed parameters. Its Handler turns a flag "001"
 * reply into a list of MBlogPictureBeanData plus the total from content. Unlike the user info
 * request, nothing is retried: a reply leads to a single callback, which is resultInfo,
 * handleErrorInfo or error. The second constructor maps those three outcomes onto EngineCallBack
 * codes.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.MBlogPictureBean;
import cn.v6.sixrooms.bean.MBlogPictureBeanData;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PictureEngine {

	private String padapi="coop-mobile-photo.php";
	protected static final String TAG = "PictureEngine";

	CallBack callBack;
	public  PictureEngine(CallBack callBack)
	{
		this.callBack=callBack;
	}

	/**
	 * For the profile: OK with an MBlogPictureBean, NODATA for an empty album, DISMISS for a login
	 * the server no longer takes ("203"), ERROR for another error, NORESULT without an answer.
	 */
	public PictureEngine(final EngineCallBack engineCallBack) {
		this(new CallBack() {
			@Override
			public void resultInfo(List<MBlogPictureBeanData> pictures, int total) {
				// Wraps the page in a bean. The empty check looks only at the list, so an empty
				// info array reports NODATA even when total is nonzero.
				MBlogPictureBean bean = new MBlogPictureBean();
				bean.setDataList(pictures);
				bean.setTotal(total);
				engineCallBack.dealWithResultData(pictures.isEmpty() ? MBlogPictureBean.NODATA : MBlogPictureBean.OK, "", bean);
			}

			@Override
			public void handleErrorInfo(String flag, String errorMsg) {
				// Flag "203" maps to DISMISS. Any other flag that is not "001" maps to ERROR with
				// the server's content text as the message.
				engineCallBack.dealWithResultData("203".equals(flag) ? MBlogPictureBean.DISMISS : MBlogPictureBean.ERROR, errorMsg, null);
			}

			@Override
			public void error(int state) {
				// The state value is dropped, so 1006 and 1007 both arrive as NORESULT with
				// ApiHandler.NET_ERROR.
				engineCallBack.dealWithResultData(MBlogPictureBean.NORESULT, ApiHandler.NET_ERROR, null);
			}
		});
	}
	public void getMBlogPic(String rid,String page,String max){
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		NameValuePair padapiParam = new BasicNameValuePair("padapi", padapi);
		NameValuePair ridParam = new BasicNameValuePair("rid", rid);
		// logiuid, encpass and act are always sent with fixed empty values; only rid, page and max
		// come from the caller.
		NameValuePair logiuidParam = new BasicNameValuePair("logiuid", "");
		NameValuePair encpassParam = new BasicNameValuePair("encpass", "");
		NameValuePair actParam = new BasicNameValuePair("act", "");
		NameValuePair pageParam = new BasicNameValuePair("page", page);
		NameValuePair maxParam = new BasicNameValuePair("max",max);
		NameValuePair avnameParam = new BasicNameValuePair("av", "1.3");

		paramList.add(padapiParam);
		paramList.add(ridParam);
		paramList.add(logiuidParam);
		paramList.add(encpassParam);
		paramList.add(actParam);
		paramList.add(pageParam);
		paramList.add(maxParam);
		paramList.add(avnameParam);
		NetworkService netService = new NetworkService();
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
							//成功
							JSONObject content = resultObject.getJSONObject("content");
							// total is taken from the server as is and is not derived from the
							// size of info. A missing total or info throws JSONException, which
							// ends in error(1007).
							int total=content.getInt("total");
							JSONArray jsonArray = content.getJSONArray("info");
							List<MBlogPictureBeanData> userPictureBeans = new ArrayList<MBlogPictureBeanData>();

							// Each element is read back as its JSON text and mapped on its own, so
							// the list keeps the server's order.
							for (int i = 0; i < jsonArray.length(); i++) {
								String picJson=jsonArray.getString(i);
								MBlogPictureBeanData json2Obj = JsonParseUtils.json2Obj(picJson, MBlogPictureBeanData.class);
								userPictureBeans.add(json2Obj);
							}
							callBack.resultInfo(userPictureBeans,total);
							return ;
						}
						else
						{
							// A non-success reply without a content string also throws here and is
							// reported as error(1007), not through handleErrorInfo.
							callBack.handleErrorInfo(flag,resultObject.getString("content"));
						}
					} catch (JSONException e) {
						callBack.error(1007);
						e.printStackTrace();
					}
				} else {
					// A "fail" result is reported once as error(1006), with no further request.
					callBack.error(1006);
				}
			};
		};
		netService.sendAsyncRequest(handler, UrlStrs.URL_PIC_INFO, paramList);
		
	}
	
	public interface CallBack {
		void handleErrorInfo(String flag, String errorMsg);
		void error(int state);
		void resultInfo(List<MBlogPictureBeanData> userPictureBeans,int total);
	}
}

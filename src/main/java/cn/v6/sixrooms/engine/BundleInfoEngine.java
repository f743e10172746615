package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.BundleInfoBean;
import cn.v6.sixrooms.utils.JsonParseUtils;

import org.json.JSONObject;

/**
 * The phone bound to the user's account.
 */
public class BundleInfoEngine {
	EngineCallBack callBack;

	public BundleInfoEngine(EngineCallBack callBack) {
		this.callBack = callBack;
	}

	public void getBundleInfo(String encpass) {
		new ApiHandler() {
			@Override
			void success(JSONObject root) {
				callBack.dealWithResultData(BundleInfoBean.OK, "",
						JsonParseUtils.json2Obj(root.optString("content"), BundleInfoBean.class));
			}

			@Override
			void failed(String flag, String content) {
				callBack.dealWithResultData(BundleInfoBean.ERROR, content, null);
			}

			@Override
			void error(int code) {
				failed(String.valueOf(code), NET_ERROR);
			}
		}.send("coop-android-getBundleInfo.php", "encpass", encpass);
	}
}

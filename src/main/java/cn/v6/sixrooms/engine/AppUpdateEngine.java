package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.bean.AppUpdateBean;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import org.json.JSONObject;

/**
 * Tells the server that the app opened, closed or logged out, with the user's encpass; the answer
 * is the newest version of the app.
 */
public class AppUpdateEngine {
	private String padapi = "coop-android-appcount.php";
	CallBack callBack;

	public AppUpdateEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void update(String op, String type) {
		new ApiHandler() {
			@Override
			void success(JSONObject root) {
				callBack.requestUpdate(JsonParseUtils.json2Obj(root.optString("content"), AppUpdateBean.class));
			}

			@Override
			void failed(String flag, String content) {
				callBack.error(GlobleValue.SERVICE_ERROR);
			}

			@Override
			void error(int code) {
				callBack.error(code);
			}
		}.send(padapi, "op", op, "type", type, "av", "1.3", "encpass", SaveUserInfoUtils.getEncpass(GlobleValue.mContext));
	}

	public interface CallBack {
		void requestUpdate(AppUpdateBean updateBean);

		void error(int code);
	}
}

package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.RepertoryBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gifts the user holds in stock, to send in an anchor's room; null where there is no answer.
 */
public class RepertoryGiftEngine {
	RepertoryGiftCallback callBack;

	public RepertoryGiftEngine(RepertoryGiftCallback callBack) {
		this.callBack = callBack;
	}

	public void getRepertory(String anchorUid, String uid, String encpass) {
		new ApiHandler() {
			@Override
			void success(JSONObject root) throws JSONException {
				callBack.repertoryCallback(list(root.getJSONArray("content"), RepertoryBean.class));
			}

			@Override
			void failed(String flag, String content) {
				callBack.repertoryCallback(null);
			}
		}.send("coop-android-getrepertory.php", "tuid", anchorUid, "logiuid", uid, "encpass", encpass);
	}

	public interface RepertoryGiftCallback {
		void repertoryCallback(List<RepertoryBean> data);
	}
}

package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.FansBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets an anchor's fans, the most giving first: of this show ("now"), this month ("month") or all
 * time ("super").
 */
public class FansListEngine {
	FansListCallBack callBack;

	public FansListEngine(FansListCallBack callBack) {
		this.callBack = callBack;
	}

	public void getFansList(String anchorUid, String type) {
		new ApiHandler() {
			@Override
			void success(JSONObject root) throws JSONException {
				callBack.handleResult(list(root.getJSONArray("content"), FansBean.class));
			}

			@Override
			void failed(String flag, String content) {
				callBack.error(flag, content);
			}
		}.send("coop-mobile-getFansList.php", "tuid", anchorUid, "type", type);
	}

	public interface FansListCallBack {
		void handleResult(List<FansBean> fans);

		void error(String code, String msg);
	}
}

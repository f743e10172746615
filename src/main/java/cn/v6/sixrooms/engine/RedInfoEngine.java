package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How many reds the logged-in user has to send. The room asks from a thread of its own; the
 * answer comes on the main thread.
 */
public class RedInfoEngine {
	RedInfoCallBack callBack;
	/** "200" while no request is on its way. */
	private volatile String state = "200";

	public RedInfoEngine(RedInfoCallBack callBack) {
		this.callBack = callBack;
	}

	public String redLoading() {
		return state;
	}

	public void getRed() {
		state = "100";
		callBack.loading();
		new ApiHandler() {
			@Override
			void success(JSONObject root) throws JSONException {
				state = "200";
				callBack.getRedInfoSuccessHandle(root.getInt("content"));
			}

			@Override
			void failed(String flag, String content) {
				state = "200";
				callBack.loadError(flag, content);
			}
		}.send("coop-android-getred.php", "logiuid", GlobleValue.mUserBeans.getId(), "encpass",
				SaveUserInfoUtils.getEncpass(GlobleValue.mContext));
	}

	public interface RedInfoCallBack {
		void loading();

		void loadError(String flag, String message);

		void getRedInfoSuccessHandle(int count);
	}
}

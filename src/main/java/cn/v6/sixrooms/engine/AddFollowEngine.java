package cn.v6.sixrooms.engine;

import org.json.JSONObject;

/**
 * Makes the user a follower of an anchor.
 */
public class AddFollowEngine {
	AddFollowCallBack callBack;

	public AddFollowEngine(AddFollowCallBack callBack) {
		this.callBack = callBack;
	}

	public void addFollow(String anchorUid, String userId, String encpass) {
		follow("coop-android-addfollow.php", anchorUid, userId, encpass);
	}

	void follow(String padapi, String anchorUid, String userId, String encpass) {
		callBack.loading();
		new ApiHandler() {
			@Override
			void success(JSONObject root) {
				callBack.success(root.optString("content"));
			}

			@Override
			void failed(String flag, String content) {
				callBack.loadError(flag, content);
			}
		}.send(padapi, "tuid", anchorUid, "logiuid", userId, "encpass", encpass);
	}

	public interface AddFollowCallBack {
		void loading();

		void loadError(String flag, String message);

		void success(String result);
	}
}

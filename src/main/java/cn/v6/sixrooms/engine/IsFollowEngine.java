package cn.v6.sixrooms.engine;

import org.json.JSONObject;

/**
 * Whether the user follows a room's anchor: "1" yes, "0" no; the follow button is hidden where
 * the answer is neither, or there is none.
 */
public class IsFollowEngine {
	IsFollowCallBack callBack;

	public IsFollowEngine(IsFollowCallBack callBack) {
		this.callBack = callBack;
	}

	public void getIsFollowLive(String rid, String uid) {
		callBack.followLoad();
		new ApiHandler() {
			@Override
			void success(JSONObject root) {
				String content = root.optString("content");
				if ("1".equals(content)) {
					callBack.followAlready();
				} else if ("0".equals(content)) {
					callBack.followOrdinary();
				} else {
					callBack.hideFollow();
				}
			}

			@Override
			void failed(String flag, String content) {
				callBack.hideFollow();
			}
		}.send("coop-android-isfollow.php", "rid", rid, "logiuid", uid);
	}

	public interface IsFollowCallBack {
		void hideFollow();

		void followAlready();

		void followOrdinary();

		void followLoad();
	}
}

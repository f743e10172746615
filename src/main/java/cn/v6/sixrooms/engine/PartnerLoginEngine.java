package cn.v6.sixrooms.engine;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Logs a user of the partner app into the live rooms by the partner's user id and name. The
 * answer's text is the ticket the other requests take as encpass; its flag is BUNDLE_PHONE where the
 * server asks the user to bind a phone before entering a room, else 1.
 */
public class PartnerLoginEngine {
	public static final int BUNDLE_PHONE = 2;
	PartnerLoginCallBack callBack;

	public PartnerLoginEngine(PartnerLoginCallBack callBack) {
		this.callBack = callBack;
	}

	public void login(String partnerUid, String partnerName) {
		callBack.onLoading();
		new ApiHandler() {
			@Override
			void success(JSONObject root) {
				callBack.onSuccess("1".equals(root.optString("bundle")) ? BUNDLE_PHONE : 1, root.optString("content"));
			}

			@Override
			void failed(String flag, String content) {
				callBack.onError(flag, content, null);
			}
		}.send("coop-android-login.php", "coop", "2345", "partnerUid", partnerUid, "partnerName", partnerName);
	}

	public interface PartnerLoginCallBack {
		void onSuccess(int flag, String text);

		void onError(String flag, String message, Activity activity);

		void onLoading();
	}
}

package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.UserInfoBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets a room's users anew, from the user list of its room info.
 */
public class RefreshChatListEngine {
	RefreshChatListCallBack callBack;

	public RefreshChatListEngine(RefreshChatListCallBack callBack) {
		this.callBack = callBack;
	}

	public void refreshChatList(String rid) {
		callBack.loading();
		new ApiHandler() {
			@Override
			void success(JSONObject root) throws JSONException {
				String roomlist = root.getJSONObject("content").getString("roomlist");
				JSONArray all = new JSONObject(roomlist).getJSONObject("content").getJSONObject("content").getJSONArray("all");
				List<UserInfoBean> users = list(all, UserInfoBean.class);
				for (UserInfoBean user : users) {
					user.analyze();
				}
				callBack.handleResult(users);
			}

			@Override
			void failed(String flag, String content) {
				callBack.loadError(flag, content);
			}
		}.send("coop-mobile-inroom.php", "rid", rid);
	}

	public interface RefreshChatListCallBack {
		void loading();

		void loadError(String flag, String message);

		void handleResult(List<UserInfoBean> dataList);
	}
}

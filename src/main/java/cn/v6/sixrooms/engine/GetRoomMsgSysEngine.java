package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.RoommsgBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets the system messages of an anchor's room.
 */
public class GetRoomMsgSysEngine {
	GetRoomMsgSysCallBack callBack;

	public GetRoomMsgSysEngine(GetRoomMsgSysCallBack callBack) {
		this.callBack = callBack;
	}

	public void getRoomMsgSys(String uid) {
		new ApiHandler() {
			@Override
			void success(JSONObject root) throws JSONException {
				callBack.success(list(root.getJSONArray("content"), RoommsgBean.class));
			}

			@Override
			void failed(String flag, String content) {
				callBack.error(flag, content);
			}
		}.send("coop-mobile-getRoomMsgSys.php", "tuid", uid);
	}

	public interface GetRoomMsgSysCallBack {
		void success(List<RoommsgBean> beans);

		void error(String code, String msg);
	}
}

package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.GlobleValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks where the IM socket or a room's chat socket is: a list of "host:port", handed on with the
 * list of their ports.
 */
public class ServerAddressEngine {
	private String padapi = "coop-mobile-getServerAddress.php";
	CallBack callBack;

	public ServerAddressEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getIMServerAddress(String uid) {
		request("im", "uid", uid);
	}

	public void getChatServerAddress(String rid) {
		request("chat", "rid", rid);
	}

	private void request(final String type, String key, String value) {
		new ApiHandler() {
			@Override
			void success(JSONObject root) throws JSONException {
				JSONArray addresses = root.getJSONArray("content");
				List<String> ipList = new ArrayList<String>();
				List<String> portList = new ArrayList<String>();
				for (int i = 0; i < addresses.length(); i++) {
					String address = addresses.getString(i);
					ipList.add(address);
					portList.add(address.substring(address.lastIndexOf(':') + 1));
				}
				if ("im".equals(type)) {
					callBack.retIMAddress(ipList, portList);
				} else {
					callBack.retChatAddress(ipList, portList);
				}
			}

			@Override
			void failed(String flag, String content) {
				callBack.error(GlobleValue.SERVICE_ERROR);
			}

			@Override
			void error(int code) {
				callBack.error(code);
			}
		}.send(padapi, "type", type, key, value);
	}

	public interface CallBack {
		void retIMAddress(List<String> ipList, List<String> portList);

		void retChatAddress(List<String> ipList, List<String> portList);

		void error(int responeseID);
	}
}

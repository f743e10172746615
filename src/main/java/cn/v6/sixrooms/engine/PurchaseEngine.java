package cn.v6.sixrooms.engine;

import org.json.JSONObject;

/**
 * The purchase screens' requests: the shop's offers, the user's props, the bean exchange and a
 * recharge order. The status is OK with the answer's content (JSON or a text) as the message, or
 * the server's flag with its text ("1006"/"1007" with none where no answer came).
 */
public class PurchaseEngine {
	public static final String OK = "001";
	EngineCallBack callBack;

	public PurchaseEngine(EngineCallBack callBack) {
		this.callBack = callBack;
	}

	/** The offers by kind (pvip, gvip, gcard), each its price in coins (c) and days (d). */
	public void getShopList() {
		send("coop-android-getShopList.php");
	}

	/** The user's props, each its name and end time (etm). */
	public void getPropList(String encpass) {
		send("coop-android-getPropList.php", "encpass", encpass);
	}

	/** The offers of beans (w) for coins (c). */
	public void getExchangeList() {
		send("coop-android-exchange.php", "act", "list");
	}

	/** Exchanges the beans w for the coins the offer gives for them. */
	public void exchange(String encpass, String w) {
		send("coop-android-exchange.php", "act", "exchange", "encpass", encpass, "w", w);
	}

	/** Orders a recharge to be paid by the gateway (GlobleValue's GATETYPE_*). */
	public void recharge(String encpass, String gatetype) {
		send("coop-android-pay.php", "encpass", encpass, "gatetype", gatetype);
	}

	private void send(String padapi, String... pairs) {
		new ApiHandler() {
			@Override
			void success(JSONObject root) {
				callBack.dealWithResultData(OK, root.optString("content"), null);
			}

			@Override
			void failed(String flag, String content) {
				callBack.dealWithResultData(flag, content, null);
			}
		}.send(padapi, pairs);
	}
}

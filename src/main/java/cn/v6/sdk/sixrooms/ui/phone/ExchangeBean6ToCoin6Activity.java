package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ExchangeBean6ToCoin6Adapter;
import cn.v6.sixrooms.engine.EngineCallBack;
import cn.v6.sixrooms.engine.PartnerUserInfoEngine;
import cn.v6.sixrooms.engine.PurchaseEngine;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Exchanges the user's beans for coins: the offers, and an exchange by the one chosen, after which
 * the logged-in user, whose balances the profile shows, is got anew.
 */
public class ExchangeBean6ToCoin6Activity extends BaseActivity implements EngineCallBack,
		PartnerUserInfoEngine.PartnerUserInfoCallBack {
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_exchange_bean6, R.string.exchange_title);
		list = (ListView) findViewById(R.id.listView);
		new PurchaseEngine(this).getExchangeList();
	}

	public void exchange(String w) {
		new PurchaseEngine(this).exchange(SaveUserInfoUtils.getEncpass(this), w);
	}

	/** The offers come first; an answer after them is an exchange's. */
	@Override
	public void dealWithResultData(String status, String message, Object object) {
		if (!PurchaseEngine.OK.equals(status)) {
			handleErrorResultBase(status, message, this);
		} else if (list.getAdapter() == null) {
			List<Map<String, String>> offers = JsonParseUtils.json2Obj(message, new TypeToken<List<Map<String, String>>>() {
			}.getType());
			list.setAdapter(new ExchangeBean6ToCoin6Adapter(offers, this));
		} else {
			showToast(message);
			new PartnerUserInfoEngine(SaveUserInfoUtils.getEncpass(this), this).getUserInfo();
		}
	}

	@Override
	public void onSuccess(int flag, String text) {
	}

	@Override
	public void onError(String flag, String message, Activity activity) {
		handleErrorResultBase(flag, message, this);
	}

	@Override
	public void onLoading() {
	}
}

package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ShopVipAdapter;
import cn.v6.sixrooms.bean.ShopItemBean.Item.ItemDetails;
import cn.v6.sixrooms.engine.EngineCallBack;
import cn.v6.sixrooms.engine.PurchaseEngine;
import cn.v6.sixrooms.utils.JsonParseUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * The shop: the offers of the purple and golden VIP and the green card, a tab each.
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener, EngineCallBack {
	private static final String[] TYPES = { "pvip", "gvip", "gcard" };
	private static final int[] TABS = { R.id.tvGoPurpleVip, R.id.tvGoGoldenVip, R.id.tvGoGreedCard };
	private Map<String, List<ItemDetails>> offers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_shop, R.string.shop_title);
		for (int tab : TABS) {
			findViewById(tab).setOnClickListener(this);
		}
		new PurchaseEngine(this).getShopList();
	}

	@Override
	public void dealWithResultData(String status, String message, Object object) {
		if (PurchaseEngine.OK.equals(status)) {
			offers = JsonParseUtils.json2Obj(message, new TypeToken<Map<String, List<ItemDetails>>>() {
			}.getType());
			show(0);
		} else {
			handleErrorResultBase(status, message, this);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TABS.length; i++) {
			if (TABS[i] == v.getId() && offers != null) {
				show(i);
			}
		}
	}

	private void show(int kind) {
		for (int i = 0; i < TABS.length; i++) {
			findViewById(TABS[i]).setSelected(i == kind);
		}
		((GridView) findViewById(R.id.gridView)).setAdapter(new ShopVipAdapter(offers.get(TYPES[kind]), TYPES[kind], this));
	}
}

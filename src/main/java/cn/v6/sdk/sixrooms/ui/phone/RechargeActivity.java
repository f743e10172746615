package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.PaySelectAdapter;
import cn.v6.sixrooms.bean.PaySelectBean;
import cn.v6.sixrooms.engine.EngineCallBack;
import cn.v6.sixrooms.engine.PurchaseEngine;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Recharges the user's coins: the ways to pay, and an order by the one chosen, whose answer is
 * shown. The payment itself happens outside the app.
 */
public class RechargeActivity extends BaseActivity implements AdapterView.OnItemClickListener, EngineCallBack {
	private static final String[] GATETYPES = { GlobleValue.GATETYPE_ALIPAYLESS, GlobleValue.GATETYPE_BANKLINE,
			GlobleValue.GATETYPE_YEEPAYUNICOM, GlobleValue.GATETYPE_YEEPAYSZX };
	private static final int[] WAYS = { R.string.str_pay_alipay, R.string.str_pay_bankline, R.string.str_pay_mobile_u_card,
			R.string.str_pay_mobile_m_card };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_recharge, R.string.charge_btn_str);
		List<PaySelectBean> ways = new ArrayList<PaySelectBean>();
		for (int way : WAYS) {
			PaySelectBean bean = new PaySelectBean();
			bean.setContent(getString(way));
			ways.add(bean);
		}
		ListView list = (ListView) findViewById(R.id.listView);
		list.setAdapter(new PaySelectAdapter(this, ways));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		new PurchaseEngine(this).recharge(SaveUserInfoUtils.getEncpass(this), GATETYPES[position]);
	}

	@Override
	public void dealWithResultData(String status, String message, Object object) {
		if (PurchaseEngine.OK.equals(status)) {
			showToast(message);
		} else {
			handleErrorResultBase(status, message, this);
		}
	}
}

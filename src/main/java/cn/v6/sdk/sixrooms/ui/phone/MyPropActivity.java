package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.engine.EngineCallBack;
import cn.v6.sixrooms.engine.PurchaseEngine;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * The user's props, each with the time it ends.
 */
public class MyPropActivity extends BaseActivity implements EngineCallBack {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_myprop, R.string.my_prop);
		((ListView) findViewById(R.id.myprop_list)).setEmptyView(findViewById(R.id.emptyview));
		new PurchaseEngine(this).getPropList(SaveUserInfoUtils.getEncpass(this));
	}

	@Override
	public void dealWithResultData(String status, String message, Object object) {
		if (PurchaseEngine.OK.equals(status)) {
			((TextView) findViewById(R.id.emptyview)).setText(R.string.prop_empty);
			List<Map<String, String>> props = JsonParseUtils.json2Obj(message, new TypeToken<List<Map<String, String>>>() {
			}.getType());
			((ListView) findViewById(R.id.myprop_list)).setAdapter(new SimpleAdapter(this, props, R.layout.list_item_get_myxprop, new String[] { "name", "etm" },
					new int[] { R.id.prop_item_name, R.id.prop_item_etm }));
		} else {
			handleErrorResultBase(status, message, this);
		}
	}
}

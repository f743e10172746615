package cn.v6.sdk.sixrooms.ui.phone;

import android.content.Intent;
import android.os.Bundle;

/**
 * Binds a phone to the account of the ticket it is given ("ticket"): hosts BundlePhoneFragment and
 * hands back "issucceed" and the ticket once the server took the number.
 */
public class MsgVerifyFragmentActivity extends BaseActivity implements BundlePhoneFragment.BundlePhoneCallBack {
	private String ticket;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ticket = getIntent().getStringExtra("ticket");
		if (savedInstanceState == null) {
			Bundle arguments = new Bundle();
			arguments.putString("ticket", ticket);
			BundlePhoneFragment fragment = BundlePhoneFragment.newInstance();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}

	@Override
	public void msgVerifySucceed(String phoneNumber, String password, String handlerResult) {
		setResult(RESULT_OK, new Intent().putExtra("issucceed", true).putExtra("ticket", ticket));
		finish();
	}
}

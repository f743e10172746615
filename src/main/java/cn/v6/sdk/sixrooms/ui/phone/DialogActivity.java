package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import cn.v6.sixrooms.utils.DialogUtils;

/**
 * Tells why the room closed (kicked out, room full): the message of the extra "msg" in a dialog;
 * closing the dialog closes this screen.
 */
public class DialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Dialog dialog = new DialogUtils(this).createDiaglog(getIntent().getStringExtra("msg"));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				finish();
			}
		});
		dialog.show();
	}
}

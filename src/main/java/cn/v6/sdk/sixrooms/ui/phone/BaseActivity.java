/*
 * Base screen for the phone UI that reports app open and close events, shows toasts, loading
 * dialogs and error feedback, and logs the user out. onStart fetches the ActivityManager, and the
 * later lifecycle checks read it. onRestart and onStop compare the top task's package with this
 * app's package. They toggle the shared GlobleValue.status flag so that each switch between
 * foreground and background sends one "open" or "close" count. Each screen registers itself with
 * Manage when it is created.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sdk.sixrooms.app.Manage;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.AppUpdateBean;
import cn.v6.sixrooms.engine.AppUpdateEngine;
import cn.v6.sixrooms.utils.AppCount;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.Utility;

import java.util.List;

public class BaseActivity extends FragmentActivity {
	
	/**
	 * Set in onStart; onRestart and onStop run only after an earlier onStart, so they find it
	 * assigned.
	 */
	ActivityManager activityManager;
	protected void onStart() {
		activityManager =  (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		super.onStart();
	}

	@Override
	protected void onRestart() {
		Handler handler = new Handler();
		// The check runs one second later on this thread's looper rather than at once. It sends
		// "open" only if the app's task is on top and status was false, so a restart inside the
		// app sends nothing.
		handler.postDelayed(new Runnable() {
			public void run() {
				List<RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
				if (!tasks.isEmpty() && tasks.get(0).topActivity
						.getPackageName().contains(
								getApplicationContext().getPackageName())
						&& !GlobleValue.status) {
					GlobleValue.status = true;// 提前改变status值
					AppCount.sendAppCountInfo("open");
				} 
			}
		}, 1000);
		super.onRestart();
	}

	@Override
	protected void onStop() {
		// Sends "close" only when another package's task is on top and status is still true;
		// stopping one screen to open another in the app keeps status unchanged.
		List<RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		if (!tasks.isEmpty() && !tasks.get(0).topActivity
				.getPackageName().contains(
						getApplicationContext().getPackageName())
				&& GlobleValue.status) {
			GlobleValue.status = false;// 提前改变status的值
			AppCount.sendAppCountInfo("close");
		}
		super.onStop();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** The screen's layout, with its title bar (phone_global_tatlebar): the title, and back closes the screen. */
	void setContentView(int layout, int title) {
		setContentView(layout);
		((TextView) findViewById(R.id.reply_title_name)).setText(title);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	ProgressDialog mProgressDialog;

	/**
	 * The reference is cleared only when the dialog was showing; a hidden dialog stays referenced.
	 */
	void cancleProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	void showLoadingDialog(Context context, String msg) {
		mProgressDialog = ProgressDialog.show(context, "", msg);
		mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Only the first back-key event dismisses, so key repeats are ignored; returning
				// false leaves the key to the dialog's own handling.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					cancleProgressDialog();
				}
				return false;
			}
		});
	}


	void handleErrorResultBase(String requestType, String errorStr,
			Activity activity) {
		DialogUtils dialogUtils = new DialogUtils(this);
		// Request type "203" goes to Utility.dealException; other types show the server's message
		// in a dialog, or the network-error toast when it is empty.
		if (requestType.equals("203")) {
			Utility.dealException(this);
		} else {
			if (!TextUtils.isEmpty(errorStr)) {
				dialogUtils.createDiaglog(errorStr).show();
			} else {
				showToast(getResources().getString(
						R.string.tip_network_error_title));
			}
		}
	}
	/** The server took back the user's login: the user is logged out, told so, and the screen closes. */
	void hideAllWhenDismiss(String status) {
		Utility.dealException(this);
		finish();
	}

	public void showErrorToastBase(int requestType) {
		// Code 1007 means a JSON parse failure; every other code shows the network-error toast.
		if (requestType == 1007) {
			showToast(getResources().getString(
					R.string.tip_json_parse_error_title));
		} else {
			showToast(getResources()
					.getString(R.string.tip_network_error_title));
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Manage.getInstance().addActivity(this);
	}
	
	public void logout() {
		// Both callbacks are empty, so the logout request's result is ignored; the local encrypted
		// password and user beans are cleared without waiting for it.
		new AppUpdateEngine(new AppUpdateEngine.CallBack() {

			@Override
			public void requestUpdate(AppUpdateBean bean) {

			}

			@Override
			public void error(int flag) {

			}
		}).update("logout", "3");
		SaveUserInfoUtils.clearEncpass(this);	
		GlobleValue.mUserBeans = null;
	}
}

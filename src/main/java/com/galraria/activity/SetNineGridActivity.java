/*
 * Lets the user draw a new pattern or, when "lock_pwd" already holds one, confirm it, and reports
 * the outcome to the lock list through preference flags. Intent extras record why the screen was
 * opened: setup from the list, confirmation with a target id, or a 4-to-3 switch. goBack runs on
 * the back key and again on destroy. Because onPause calls finish, leaving the foreground also
 * ends the screen. Unless patternSaved or sureSaved was set through the static setters, goBack
 * clears the stored pattern and writes failure flags for ScreenLockListActivity.onResume.
 */
package com.galraria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galraria.database.WeatherPrefs;
import com.galraria.device.LockHelper;
import com.galraria.view.LockPatternView;
import com.circle.beauty.R;

/**
 * 设置九宫格ACTIVITY
 */
public class SetNineGridActivity extends TitleActivity {

	/** 密码设置图案界面的提示语RES */
	TextView tipsText;
	/** 重设图案按钮 */
	Button resetButton;
	/** 图案设定 继续 */
	Button continueButton;
	/**图案设定 完成*/
	Button ensureButton;
	/** 图案设定的底部按钮布局 */
	LinearLayout bottomLayout;
	/** 设置图案的控件 */
	LockPatternView lockView;
	/** 修改图案的控件 */
	LockPatternView modifyLockView;

	LockHelper lockHelper;
	// ===Data===
	boolean patternSaved = false;
	boolean sureSaved = false;
	boolean firstTime = true;
	int checkedId = 0;
	/**
	 * 是否从锁屏方式选择进入
	 */
	boolean fromLockSelect = false;
	boolean fromLockSure = false;

	private boolean fromFour3 = false;

	/**
	 * These static setters let code outside the instance record progress, so goBack leaves the
	 * stored pattern and success state alone.
	 */
	static void setPatternSaved(SetNineGridActivity activity) {
		activity.patternSaved = true;
	}

	static void setSureSaved(SetNineGridActivity activity) {
		activity.sureSaved = true;
	}

	static void clearFirstTime(SetNineGridActivity activity) {
		activity.firstTime = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ninegrid);
		setTitleRes(R.string.title_bar_backward);

		Intent intent = getIntent();
		checkedId = intent.getIntExtra("hasBeCheckedId", 0);
		fromLockSelect = intent.getBooleanExtra("isFromLockSelect", false);
		fromLockSure = intent.getBooleanExtra("isFromLockSure", false);
		fromFour3 = intent.getBooleanExtra("isFrom4_3", false);
		tipsText = (TextView) findViewById(R.id.mainNineGridTips);
		resetButton = (Button) findViewById(R.id.btn_reset_pwd);
		continueButton = (Button) findViewById(R.id.btn_continue);
		continueButton.setEnabled(false);
		ensureButton = (Button) findViewById(R.id.btn_ensure);
		bottomLayout = (LinearLayout) findViewById(R.id.nineGridBottomLL);

		lockHelper = new LockHelper();
		lockView = (LockPatternView) findViewById(R.id.lpv_lock);
		modifyLockView = (LockPatternView) findViewById(R.id.lpv_lock_modify);

		String lockPwd = WeatherPrefs.getString2("lock_pwd", "");
		// An empty stored pattern means first setup with the bottom buttons; otherwise only the
		// confirmation view is shown.
		if (TextUtils.isEmpty(lockPwd)) {
			// 设置的初始界面
			lockView.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			modifyLockView.setVisibility(View.GONE);
			tipsText.setText(R.string.lockscreen_access_pattern_start);
		} else {
			// 有设置过则进入修改界面
			lockView.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			modifyLockView.setVisibility(View.VISIBLE);
			tipsText.setText(R.string.lockscreen_access_pattern_modify);

		}

		modifyLockView.setOnPatternListener(new SetNineGridUnlockListener(this));
		lockView.setOnPatternListener(new SetNineGridSetupListener(this));

		resetButton.setOnClickListener(new SetNineGridClearClickListener(this));
		continueButton.setOnClickListener(new SetNineGridResetClickListener(this));
		ensureButton.setOnClickListener(new SetNineGridDoneClickListener(this));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				goBack();
				return true;
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen always ends it, so an unfinished attempt is reported through goBack
		// rather than resumed.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		goBack();
	}

	@Override
	public final void goBack() {
		// An unsaved pattern is wiped. From setup it writes a false result with the started flag,
		// so the list skips selecting type 3. In a 4-to-3 switch it resets "SCREEN_LOCK_ID" to 0
		// instead.
		if (patternSaved == false) {
			WeatherPrefs.putString("lock_pwd", "");
			if (fromLockSelect) {
				WeatherPrefs.putBoolean("SCREEN_LOCK_SET_PATTERN_BEGIN_RESULT", false);
				WeatherPrefs.putBoolean("SCREEN_LOCK_SET_PATTERN", true);
			} else if (fromFour3) {
				WeatherPrefs.putInt("SCREEN_LOCK_ID", 0);
			}
		}

		// Without a confirmation, this sets the confirm flag with a false result. The list's
		// onResume then clears the flag without selecting any type, even when the screen was
		// opened for setup.
		if (sureSaved == false) {
			WeatherPrefs.putBoolean("SCREEN_LOCK_SURE_PATTERN", true);
			WeatherPrefs.putBoolean("SCREEN_LOCK_SURE_PATTERN_BEGIN_RESULT", false);
		}

		super.goBack();
	}

	static void clearLockPwd() {
		WeatherPrefs.putString("lock_pwd", "");
	}
}

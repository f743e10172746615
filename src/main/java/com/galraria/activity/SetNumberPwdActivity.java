/*
 * Collects a four-digit lock-screen PIN through ten digit handlers, either setting a new one
 * (enter, then re-enter to confirm) or checking an entry against the one already stored. Digits
 * fill four single-character fields left to right in appendDigit, and updatePoints shows one dot
 * per filled field; del and clear undo entries. The stored PIN lives in WeatherPrefs under
 * "lockscreen_number_pwd": next writes the first entry, and findTitleViews compares the later
 * entry against it. The intent flags read in onCreate decide which result flags are written on a
 * match in findTitleViews, or on leaving unverified in goBack.
 */
package com.galraria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galraria.database.WeatherPrefs;
import com.galraria.device.ToastUtils;
import com.circle.beauty.R;

public class SetNumberPwdActivity extends TitleActivity {

	TextView tipsText;
	EditText firstDigitEdit;
	EditText secondDigitEdit;
	EditText thirdDigitEdit;

	EditText fourthDigitEdit;
	private ImageView firstPoint;
	private ImageView secondPoint;
	private ImageView thirdPoint;
	private ImageView fourthPoint;
	private LinearLayout passwordLayout;

	private LinearLayout pwdBottomLayout;
	private Button nextButton;
	private Button okButton;

	/**
	 * Set true only when findTitleViews finds a match; goBack reads it to decide whether to write
	 * failure flags.
	 */
	private boolean pwdVerified = false;
	/**
	 * Taken from the "hasBeCheckedId" extra and written back as "SCREEN_LOCK_CURRENT_SELECTED" on
	 * both the success and abandon paths.
	 */
	private int checkedId = 0;
	private boolean fromLockSelect = false;
	private boolean fromLockSure = false;
	private String savedPassword = null;
	private boolean fromThreeFour = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_numberpwd);
		setTitleRes(R.string.title_bar_backward);

		Intent intent = getIntent();
		checkedId = intent.getIntExtra("hasBeCheckedId", 0);
		fromLockSelect = intent.getBooleanExtra("isFromLockSelect", false);
		fromLockSure = intent.getBooleanExtra("isFromLockSure", false);
		fromThreeFour = intent.getBooleanExtra("isFrom3_4", false);

		tipsText = (TextView) findViewById(R.id.num_pwd_tips);
		firstDigitEdit = (EditText) findViewById(R.id.password1);
		secondDigitEdit = (EditText) findViewById(R.id.password2);
		thirdDigitEdit = (EditText) findViewById(R.id.password3);
		fourthDigitEdit = (EditText) findViewById(R.id.password4);

		firstPoint = (ImageView) findViewById(R.id.point1);
		secondPoint = (ImageView) findViewById(R.id.point2);
		thirdPoint = (ImageView) findViewById(R.id.point3);
		fourthPoint = (ImageView) findViewById(R.id.point4);
		passwordLayout = (LinearLayout) findViewById(R.id.passwordfild);

		pwdBottomLayout = (LinearLayout) findViewById(R.id.pwdBottomLL);
		nextButton = (Button) findViewById(R.id.next);
		okButton = (Button) findViewById(R.id.ok);

		// A non-empty stored PIN means this is a confirm visit, so the tip text changes and the
		// bottom layout is hidden.
		savedPassword = WeatherPrefs.getString2("lockscreen_number_pwd", "");
		if (!TextUtils.isEmpty(savedPassword)) {
			tipsText.setText(R.string.lockscreen_access_numberpwd_ensure);
			pwdBottomLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Each digit handler takes a View so it can serve as a click handler, and passes its own digit
	 * to appendDigit.
	 */
	public void one(View v) {
		appendDigit("1");
	}

	public void two(View v) {
		appendDigit("2");
	}

	public void three(View v) {
		appendDigit("3");
	}

	public void four(View v) {
		appendDigit("4");
	}

	public void five(View v) {
		appendDigit("5");
	}

	public void six(View v) {
		appendDigit("6");
	}

	public void seven(View v) {
		appendDigit("7");
	}

	public void eight(View v) {
		appendDigit("8");
	}

	public void nine(View v) {
		appendDigit("9");
	}

	public void zero(View v) {
		appendDigit("0");
	}

	public void next(View v) {
		// Empty fields add nothing, so entering only "1" and "2" gives "12", whose length 2 fails
		// the check below.
		String password = firstDigitEdit.getText().toString()
				+ secondDigitEdit.getText().toString()
				+ thirdDigitEdit.getText().toString()
				+ fourthDigitEdit.getText().toString();

		if (TextUtils.isEmpty(password) || password.length() != 4) {
			ToastUtils.showShort(R.string.lockscreen_access_numberpwd_start);
		} else {
			// The fields are cleared before storing, so the second entry starts blank; swapping
			// next for ok sends that entry to findTitleViews.
			clear(v);
			WeatherPrefs.putString("lockscreen_number_pwd", password);
			tipsText.setText(R.string.lockscreen_access_numberpwd_restart);
			nextButton.setVisibility(View.GONE);
			okButton.setVisibility(View.VISIBLE);
		}
	}

	public void ok(View v) {
		findTitleViews();
	}

	private void findTitleViews() {
		// Reads the stored PIN afresh instead of using savedPassword, so it sees the value next
		// has just written.
		String pwd = firstDigitEdit.getText().toString()
				+ secondDigitEdit.getText().toString()
				+ thirdDigitEdit.getText().toString()
				+ fourthDigitEdit.getText().toString();
		String savedPwd = WeatherPrefs.getString2("lockscreen_number_pwd", "");

		if (TextUtils.isEmpty(pwd) || pwd.length() != 4) {
			ToastUtils.showShort(R.string.lockscreen_access_numberpwd_start);
		} else if (!pwd.equals(savedPwd)) {
			// On a mismatch the field row is animated and the tip differs by mode; the listener is
			// attached after the animation has already started.
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.edit_text_anim);
			passwordLayout.startAnimation(animation);
			if (fromLockSure) {
				tipsText.setText(R.string.lockscreen_access_numberpwd_wrong);
			} else {
				tipsText.setText(R.string.lockscreen_access_numberpwd_notmatch);
			}
			animation.setAnimationListener(new NumberPwdResetAnimationListener(
					this));
		} else {
			// On a match, fromLockSelect sets both set-password flags, while fromLockSure clears
			// the stored PIN, records checkedId and sets the sure and result flags; with neither
			// flag only the toast shows.
			pwdVerified = true;
			if (pwdVerified) {
				if (!fromLockSure) {
					ToastUtils
							.showShort(R.string.lockscreen_access_numberpwd_success);
				}
				if (fromLockSelect) {
					WeatherPrefs.putBoolean("SCREEN_LOCK_SET_PWD", true);
					WeatherPrefs.putBoolean("SCREEN_LOCK_SET_PWD_RESLUT", true);
				} else {
					if (fromLockSure) {
						WeatherPrefs.putString("lockscreen_number_pwd", "");
						WeatherPrefs.putInt("SCREEN_LOCK_CURRENT_SELECTED",
								checkedId);
						WeatherPrefs.putBoolean("SCREEN_LOCK_SET_PWD_SURE", true);
						WeatherPrefs.putBoolean("SCREEN_LOCK_SET_PWD_RESLUT",
								true);
					}
				}
			}
			// Every match path closes the screen, and pwdVerified is already true, so goBack
			// writes no failure flags.
			finish();
		}
	}

	/**
	 * Fills the first empty field; once all four hold a digit, further presses change nothing. In
	 * fromLockSure mode, filling the fourth field checks the PIN at once without waiting for ok.
	 */
	private void appendDigit(String digit) {
		if (TextUtils.isEmpty(firstDigitEdit.getText())) {
			firstDigitEdit.setText(digit);
			updatePoints(1);
		} else if (TextUtils.isEmpty(secondDigitEdit.getText())) {
			secondDigitEdit.setText(digit);
			updatePoints(2);
		} else if (TextUtils.isEmpty(thirdDigitEdit.getText())) {
			thirdDigitEdit.setText(digit);
			updatePoints(3);
		} else if (TextUtils.isEmpty(fourthDigitEdit.getText())) {
			fourthDigitEdit.setText(digit);
			updatePoints(4);
			if (fromLockSure) {
				findTitleViews();
			}
		}
	}

	/**
	 * Empties the last filled field and sets the dots to the count that remains, for example four
	 * filled becomes three; with all fields empty it does nothing.
	 */
	public void del(View v) {
		if (!TextUtils.isEmpty(fourthDigitEdit.getText())) {
			fourthDigitEdit.setText("");
			updatePoints(3);
			return;
		}
		if (!TextUtils.isEmpty(thirdDigitEdit.getText())) {
			thirdDigitEdit.setText("");
			updatePoints(2);
			return;
		}
		if (!TextUtils.isEmpty(secondDigitEdit.getText())) {
			secondDigitEdit.setText("");
			updatePoints(1);
			return;
		}
		if (!TextUtils.isEmpty(firstDigitEdit.getText())) {
			firstDigitEdit.setText("");
			updatePoints(0);
			return;
		}
	}

	/**
	 * Empties all four fields and hides every dot; next uses it before the confirm entry.
	 */
	public void clear(View v) {
		fourthDigitEdit.setText("");
		thirdDigitEdit.setText("");
		secondDigitEdit.setText("");
		firstDigitEdit.setText("");
		updatePoints(0);
	}

	// Hides all four password dots.
	static void hidePoints(SetNumberPwdActivity activity) {
		// Lets code outside the activity reset the dots without reaching the private updatePoints.
		activity.updatePoints(0);
	}

	/**
	 * index is the number of filled fields: dots 1 to index are shown and the rest hidden, and a
	 * value outside 0 to 4 changes nothing.
	 */
	private void updatePoints(int index) {
		switch (index) {
		case 1:
			firstPoint.setVisibility(View.VISIBLE);
			secondPoint.setVisibility(View.GONE);
			thirdPoint.setVisibility(View.GONE);
			fourthPoint.setVisibility(View.GONE);
			break;
		case 2:
			secondPoint.setVisibility(View.VISIBLE);
			firstPoint.setVisibility(View.VISIBLE);
			thirdPoint.setVisibility(View.GONE);
			fourthPoint.setVisibility(View.GONE);
			break;
		case 3:
			thirdPoint.setVisibility(View.VISIBLE);
			firstPoint.setVisibility(View.VISIBLE);
			secondPoint.setVisibility(View.VISIBLE);
			fourthPoint.setVisibility(View.GONE);
			break;
		case 4:
			fourthPoint.setVisibility(View.VISIBLE);
			firstPoint.setVisibility(View.VISIBLE);
			secondPoint.setVisibility(View.VISIBLE);
			thirdPoint.setVisibility(View.VISIBLE);
			break;
		case 0:
			firstPoint.setVisibility(View.GONE);
			secondPoint.setVisibility(View.GONE);
			thirdPoint.setVisibility(View.GONE);
			fourthPoint.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			// Back is routed to goBack and consumed, so the failure flags are written before the
			// screen closes.
			case KeyEvent.KEYCODE_BACK:
				goBack();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen abandons any entry in progress; the finish then leads to onDestroy,
		// which calls goBack.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		goBack();
	}

	@Override
	public final void goBack() {
		// Only an unverified exit writes flags, checked in order fromLockSelect, fromLockSure,
		// fromThreeFour: the first clears the stored PIN and marks the result false, and the last
		// resets "SCREEN_LOCK_ID" to 0.
		if (!pwdVerified) {
			if (fromLockSelect) {
				WeatherPrefs.putString("lockscreen_number_pwd", "");
				WeatherPrefs.putInt("SCREEN_LOCK_CURRENT_SELECTED", checkedId);
				WeatherPrefs.putBoolean("SCREEN_LOCK_SET_PWD_SURE", false);
				WeatherPrefs.putBoolean("SCREEN_LOCK_SET_PWD", true);
				WeatherPrefs.putBoolean("SCREEN_LOCK_SET_PWD_RESLUT", false);
			} else if (fromLockSure) {
				WeatherPrefs.putBoolean("SCREEN_LOCK_SET_PWD", false);
				WeatherPrefs.putBoolean("SCREEN_LOCK_SET_PWD_SURE", true);
				WeatherPrefs.putBoolean("SCREEN_LOCK_SET_PWD_RESLUT", false);
			} else if (fromThreeFour) {
				WeatherPrefs.putInt("SCREEN_LOCK_ID", 0);
			}
		}
		super.goBack();
	}

}

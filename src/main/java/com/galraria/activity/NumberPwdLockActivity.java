/*
 * Runs a four-digit numeric lock screen: each keypad button fills the first empty box of four, and
 * delete clears the last filled one. After each change a handler message is sent whose code is the
 * number of filled boxes, 0 to 4. When the fourth box fills, the joined digits are compared with
 * the stored lock password. A mismatch shakes the input row and shows a wrong-password tip, and a
 * match sends a separate message code. updatePoints turns a count into the four indicator images.
 */
package com.galraria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galraria.database.WeatherPrefs;
import com.galraria.device.ToastUtils;
import com.circle.beauty.R;

public class NumberPwdLockActivity extends LockScreenBaseActivity {

	TextView tipsView;
	
	EditText password1; 
	EditText password2; 
	EditText password3; 
	EditText password4; 
	
	ImageView point1; 
	ImageView point2; 
	ImageView point3; 
	ImageView point4;
	private LinearLayout passwordLayout;
	
	private final Handler handler =  new NumberPwdHandler(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_numberpwd);
		
		tipsView = (TextView) findViewById(R.id.lock_pwd_tips);
		
		password1 = (EditText) findViewById(R.id.password1);
		password2 = (EditText) findViewById(R.id.password2);
		password3 = (EditText) findViewById(R.id.password3);
		password4 = (EditText) findViewById(R.id.password4);
		
		point1 = (ImageView) findViewById(R.id.point1);
		point2 = (ImageView) findViewById(R.id.point2);
		point3 = (ImageView) findViewById(R.id.point3);
		point4 = (ImageView) findViewById(R.id.point4);
		passwordLayout = (LinearLayout) findViewById(R.id.passwordfild);
	}

	
	/**
	 * Keypad click handlers: each one passes its digit to inputDigit, which decides which box the
	 * digit lands in.
	 */
	public void one(final View v){
		inputDigit("1");
	}
	

	public void two(final View v){
		inputDigit("2");
	}
	

	public void three(final View v){
		inputDigit("3");
	}
	

	public void four(final View v){
		inputDigit("4");
	}

	

	public void five(final View v){
		inputDigit("5");
	}
	

	public void six(final View v){
		inputDigit("6");
	}
	

	public void seven(final View v){
		inputDigit("7");
	}
	

	public void eight(final View v){
		inputDigit("8");
	}
	

	public void nine(final View v){
		inputDigit("9");
	}
	

	public void zero(final View v){
		inputDigit("0");
	}
	
	 
	
	/**
	 * Fills boxes strictly in order 1 to 4; for example, with boxes 1 and 2 filled, pressing 7
	 * sets box 3 and sends message 3. When all four boxes are already full no branch matches and
	 * the press is ignored, so the password check runs only on the press that fills box 4.
	 */
	private void inputDigit(final String digit){
		if(TextUtils.isEmpty(password1.getText())){
			password1.setText(digit);
			handler.sendEmptyMessage(1);
		}
		else if(TextUtils.isEmpty(password2.getText())){
			password2.setText(digit);
			handler.sendEmptyMessage(2);
		}
		else if(TextUtils.isEmpty(password3.getText())){
			password3.setText(digit);
			handler.sendEmptyMessage(3);
		}
		else if(TextUtils.isEmpty(password4.getText())){
			password4.setText(digit);
			handler.sendEmptyMessage(4);
			
			final String str1 = password1.getText().toString();
			final String str2 = password2.getText().toString();
			final String str3 = password3.getText().toString();
			final String str4 = password4.getText().toString();
			final String input = str1 + str2 + str3 +str4;
			// The stored password is read from preferences on every attempt, so a changed password
			// applies to the next try.
			final String lockPassword = WeatherPrefs.getString2("lockscreen_number_pwd","");
			
			if(TextUtils.isEmpty(input)||input.length()!=4){
				ToastUtils.showShort(R.string.lockscreen_access_numberpwd_start);
			}
			else if(!input.equals(lockPassword)){
				 
				Animation shake = AnimationUtils.loadAnimation(this, R.anim.edit_text_anim);
				passwordLayout.startAnimation(shake);
				tipsView.setText(R.string.lockscreen_access_numberpwd_wrong);
				
				// The listener is attached after the animation starts; what happens when the shake
				// ends is left to NumberPwdAnimationListener.
				shake.setAnimationListener(new NumberPwdAnimationListener(this));
				
			}
			else{
				// correct password
				handler.sendEmptyMessage(291);
			}
			 
		}
	}
	
	
	/**
	 * Empties all four boxes and reports a count of 0.
	 */
	public void clear(View v){
		password4.setText("");
		password3.setText("");
		password2.setText("");
		password1.setText("");
		handler.sendEmptyMessage(0);
	}
	
	
	/**
	 * Clears only the highest filled box and reports the count that remains; for example, with
	 * three digits entered it empties box 3 and sends 2. With nothing entered it does nothing.
	 */
	public void del(View v){
		if(!TextUtils.isEmpty(password4.getText())){
			password4.setText("");
			handler.sendEmptyMessage(3);
		}
		else if (!TextUtils.isEmpty(password3.getText())) {
			password3.setText("");
			handler.sendEmptyMessage(2);
		}
		
		else if(!TextUtils.isEmpty(password2.getText())){
			password2.setText("");
			handler.sendEmptyMessage(1); 
		}
	 	else if(!TextUtils.isEmpty(password1.getText())){
	 	password1.setText("");
	 	handler.sendEmptyMessage(0); 
	 }
	}

	// Highlights one point per entered digit.
	static void updatePoints(NumberPwdLockActivity activity, int count) {
		// Each case sets all four images, so the result does not depend on their earlier state;
		// counts outside 0 to 4 change nothing.
		switch (count) {
		case 0:
			activity.point1.setImageResource(R.drawable.lock_num_normal);
			activity.point2.setImageResource(R.drawable.lock_num_normal);
			activity.point3.setImageResource(R.drawable.lock_num_normal);
			activity.point4.setImageResource(R.drawable.lock_num_normal);
			break;
		case 1:
			activity.point1.setImageResource(R.drawable.lock_num_selected);
			activity.point2.setImageResource(R.drawable.lock_num_normal);
			activity.point3.setImageResource(R.drawable.lock_num_normal);
			activity.point4.setImageResource(R.drawable.lock_num_normal);
			break;
		case 2:
			activity.point2.setImageResource(R.drawable.lock_num_selected);
			activity.point1.setImageResource(R.drawable.lock_num_selected);
			activity.point3.setImageResource(R.drawable.lock_num_normal);
			activity.point4.setImageResource(R.drawable.lock_num_normal);
			break;
		case 3:
			activity.point3.setImageResource(R.drawable.lock_num_selected);
			activity.point1.setImageResource(R.drawable.lock_num_selected);
			activity.point2.setImageResource(R.drawable.lock_num_selected);
			activity.point4.setImageResource(R.drawable.lock_num_normal);
			break;
		case 4:
			activity.point4.setImageResource(R.drawable.lock_num_selected);
			activity.point1.setImageResource(R.drawable.lock_num_selected);
			activity.point2.setImageResource(R.drawable.lock_num_selected);
			activity.point3.setImageResource(R.drawable.lock_num_selected);
			break;
		default:
			break;
		}
	}
}

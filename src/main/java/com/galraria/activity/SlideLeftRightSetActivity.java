/*
 * Lets the user pick which of four actions each side of the left-right lock screen performs.
 * onCreate binds the title bar and eight rows, each a text, icon, checkbox and layout, gives every
 * row layout its own click listener, loads the saved flags and sends message 10 to
 * SlideLeftRightHandler. markSelected and markUnselected style one row. SaveSettingsTask turns the
 * left_pressed and right_pressed values in WeatherPrefs into the one-hot flags
 * SlideLeftRightActivity reads, with progressView shown while it runs.
 */
package com.galraria.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galraria.database.WeatherPrefs;
import com.circle.beauty.R;

/**
 * 左右滑动解锁的设置界面
 * */
public class SlideLeftRightSetActivity extends BaseActivity  {
	
	/**
	 * barSure gets the save listener, while the title bar as a whole gets the back listener.
	 */
	TextView barTitle; // 标题
	ImageView barIcon; // 图标
	TextView barSure; // 完成
	
	/**
	 * Each row has a text, icon, checkbox and clickable layout. Row one maps to finish, two to
	 * SMS, three to camera and four to dialer in SlideLeftRightActivity.
	 */
	TextView leftOneText; //左边第1行
	ImageView leftOneIcon;
	CheckBox leftOneCheck;
	private RelativeLayout leftOneLayout;

	TextView leftTwoText; //左边第2行
	ImageView leftTwoIcon;
	CheckBox leftTwoCheck;          
	private RelativeLayout leftTwoLayout;
	
	TextView leftThreeText; //左边第3行
	ImageView leftThreeIcon;
	CheckBox leftThreeCheck;          
	private RelativeLayout leftThreeLayout;
	
	TextView leftFourText; //左边第4行
	ImageView leftFourIcon;
	CheckBox leftFourCheck;          
	private RelativeLayout leftFourLayout;
	
	TextView rightOneText; //右边第1行
	ImageView rightOneIcon;
	CheckBox rightOneCheck;          
	private RelativeLayout rightOneLayout;
	
	TextView rightTwoText; //右边第2行
	ImageView rightTwoIcon;
	CheckBox rightTwoCheck;          
	private RelativeLayout rightTwoLayout;
	
	TextView rightThreeText; //右边第3行
	ImageView rightThreeIcon;
	CheckBox rightThreeCheck;          
	private RelativeLayout rightThreeLayout;
	
	TextView rightFourText; //右边第4行
	ImageView rightFourIcon;
	CheckBox rightFourCheck;          
	private RelativeLayout rightFourLayout;
	
	 
	/**
	 * Progress overlay shown while SaveSettingsTask runs.
	 */
	private View progressView;

	private LinearLayout titleBar;
	
	/**
	 * Set inside SaveSettingsTask, on its background thread, from WeatherPrefs. Values 1 to 4 pick
	 * a row; any other value leaves that side's flags unchanged.
	 */
	private int leftPressed = 0;
	private int rightPressed = 0;
	
	/**
	 * Copies of the saved one-hot flags, loaded in onCreate; 1 marks the selected row.
	 */
	int leftOneSelectedState = 0;
	int leftTwoSelectedState = 0;
	int leftThreeSelectedState = 0;
	int leftFourSelectedState = 0;
	
	int rightOneSelectedState = 0;
	int rightTwoSelectedState = 0;
	int rightThreeSelectedState = 0;
	int rightFourSelectedState = 0;
	
	/**
	 * Receives this activity so it can act on its views.
	 */
	private final Handler handler = new SlideLeftRightHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slide_settings);
		
		progressView = findViewById(cn.v6.sixrooms.R.id.progress); 
		
		titleBar = (LinearLayout) findViewById(R.id.title_bar_ll);
		barTitle = (TextView) findViewById(R.id.bar_title_id); 
		barIcon = (ImageView) findViewById(R.id.bar_icon_id); 
		barSure = (TextView) findViewById(R.id.bar_title_sure);
		
		leftOneText = (TextView) findViewById(R.id.l_one_txt);
		leftOneIcon = (ImageView) findViewById(R.id.l_one_icon); 
		leftOneCheck = (CheckBox) findViewById(R.id.l_one_checked);
		
		leftTwoText = (TextView) findViewById(R.id.l_two_txt);
		leftTwoIcon = (ImageView) findViewById(R.id.l_two_icon); 
		leftTwoCheck = (CheckBox) findViewById(R.id.l_two_checked);
		
		leftThreeText = (TextView) findViewById(R.id.l_three_txt);
		leftThreeIcon = (ImageView) findViewById(R.id.l_three_icon); 
		leftThreeCheck = (CheckBox) findViewById(R.id.l_three_checked);
		
		leftFourText = (TextView) findViewById(R.id.l_four_txt);
		leftFourIcon = (ImageView) findViewById(R.id.l_four_icon); 
		leftFourCheck = (CheckBox) findViewById(R.id.l_four_checked);
		
		rightOneText = (TextView) findViewById(R.id.r_one_txt);
		rightOneIcon = (ImageView) findViewById(R.id.r_one_icon); 
		rightOneCheck = (CheckBox) findViewById(R.id.r_one_checked);
		
		rightTwoText = (TextView) findViewById(R.id.r_two_txt);
		rightTwoIcon = (ImageView) findViewById(R.id.r_two_icon); 
		rightTwoCheck = (CheckBox) findViewById(R.id.r_two_checked);
		
		rightThreeText = (TextView) findViewById(R.id.r_three_txt);
		rightThreeIcon = (ImageView) findViewById(R.id.r_three_icon); 
		rightThreeCheck = (CheckBox) findViewById(R.id.r_three_checked);
		
		rightFourText = (TextView) findViewById(R.id.r_four_txt);
		rightFourIcon = (ImageView) findViewById(R.id.r_four_icon); 
		rightFourCheck = (CheckBox) findViewById(R.id.r_four_checked);
		
		leftOneLayout = (RelativeLayout) findViewById(R.id.l_one_rl); 
		leftTwoLayout = (RelativeLayout) findViewById(R.id.l_two_rl); 
		leftThreeLayout = (RelativeLayout) findViewById(R.id.l_three_rl); 
		leftFourLayout = (RelativeLayout) findViewById(R.id.l_four_rl); 
		
		rightOneLayout = (RelativeLayout) findViewById(R.id.r_one_rl); 
		rightTwoLayout = (RelativeLayout) findViewById(R.id.r_two_rl); 
		rightThreeLayout = (RelativeLayout) findViewById(R.id.r_three_rl); 
		rightFourLayout = (RelativeLayout) findViewById(R.id.r_four_rl); 
		
		
		// Clicks go to each row's layout rather than its checkbox, so the whole row is the touch
		// target.
		titleBar.setOnClickListener(new SlideLeftRightBackClickListener(this));
		barSure.setOnClickListener(new SlideLeftRightSaveClickListener(this));
		leftOneLayout.setOnClickListener(new SlideLeftClickListener(this));
		leftTwoLayout.setOnClickListener(new LeftPress2Listener(this));
		leftThreeLayout.setOnClickListener(new LeftPress3Listener(this));
		leftFourLayout.setOnClickListener(new LeftPress4Listener(this));
		
		rightOneLayout.setOnClickListener(new RightPress1Listener(this));
		rightTwoLayout.setOnClickListener(new RightPress2Listener(this));
		
		rightThreeLayout.setOnClickListener(new SlideRightPos3ClickListener(this));
		rightFourLayout.setOnClickListener(new SlideRightPos4ClickListener(this));

        // Loaded before message 10 is queued, so the handler sees these values when it runs after
        // onCreate.
        leftOneSelectedState = WeatherPrefs.getInt2("left_one_selected", 0);
		leftTwoSelectedState = WeatherPrefs.getInt2("left_two_selected", 0);
		leftThreeSelectedState = WeatherPrefs.getInt2("left_three_selected", 0);
		leftFourSelectedState = WeatherPrefs.getInt2("left_four_selected", 0);
		
		rightOneSelectedState = WeatherPrefs.getInt2("right_one_selected", 0);
		rightTwoSelectedState = WeatherPrefs.getInt2("right_two_selected", 0);
		rightThreeSelectedState = WeatherPrefs.getInt2("right_three_selected", 0);
		rightFourSelectedState = WeatherPrefs.getInt2("right_four_selected", 0);
		
		// Queued, so it is handled after onCreate returns.
		handler.sendEmptyMessage(10);
		
	}

	protected final void showProgress() {
	// Acts only when the overlay is not visible already. bringToFront draws it above its siblings.
	if (progressView.getVisibility() != View.VISIBLE) {
		    progressView.setVisibility(View.VISIBLE);   
		    progressView.bringToFront(); 
		}
	}
	
	protected final void hideProgress() {
		// Acts only when the overlay is visible; GONE also frees its layout space.
		if (progressView.getVisibility() == View.VISIBLE) {
		    progressView.setVisibility(View.GONE);   
		}
	}

	// 将一行显示为选中状态
	final void markSelected(TextView textView, CheckBox checkBox, ImageView iconView) {
		// Marks the icon as selected, uses black_1 for the text and checks the box.
		iconView.setSelected(true);
		textView.setTextColor(getResources().getColor(R.color.black_1));
		checkBox.setChecked(true);
	}

	// 将一行显示为未选中状态
	final void markUnselected(TextView textView, CheckBox checkBox, ImageView iconView) {
		// Exact reverse of markSelected, using black_3 for the text.
		iconView.setSelected(false);
		checkBox.setChecked(false);
		textView.setTextColor(getResources().getColor(R.color.black_3));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any pause ends this screen, and slide_left_right_ensure is written as true each time.
		finish();
		WeatherPrefs.putBoolean("slide_left_right_ensure", true);
		
	}

	
	/**
	 * onPreExecute shows progress on the UI thread, doInBackground writes preferences off it, and
	 * onPostExecute hides progress and closes the screen.
	 */
	final class SaveSettingsTask extends AsyncTask {

		@Override
		protected final Object doInBackground(Object... params) {
			// The default 0 matches no case below, so when nothing was pressed the stored flags
			// stay as they were.
			leftPressed = WeatherPrefs.getInt2("left_pressed", 0);
			rightPressed = WeatherPrefs.getInt2("right_pressed", 0);
			
			// Example: leftPressed = 3 writes 0, 0, 1, 0, so exactly one left flag ends up as 1.
			switch(leftPressed){
			  case 1:
				  WeatherPrefs.putInt("left_one_selected", 1);
				  WeatherPrefs.putInt("left_two_selected", 0);
				  WeatherPrefs.putInt("left_three_selected", 0);
				  WeatherPrefs.putInt("left_four_selected", 0);
				  break;
			  case 2:
				  WeatherPrefs.putInt("left_one_selected", 0);
				  WeatherPrefs.putInt("left_two_selected", 1);
				  WeatherPrefs.putInt("left_three_selected", 0);
				  WeatherPrefs.putInt("left_four_selected", 0);
				  break;
			  case 3 :
				  WeatherPrefs.putInt("left_one_selected", 0);
				  WeatherPrefs.putInt("left_two_selected", 0);
				  WeatherPrefs.putInt("left_three_selected", 1);
				  WeatherPrefs.putInt("left_four_selected", 0);
				  break;
			  case 4:
				  WeatherPrefs.putInt("left_one_selected", 0);
				  WeatherPrefs.putInt("left_two_selected", 0);
				  WeatherPrefs.putInt("left_three_selected", 0);
				  WeatherPrefs.putInt("left_four_selected", 1);
				  break;
			}
			// Same one-hot write for the right side.
			switch(rightPressed){
			  case 1:
				  WeatherPrefs.putInt("right_one_selected", 1);
				  WeatherPrefs.putInt("right_two_selected", 0);
				  WeatherPrefs.putInt("right_three_selected", 0);
				  WeatherPrefs.putInt("right_four_selected", 0);
				  break;
			  case 2:
				  WeatherPrefs.putInt("right_one_selected", 0);
				  WeatherPrefs.putInt("right_two_selected", 1);
				  WeatherPrefs.putInt("right_three_selected", 0);
				  WeatherPrefs.putInt("right_four_selected", 0);
				  break;
			  case 3 :
				  WeatherPrefs.putInt("right_one_selected", 0);
				  WeatherPrefs.putInt("right_two_selected", 0);
				  WeatherPrefs.putInt("right_three_selected", 1);
				  WeatherPrefs.putInt("right_four_selected", 0);
				  break;
			  case 4:
				  WeatherPrefs.putInt("right_one_selected", 0);
				  WeatherPrefs.putInt("right_two_selected", 0);
				  WeatherPrefs.putInt("right_three_selected", 0);
				  WeatherPrefs.putInt("right_four_selected", 1);
				  break;
			}

			return null;
		}

		@Override
		protected final void onPostExecute(Object result) {
			// Progress is hidden before finish, so the overlay does not stay up during the exit.
			hideProgress();
			finish();
		}

		@Override
		protected final void onPreExecute() {
			showProgress();
		}

	}
}

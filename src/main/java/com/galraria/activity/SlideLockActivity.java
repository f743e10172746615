/*
 * Shows a lock screen that unlocks when a PullDoorView is pulled up; the unlock is passed to
 * SlideLockCloseListener, and an animated arrow serves as the hint.
 */
package com.galraria.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.galraria.view.PullDoorView;
import com.circle.beauty.R;

/**
 * 向上滑动解锁的锁屏
 * */
public class SlideLockActivity extends LockScreenBaseActivity{

	private PullDoorView slideView;
	private ImageView arrowUp;
	private AnimationDrawable arrowAnim = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slideview);
		
		slideView = (PullDoorView) findViewById(R.id.slide_view_rl);
		slideView.setOnUnlockListener(new SlideLockCloseListener(SlideLockActivity.this));
		
		arrowUp = (ImageView) findViewById(R.id.arrow_up);
		arrowUp.setImageResource(R.anim.arrow_up_anim);
		arrowAnim = (AnimationDrawable) arrowUp.getDrawable();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the arrow hint animates each time the screen comes back.
		arrowAnim.start();
	}

}

/*
 * Shows the nine-grid pattern lock screen and sends pattern events from its LockPatternView to a
 * NineGridLockListener created with this activity, which also holds a LockHelper made in onCreate.
 */
package com.galraria.activity;

import android.os.Bundle;

import com.galraria.device.LockHelper;
import com.galraria.view.LockPatternView;
import com.circle.beauty.R;

public class NineGridLockActivity extends LockScreenBaseActivity {

	LockPatternView lockPatternView;
	LockHelper lockHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_ninegrid);

		lockHelper = new LockHelper();
		lockPatternView = (LockPatternView) findViewById(R.id.nine_grid_layout);
		lockPatternView.setOnPatternListener(new NineGridLockListener(this));
	}
}

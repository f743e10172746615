/*
 * Lock screen whose bottom area holds a RoundSpinView carrying four icons at even angles around a
 * circle. All items share one LockScreenActionListener and are told apart by their tags 0 to 3.
 * The spin view follows the activity lifecycle: it is resumed and paused with it and released only
 * when the activity stops while finishing.
 */
package com.galraria.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.galraria.device.DisplayUtils;
import com.galraria.view.RoundSpinView;
import com.circle.beauty.R;

public class LockScreenActivity extends LockScreenBaseActivity {

	private RoundSpinView spinView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lockscreen);
		float snapRadius = getResources()
				.getDimension(R.dimen.round_spin_radius);
		RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.lockscreen_main_fl_bottom);

		// Built with the application context and the snap radius from resources, then added to the
		// bottom layout in code.
		spinView = new RoundSpinView(
				getApplication(), createSpinItems(),
				snapRadius);
		bottomLayout.addView(spinView);
	}

	private RoundSpinView.SpinItem[] createSpinItems() {
		// 创建圆圈中的所有Item
		int[] icos = new int[] {R.drawable.ic_mms, R.drawable.ic_home,
				R.drawable.ic_phone, R.drawable.ic_camera };

		int[] ids = new int[] { 0, 1, 2, 3 };

		// 创建所有按钮以及对应的ID
		final int spinItemCounts = icos.length;
		RoundSpinView.SpinItem[] spinItems = new RoundSpinView.SpinItem[spinItemCounts];

		// 360 is split evenly: four items give 90, placing them at 0, 90, 180 and 270 degrees; a
		// count that does not divide 360 leaves a larger gap after the last item.
		final int perDegree = 360 / spinItemCounts;
		int currentDegree = 0;
		LockScreenActionListener listener = new LockScreenActionListener(this);
		for (int i = 0; i < spinItemCounts; i++) {
			RoundSpinView.SpinItem item = new RoundSpinView.SpinItem();
			item.degree = currentDegree;
			currentDegree += perDegree;
			item.icon = DisplayUtils.loadBitmap(icos[i]);
			item.setTag(ids[i]);
			item.setOnActionListener(listener);
			spinItems[i] = item;
		}
		return spinItems;
	}

	@Override
	protected void onResume() {
		super.onResume();
		spinView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		spinView.pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Released only on a real finish; a plain stop keeps the view for a later resume.
		if (isFinishing()) {
			spinView.release();
		}

	}

}

/*
 * Base click listener that passes a click on to onClickView only when at least 500 ms have passed
 * since the last click it let through.
 */
package com.galraria.view;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
	/**
	 * The interval is shared by all instances, while lastClickTime belongs to each instance;
	 * starting it at 0 lets the first click through.
	 */
	private static int clickIntervalMillis = 500;
	private long lastClickTime = 0L;

	public abstract void onClickView(View view);

	@Override
	public final void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		// With clicks at 1000, 1300 and 1600 ms, the first and third go through and the second is
		// dropped, since 300 < 500.
		if (currentTime - lastClickTime >= clickIntervalMillis) {
			lastClickTime = currentTime;
			ThrottledClickListener.this.onClickView(v);
		}
	}
}

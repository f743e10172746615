/*
 * Click handler for one PagerSlidingTabStrip tab that selects its page through the pager's
 * one-argument setCurrentItem.
 */
package com.galraria.view;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip strip;
	private final int position;
	
	TabClickListener(PagerSlidingTabStrip tabStrip, int position){
		strip = tabStrip;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		strip.pager.setCurrentItem(position);
	}
}

/*
 * Click handler for one SlideTabView tab that switches its pager to that tab's page with smooth
 * scrolling turned off.
 */
package com.galraria.view;

import android.view.View;

final class SlideTabClickListener implements View.OnClickListener {
	final SlideTabView slideTabView;
	private final int position;

	SlideTabClickListener(SlideTabView view, int pos) {
		slideTabView = view;
		position = pos;
	}

	@Override
	public final void onClick(View v) {
		slideTabView.viewPager.setCurrentItem(position, false);
	}
}

/*
 * After the first layout, unregisters itself so it runs once, stores the pager's current item as
 * currentPosition and scrolls the strip to it.
 */
package com.galraria.view;

import android.view.ViewTreeObserver;

final class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PagerSlidingTabStrip strip;
	
	TabLayoutListener(PagerSlidingTabStrip tabStrip){
		strip = tabStrip;
	}
	
	@Override
	public final void onGlobalLayout() {
		strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		strip.currentPosition = strip.pager.getCurrentItem();
		strip.scrollToTab(strip.currentPosition, 0);
	}
}

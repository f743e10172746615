/*
 * One-shot layout listener: on the first global layout it unregisters itself, copies the pager's
 * current item into currentPage and scrolls the tabs there with offset 0.
 */
package com.galraria.view;

import android.view.ViewTreeObserver;

final class SlideTabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SlideTabView slideTabView;
	
	SlideTabLayoutListener(SlideTabView tabStrip){
		slideTabView = tabStrip;
	}
	
	@Override
	public final void onGlobalLayout() {
		slideTabView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		slideTabView.currentPage = slideTabView.viewPager.getCurrentItem();
		slideTabView.scrollToTab(slideTabView.currentPage, 0);
	}
}

/*
 * Runnable that detaches noMoreView from the footer container, and does nothing once the view has
 * no parent, so running it twice is harmless.
 */
package com.galraria.view;

final class RemoveViewRunnable implements Runnable {
	final SimplePullDownView pullDownView;
	
	RemoveViewRunnable(SimplePullDownView s){
		pullDownView = s;
	}
	
	@Override
	public final void run() {
		if (pullDownView.noMoreView.getParent() != null)
			pullDownView.footerContainer.removeView(pullDownView.noMoreView);
	}
}

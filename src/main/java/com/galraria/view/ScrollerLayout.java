/*
 * Vertical LinearLayout whose content scrolls with an overshooting animation. scrollByAnimated
 * starts a Scroller run, and computeScroll applies each frame's position and asks for the next
 * frame until the run ends.
 */
package com.galraria.view;

import android.content.Context;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public final class ScrollerLayout extends LinearLayout {
	private Scroller scroller;

	public ScrollerLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		scroller = new Scroller(context, new OvershootInterpolator(0.75F));
	}

	/**
	 * Starts from the scroller's final target rather than its current position, so calls add up: a
	 * target Y of 100 plus a call with y = 50 animates toward 150.
	 */
	public final void scrollByAnimated(int x, int y) {
		int originX = scroller.getFinalX();
		int originY = scroller.getFinalY();
		scroller.startScroll(originX, originY, x, y);
		invalidate();
	}

	@Override
	public final void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * Animates back to the origin by scrolling the negative of the last target, so a target of (0,
	 * 150) gives a delta of (0, -150).
	 */
	public final void resetScroll() {
		int deltaX = 0 - scroller.getFinalX();
		int deltaY = 0 - scroller.getFinalY();
		scrollByAnimated(deltaX, deltaY);
	}

	/**
	 * While a run is in progress, this value trails the final target.
	 */
	public final int getScrollerCurrY() {
		return scroller.getCurrY();
	}
}

/*
 * Press feedback animation: the constructor fixes a 50 ms linear run that keeps its final frame,
 * and attachTo tracks one target view.
 */
package com.galraria.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * Scale animation from 90% to full size around the view's centre
 */
public final class PressScaleAnimation extends ScaleAnimation {
	private View target;

	public PressScaleAnimation() {
		super(0.9F, 1.0F, 0.9F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		setDuration(50L);
		setInterpolator(new LinearInterpolator());
		setFillAfter(true);
	}
	
	/**
	 * Clears the animation on the previously attached view before storing the new one, so the old
	 * view is released first.
	 */
	public final void attachTo(View v){
		if (target != null){
			target.setAnimation(null);
		}
		target = v;
	}
}

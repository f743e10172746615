/*
 * When its animation ends, sets the controller's mode to NORMAL and then calls next(), so the mode
 * changes only after the animation has finished.
 */
package com.galraria.activity;

import android.view.animation.Animation;

final class FullscreenAnimationEndListener extends DetailActivity.AnimEndListener {
	FullscreenAnimationEndListener(DetailActivity.ViewController controller) {
		this.controller = controller;
	}

	final DetailActivity.ViewController controller;

	@Override
	public final void onAnimationEnd(Animation animation) {
		controller.mode = DetailActivity.ViewMode.NORMAL;
		controller.next();
	}
}

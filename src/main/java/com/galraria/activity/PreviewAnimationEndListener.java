/*
 * When its animation ends, sets the controller's mode to FULLSCREEN and then calls next(), so the
 * new mode is in place before the controller continues.
 */
package com.galraria.activity;

import android.view.animation.Animation;

final class PreviewAnimationEndListener extends DetailActivity.AnimEndListener {
	PreviewAnimationEndListener(DetailActivity.ViewController controller) {
		this.controller = controller;
	}

	final DetailActivity.ViewController controller;

	@Override
	public final void onAnimationEnd(Animation animation) {
		controller.mode = DetailActivity.ViewMode.FULLSCREEN;
		controller.next();
	}
}

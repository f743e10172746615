/*
 * When its animation ends, sets the controller's mode to PREVIEW and then calls next(), so the
 * controller moves on only after the animation.
 */
package com.galraria.activity;

import android.view.animation.Animation;

final class NormalAnimationEndListener extends DetailActivity.AnimEndListener {
	NormalAnimationEndListener(DetailActivity.ViewController controller) {
		this.controller = controller;
	}

	final DetailActivity.ViewController controller;

	@Override
	public final void onAnimationEnd(Animation animation) {
		controller.mode = DetailActivity.ViewMode.PREVIEW;
		controller.next();
	}
}

package com.galraria.view;

import android.os.CountDownTimer;

/**
 * Started by the first touch of a tap. When it runs out, one tap is a click on the image and two
 * are a double tap; then the count starts over and the next touch may start it again.
 */
class PressTimer extends CountDownTimer {
	final ZoomImageView.ZoomTouchHandler handler;

	PressTimer(ZoomImageView.ZoomTouchHandler handler) {
		super(300L, 300L);
		this.handler = handler;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		if (handler.tapCount == 1) {
			handler.getView().clickListener.onImageClick();
		} else if (handler.tapCount > 1) {
			handler.onDoubleTap();
		}
		handler.tapCount = 0;
		handler.canStartTimer = true;
	}
}

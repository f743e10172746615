package com.galraria.view;

/**
 * Started when a drag or a second finger ends a tap: the lift that follows is not counted.
 */
final class TapTimer extends PressTimer {

	TapTimer(ZoomImageView.ZoomTouchHandler handler) {
		super(handler);
	}

	@Override
	public final void onFinish() {
		handler.tapCount = 0;
	}
}

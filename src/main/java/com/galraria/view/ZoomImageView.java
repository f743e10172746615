/*
 * Full-screen image view that zooms and pans by editing its image matrix. setImageBitmap fits the
 * bitmap to the screen width and keeps that fit as baseMatrix. The ZoomTouchHandler installed by
 * the constructor then pinch-scales, drags and double-tap toggles the matrix relative to
 * baseMatrix, while its timers and counter track taps. onTouch calls the OnScaleStateListener
 * without a null check, so setPagerEnble must be called before the first touch.
 */
package com.galraria.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galraria.device.DisplayUtils;

public final class ZoomImageView extends ImageView {
	
	/**
	 * These are screen sizes, not the view's measured size, so fitting and pan clamping use the
	 * screen's dimensions.
	 */
	private int viewWidth = DisplayUtils.getScreenWidth();
	private int viewHeight = DisplayUtils.getScreenHeight();
	/**
	 * Bitmap size in pixels, recovered from baseMatrix in setImageBitmap; zero until a bitmap is
	 * set.
	 */
	private float imageWidth;
	private float imageHeight;
	private Matrix baseMatrix = new Matrix();
	
	private OnScaleStateListener scaleListener;
	
	/**
	 *	Listener for click events on the image
	 *
	 */
	public static interface OnImageClickListener {
		public void onImageClick();
	}

	public static interface OnScaleStateListener {
		public void onScaleChanged(boolean changing);
	}
	
	/**
	 * Handles each event in two passes: the first counts taps and drives the timers, and the
	 * second changes the matrix according to the mode.
	 */
	public final class ZoomTouchHandler implements View.OnTouchListener {

		/**
		 * Used as the upper bound on the X scale while pinching.
		 */
		float minScale = 6.0F;
		float doubleTapScale = 2.0F;

		private static final int mode_none = 0;
		private static final int mode_pinch = 1;
		private static final int mode_zoom = 2;
		private static final int mode_wait = 3;
		private int mode = mode_none;

		private Matrix tempMatrix = new Matrix();
		private PointF downPoint = new PointF();
		private float pinchDistance;

		/**
		 * tapCount rises on each ACTION_UP with no secondary pointer lifted before it; only an
		 * ACTION_DOWN while canStartTimer is set starts pressTimer.
		 */
		int tapCount = 0;
		boolean canStartTimer = true;
		private boolean clickPending = true;

		private CountDownTimer pressTimer = new PressTimer(this);
		CountDownTimer tapTimer = new TapTimer(this);

		/**
		 * Runs whenever the gesture stops looking like a tap: it clears the count, starts tapTimer
		 * and rearms pressTimer.
		 */
		private void restartTapTimer() {
			pressTimer.cancel();
			tapCount = 0;
			tapTimer.start();
			canStartTimer = true;
		}

		@Override
		public final boolean onTouch(View v, MotionEvent mv) {
			switch (mv.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (canStartTimer) {
					pressTimer.start();
					canStartTimer = false;
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				restartTapTimer();
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = mv.getX() - downPoint.x;
				float dy = mv.getY() - downPoint.y;
				// Compares against downPoint before the second pass updates it; moving more than
				// 10 px breaks a tap.
				if (Math.sqrt(dx * dx + dy * dy) > 10.0d) {
					restartTapTimer();
				}
				break;
			// A second finger lifting marks the coming ACTION_UP as the end of a multi-touch
			// gesture, so it is not counted.
			case MotionEvent.ACTION_POINTER_UP:
				clickPending = false;
				break;
			case MotionEvent.ACTION_UP:
				if (clickPending) {
					tapCount++;
				}
				clickPending = true;
				break;
			}

			switch (mv.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mode = mode_pinch;
				scaleListener.onScaleChanged(isScaled());
				downPoint.set(mv.getX(), mv.getY());
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				if (mode != mode_wait) {
					scaleListener.onScaleChanged(true);
					mode = mode_zoom;
					pinchDistance = getPinchDistance(mv);
				}
				break;
			case MotionEvent.ACTION_UP:
				scaleListener.onScaleChanged(false);
				// Snaps back only if the pinch ended below the base X scale; a scale equal to or
				// above the base is kept.
				if ((mode == mode_zoom)) {
					// If the image is scaled below its base size, reset it to the base matrix
					float[] tempMVs1 = new float[9];
					getImageMatrix().getValues(tempMVs1);
					float[] tempMVs2 = new float[9];
					baseMatrix.getValues(tempMVs2);
					if (tempMVs1[Matrix.MSCALE_X] <= tempMVs2[Matrix.MSCALE_X]) {
						float[] mvs = new float[9];
						getImageMatrix().getValues(mvs);
						tempMVs1 = mvs;
						float[] mvs2 = new float[9];
						baseMatrix.getValues(mvs2);
						tempMVs2 = mvs2;
						if (tempMVs1[Matrix.MSCALE_X] < tempMVs2[Matrix.MSCALE_X]) {
							tempMatrix.set(baseMatrix);
							setImageMatrix(tempMatrix);
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == mode_zoom) {
					
					if (mv.getPointerCount() >= 2) {
						float newdistance = getPinchDistance(mv);
						if (newdistance > 10f) {
							restartTapTimer();
							// Each step scales by the ratio to the previous distance, so the steps
							// multiply: 200 to 220 to 242 px applies 1.1 twice.
							float scale = (newdistance / pinchDistance);
							pinchDistance = newdistance;
							tempMatrix.set(getImageMatrix());

							float[] tempMVs = new float[9];
							tempMatrix.getValues(tempMVs);
							// Caps the scale at minScale: at scale 5 a step of 1.5 would give 7.5,
							// so the step becomes 6 / 5 = 1.2.
							if (tempMVs[Matrix.MSCALE_X] * scale > minScale) {
								scale = minScale / tempMVs[Matrix.MSCALE_X];
							}

							tempMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
							Log.i("INFO", getScaleType() + "拉伸scale:" + scale);
							setImageMatrix(tempMatrix);
						}
					}
				} else if ((mode == mode_pinch) && isScaled()) {
					// Panning works only off the base scale and in steps over 10 px, and downPoint
					// resets after each step.
					float dx = mv.getX() - downPoint.x;
					float dy = mv.getY() - downPoint.y;
					if (Math.sqrt(dx * dx + dy * dy) > 10f) {
						restartTapTimer();
						downPoint.set(mv.getX(), mv.getY());
						tempMatrix.set(getImageMatrix());

						float[] tempMVs = new float[9];
						tempMatrix.getValues(tempMVs);
						Log.i("INFO", "width+" + viewWidth);
						Log.i("INFO", imageWidth + "mImageWidth * values[Matrix.MSCALE_X]+" + tempMVs[Matrix.MSCALE_X]);
						// A scaled width under viewWidth blocks horizontal panning; otherwise
						// MTRANS_X stays within [-(scaled width - viewWidth), 0]. At imageWidth
						// 540, scale 4 and a 1080 view the range is [-1080, 0], so MTRANS_X -50
						// with dx 80 becomes dx 50.
						if (imageWidth * tempMVs[Matrix.MSCALE_X] < viewWidth) {
							dx = 0.0F;
						} else {
							if (tempMVs[Matrix.MTRANS_X] + dx > 0f) {
								dx = -tempMVs[Matrix.MTRANS_X];
							} else if (tempMVs[Matrix.MTRANS_X] + dx < -(imageWidth * tempMVs[Matrix.MSCALE_X] - viewWidth)) {
								dx = -(imageWidth * tempMVs[Matrix.MSCALE_X] - viewWidth) - tempMVs[Matrix.MTRANS_X];
							}
						}
						Log.i("INFO", "height+" + viewHeight);
						Log.i("INFO", imageHeight + "+mImageHeight * values[Matrix.MSCALE_Y]+" + tempMVs[Matrix.MSCALE_Y]);
						// Applies the same clamp vertically using MSCALE_Y and viewHeight.
						if (imageHeight * tempMVs[Matrix.MSCALE_Y] < viewHeight) {
							dy = 0.0F;
						} else {
							if (tempMVs[Matrix.MTRANS_Y] + dy > 0f) {
								dy = -tempMVs[Matrix.MTRANS_Y];
							} else if (tempMVs[Matrix.MTRANS_Y] + dy < -(imageHeight * tempMVs[Matrix.MSCALE_Y] - viewHeight)) {
								dy = -(imageHeight * tempMVs[Matrix.MSCALE_Y] - viewHeight) - tempMVs[Matrix.MTRANS_Y];
							}
						}
						tempMatrix.postTranslate(dx, dy);
						setImageMatrix(tempMatrix);
					}
				}
				break;
			}

			return true;
		}

		/**
		 * Whether the current X scale differs from the base matrix scale
		 */
		private boolean isScaled() {
			float[] tempMVs1 = new float[9];
			getImageMatrix().getValues(tempMVs1);
			float[] tempMVs2 = new float[9];
			baseMatrix.getValues(tempMVs2);
			return tempMVs1[Matrix.MSCALE_X] != tempMVs2[Matrix.MSCALE_X];
		}

		/**
		 * Measures between pointer indices 0 and 1, so the event needs at least two pointers.
		 */
		private float getPinchDistance(MotionEvent event) {
			float x = event.getX(1) - event.getX(0);
			float y = event.getY(1) - event.getY(0);
			return (float) Math.sqrt(x * x + y * y);
		}

		/** The image this handler serves, for the tap timers. */
		final ZoomImageView getView() {
			return ZoomImageView.this;
		}

		/**
		 * A scaled image returns to baseMatrix; otherwise baseMatrix is scaled by doubleTapScale
		 * about the centre, so a base scale of 2 becomes 4.
		 */
		public final void onDoubleTap() {
			float tempF;
			if (isScaled()) {
				tempF = 1.0F;
			} else {
				tempF = doubleTapScale;
			}
			Log.i("INFO", "双击scale:" + tempF);
			tempMatrix.set(baseMatrix);
			tempMatrix.postScale(tempF, tempF, getWidth() / 2, getHeight() / 2);
			setImageMatrix(tempMatrix);
		}
	}

	OnImageClickListener clickListener;

	public ZoomImageView(Context context) {
		super(context);
		setOnTouchListener(new ZoomTouchHandler());
		setBackgroundColor(Color.parseColor("#000000"));
	}

	/**
	 * While the view is hidden it skips drawing and posts another invalidate, so drawing resumes
	 * on a later frame.
	 */
	@Override
	public final void draw(Canvas canvas) {
		if (getVisibility() == View.VISIBLE) {
			super.draw(canvas);			
		} else {
			postInvalidate();
		}
	}

	@Override
	public final void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		setScaleType(ScaleType.MATRIX);
		// Rebuilt on each call so the fit matches the new bitmap; a null bitmap fails at getWidth.
		baseMatrix = new Matrix();

		int bmWidth = bm.getWidth();
		int bmHeight = bm.getHeight();
		
		// On a 1080x1920 screen a 540x480 bitmap gets scale 2 and a translation of (270, 720).
		// Scaling about (540, 960) then gives a translation of (0, 480), centring the image
		// vertically.
		float firstMS = (float) viewWidth / bmWidth;
		int bmViewHeight = viewHeight;
		int firstMTX = (viewWidth - bmWidth) / 2;
		int firstMTY = (viewHeight - bmHeight) / 2;

		baseMatrix.postTranslate(firstMTX, firstMTY);
		baseMatrix.postScale(firstMS, firstMS, viewWidth / 2, bmViewHeight / 2);
		setImageMatrix(baseMatrix);
		
		float[] mvs = new float[9];
		baseMatrix.getValues(mvs);
		// Reversing the fit recovers the bitmap size: 1080 / 2 = 540 and (1920 - 2 * 480) / 2 =
		// 480.
		imageWidth = viewWidth / mvs[Matrix.MSCALE_X];
		imageHeight = (viewHeight - 2 * mvs[Matrix.MTRANS_Y]) / mvs[Matrix.MSCALE_Y];
	}

	public final void setGetClick(OnImageClickListener listener) {
		clickListener = listener;
	}

	/**
	 * The listener gets true when a second finger starts a pinch and false on every ACTION_UP.
	 */
	public final void setPagerEnble(OnScaleStateListener listener) {
		scaleListener = listener;
	}
}

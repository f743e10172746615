/*
 * A FrameLayout whose content the user drags sideways and then either throws off screen or lets
 * spring back to zero. onTouchEvent scrolls the content with the finger and, on release, starts
 * one of three Scrollers: eased, decelerating or bouncing. computeScroll applies whichever is
 * running, and the overridden scrollTo records the position and chains a bounce after the nudge
 * that a tap triggers. FlingListener hears drags, slide-outs and settles. The Scrollers exist only
 * after onFinishInflate.
 */
package com.galraria.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.galraria.device.DeviceUtils;
import com.circle.beauty.R;

public class OriginalSlideView extends FrameLayout{
	private VelocityTracker velocityTracker;  
	private float lastX;
	private int maxFlingVelocity;
	private int flingThreshold;
	private Scroller decelScroller;
	private Scroller bounceScroller;
	private Scroller easeScroller;

	private Context context;
	
	private boolean ignoreTouch = false;
	/**
	 * Set by a tap; the next scrollTo after decelScroller finishes starts a 900 ms bounce back to
	 * zero.
	 */
	private boolean bounceBallPending = false;

	
	/**
	 * X of the last ACTION_DOWN; each event's deltaX is measured from it.
	 */
	private float touchDownX = 0;

	private FlingListener flingListener;

	private static final class EaseOutInterpolator implements Interpolator {

		public final float getInterpolation(float t) {
			t -= 1.0f;
			// Computes (t-1)^9 + 1, which is 0 at t=0 and 1 at t=1 but already about 0.998 at
			// t=0.5, so nearly all the motion happens early.
			return t * t * t * t * t * t * t * t * t + 1.0f;
		}
	}

	public void setFlingListener(final FlingListener inFlingListener) {
		flingListener = inFlingListener;
	}

	public FlingListener getFlingListener() {
		return flingListener;
	}

	public interface FlingListener {

		void onDragForward();

		void onDragBackward();

		void onSlideOutLeft();

		void onSlideOutRight();

		void onSettle();
	}

	private int shadowPadding;

	public OriginalSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		easeScroller = new Scroller(context, new EaseOutInterpolator());
		decelScroller = new Scroller(context, new DecelerateInterpolator());
		bounceScroller = new Scroller(context, new BounceInterpolator());
		
		// set shadow padding
		Resources r = context.getResources();
		shadowPadding = r.getDimensionPixelSize(R.dimen.wallpaper_padding_shadow);
		
		ViewConfiguration vc = ViewConfiguration.get(context);
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		float density = getResources().getDisplayMetrics().density;
		// A release speed of 500 dp per second, e.g. 1500 px/s at density 3.
		flingThreshold = (int) (density * 500);
	}

	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {

		if (getChildCount() <= 0) {
			return super.onTouchEvent(event);
		}
		
		if(velocityTracker == null){    
        	velocityTracker = VelocityTracker.obtain();     
        }    
		
        velocityTracker.addMovement(event);
		final float currentX = event.getX();
		final int deltaX = (int) (currentX - touchDownX);
		// For a 1080 px view these are 540, 360 and 216 pixels.
		final int width = getWidth() / 2;
		final int edgeWidth = getWidth() / 3;
		final int edgeWidth2 = getWidth() / 5;
		// 0 when the finger is right of where it went down, 1 otherwise.
		final int direction = (deltaX > 0) ? 0 : 1;

		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// After a slide-out, the next press is refused once; returning false on
				// ACTION_DOWN also drops the rest of that gesture.
				if(ignoreTouch){
					ignoreTouch = false;
					return false;
				}
				
				// Stops a running animation so the finger takes over from the current position.
				if (!easeScroller.isFinished()) {
					easeScroller.abortAnimation();
				}
				else if (!bounceScroller.isFinished()) {
					bounceScroller.abortAnimation();
				}
				else if (!decelScroller.isFinished()) {
					decelScroller.abortAnimation();
				}
				lastX = event.getX();
				touchDownX = lastX;
				event.getY();
				break;

			case MotionEvent.ACTION_MOVE:
				final float oldX = lastX;

				final float deltaX2 = oldX - currentX;

				// Positive when the finger moves left; moves of less than one pixel are skipped.
				if((int)deltaX2>=0){
					if((int)deltaX2>0){
						DeviceUtils.needConfirmto();
						scrollBy((int) deltaX2, 0);
					}
				} else {
					scrollBy((int) deltaX2, 0);
				}
				lastX = currentX;

				final boolean xMoved = Math.abs(deltaX2) > 0;

				// Drag callbacks fire only while no animation runs: forward for a positive scroll,
				// backward for a negative one.
				if (xMoved &&
						easeScroller.isFinished() &&
						bounceScroller.isFinished() &&
						decelScroller.isFinished()) {
					if( getScrollX()>0 ){
						DeviceUtils.needConfirmto();
						flingListener.onDragForward();
						
					}else if( getScrollX()<0 ) {
						flingListener.onDragBackward();
					}

					invalidate();
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				
				VelocityTracker tracker = velocityTracker;
				// Pixels per second, capped at the device's maximum fling velocity.
				tracker.computeCurrentVelocity(1000, maxFlingVelocity);
		        int xVelocity = (int) tracker.getXVelocity();
				
				// Flings if the finger travelled over half the width, or over a third of it fast
				// enough. At 1080 px, a 600 px drag always flings, while a 400 px drag flings only
				// above flingThreshold.
				final boolean fling =  Math.abs(deltaX) > width
				       || (Math.abs(xVelocity) > flingThreshold && Math.abs(deltaX) > edgeWidth);

				if( fling ){

					if( direction == 0 ){
						final int scrollX = getScrollX();
						// Ends at -(getRight() + shadowPadding), carrying the content and its
						// shadow fully off to the right. The duration is that distance in ms plus
						// 50.
						final int finalX = -scrollX - getRight() - shadowPadding;
						final int duration = Math.abs(-scrollX - getRight());
						easeScroller.startScroll(scrollX, 0, finalX, 0, duration+50);
						
						flingListener.onSlideOutLeft();
						ignoreTouch = true;
					}else{
						DeviceUtils.needConfirmto();
						final int scrollX = getScrollX();
						final int dx = getRight();
						// Ends at getRight() + shadowPadding, carrying the content off to the
						// left.
						final int finalX = dx - scrollX + shadowPadding;
						final int duration = Math.abs(dx - scrollX);
						easeScroller.startScroll(scrollX, 0, finalX, 0, duration);
						ignoreTouch = true;
						flingListener.onSlideOutRight();
					}
				}else{
					// A near-still tap at rest nudges the content edgeWidth2 pixels: a tap in the
					// left half shifts it right, any other tap shifts it left.
					// setBounceBallAnimation then queues the bounce back.
					if(Math.abs(deltaX) < 5 && Math.abs(getScrollX())<5){
						DeviceUtils.needConfirmto();
						if((int)touchDownX<(getWidth()/2)){
		            		decelScroller.startScroll(getScrollX(), 0, -edgeWidth2, 0, edgeWidth2+50);
		            	}else{
		            		decelScroller.startScroll(getScrollX(), 0, edgeWidth2, 0, edgeWidth2+50);
		            	}
						flingListener.onSettle();
						setBounceBallAnimation(true);
					}else{
						// Far from rest it bounces back over |scrollX| + 3*edgeWidth2 ms; closer
						// in, it eases back over |scrollX| + edgeWidth2 ms. For example, 300 px at
						// width 1080 bounces for 948 ms.
						if(Math.abs(getScrollX()) >= edgeWidth2){
		            		bounceScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, Math.abs(getScrollX())+3*edgeWidth2);
		            	} else {
		            		easeScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, Math.abs(getScrollX())+edgeWidth2);
		            	}
						flingListener.onSettle();
					}
				}

				invalidate();
				if (velocityTracker != null) {
                    velocityTracker.recycle();  
                    velocityTracker = null;  
                }
				break;
		}

		return true;
	}

	@Override
	public void computeScroll() {
		boolean needInvalidate = false;
		
		// All three Scrollers are polled; if more than one is running, the last one applied sets
		// this frame's position.
		if (easeScroller.computeScrollOffset()) {
			scrollTo(easeScroller.getCurrX(), easeScroller.getCurrY());
			needInvalidate = true;
		}
		if (bounceScroller.computeScrollOffset()) {
			scrollTo(bounceScroller.getCurrX(), bounceScroller.getCurrY());
			needInvalidate = true;
		}
		if (decelScroller.computeScrollOffset()) {
			scrollTo(decelScroller.getCurrX(), decelScroller.getCurrY());
			needInvalidate = true;
		}
		if (needInvalidate) {
			invalidate();
		}
	}

	protected int currentScroll = 0;

	protected int targetScroll = 0;
	
	void setBounceBallAnimation(boolean bounceBallPending) {
		this.bounceBallPending = bounceBallPending;
	}

	@Override
	public void scrollBy(int x, int y) {
		// Offsets from targetScroll, which scrollTo keeps equal to the applied scroll.
		scrollTo(targetScroll + x, y);
	}

	@Override
	public void scrollTo(int x, int y) {
		targetScroll = x;
		currentScroll = x;
		super.scrollTo(x, y);
		invalidate();

		// Runs on every scrollTo, including those from computeScroll, so the bounce starts on the
		// first call after the nudge has finished.
		if (bounceBallPending && decelScroller.isFinished()) {
			final int finalX = -getScrollX();
			bounceScroller.startScroll(getScrollX(), 0, finalX, 0, 900);
			bounceBallPending = false;
		}
	}

}

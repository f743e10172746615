/*
 * Makes an image view that one finger drags and two fingers pinch-zoom. A down event records where
 * the finger grabbed the view, moves re-lay it out at raw screen coordinates, and a second finger
 * switches the gesture to scaling by the ratio of finger distances. Zoom limits come from
 * setImageBitmap.
 */
package cn.v6.sixrooms.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DragImageView extends ImageView {

	/**
	 * Zoom width limits, set only by setImageBitmap and zero until then.
	 */
	private int MAX;
	private int MIN;
	private int current_x;
	private int current_y;
	private int m_x;
	private int m_y;
	private int d_x;
	private int d_y;
	private int start_x;
	private int start_y;
	private boolean isBack;
	private boolean isMove;
	private float beforeLenght;
	private float afterLenght;
	private float scale_temp;

	private int current_Left;
	private int current_Top;
	private int current_Right;
	private int current_Bottom;
	private int bitmap_W;
	private Activity activity;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}


	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragImageView(Context context) {
		super(context);
	}


	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		bitmap_W = bitmap.getWidth();
		// A 200-pixel-wide bitmap allows growth while width is at most 600 and shrinking while it
		// is at least 100.
		MAX = 3 * bitmap_W;
		MIN = bitmap_W / 2;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			onTouchDown(event);
			break;

		case MotionEvent.ACTION_UP:
			// a tap without dragging closes the hosting activity
			if (isBack)
				activity.finish();
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			onPointerDown(event);
			break;

		case MotionEvent.ACTION_POINTER_UP:
			break;

		case MotionEvent.ACTION_MOVE:
			onTouchMove(event);
			break;
		}

		return true;
	}


	void onTouchDown(MotionEvent event) {
		current_x = (int) event.getRawX();
		current_y = (int) event.getRawY();
		start_x = (int) event.getX();
		start_y = current_y - getTop();
		d_x = (int) event.getX();
		d_y = (int) event.getY();
		isBack = true;
		isMove = true;
	}


	void onPointerDown(MotionEvent event) {

		if (event.getPointerCount() == 2) {
			beforeLenght = getDistance(event);
		}
		// After a second finger the rest of the gesture only scales; pointer-up leaves dragging
		// off until the next ACTION_DOWN.
		isBack = false;
		isMove = false;
	}


	void onTouchMove(MotionEvent event) {
		if (isMove) {
			m_x = (int) event.getX();
			m_y = (int) event.getY();

			if (Math.abs(m_x - d_x) > 1 || Math.abs(m_y - d_y) > 1) {
				isBack = false;
			}

			// Uses the raw position stored at the previous event, then stores this one, so the
			// view trails the finger by one event.
			int left = current_x - start_x;
			int right = current_x + getWidth() - start_x;
			int top = current_y - start_y;
			int bottom = current_y - start_y + getHeight();
			setPosition(left, top, right, bottom);

			current_x = (int) event.getRawX();
			current_y = (int) event.getRawY();

		} else {

			if (event.getPointerCount() == 2) {
				afterLenght = getDistance(event);
				// Changes of 5 pixels or less are ignored; updating beforeLenght makes each step
				// relative to the last applied distance.
				if (Math.abs(afterLenght - beforeLenght) > 5) {
					scale_temp = (float) afterLenght / beforeLenght;
					setScale(scale_temp);
					beforeLenght = afterLenght;
				}
			}
		}
	}


	/**
	 * Needs two pointers; both callers check the count first.
	 */
	float getDistance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}


	private void setPosition(int left, int top, int right, int bottom) {
		layout(left, top, right, bottom);
	}


	void setScale(float temp) {

		// Each side moves a quarter of the size change: width 400 and temp 1.5 give 50, widening
		// the frame to 500.
		int d_x = (int) (getWidth() * Math.abs(1 - temp)) / 4;
		int d_y = (int) (getHeight() * Math.abs(1 - temp)) / 4;

		if (temp > 1 && getWidth() <= MAX) {

			current_Left = getLeft() - d_x;
			current_Top = getTop() - d_y;
			current_Right = getRight() + d_x;
			current_Bottom = getBottom() + d_y;

			setFrame(current_Left, current_Top, current_Right, current_Bottom);

		} else if (temp < 1 && getWidth() >= MIN) {

			current_Left = getLeft() + d_x;
			current_Top = getTop() + d_y;
			current_Right = getRight() - d_x;
			current_Bottom = getBottom() - d_y;

			setFrame(current_Left, current_Top, current_Right, current_Bottom);

		}

	}

}

package com.galraria.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.a.a.AttrIds;
import com.galraria.device.DisplayUtils;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * ViewPager whose first and last pages can be pulled past the edge, by up to
 * overscroll_translation pixels, and spring back over overscroll_animation_duration ms.
 */
public class BounceBackViewPager extends ViewPager {
	private final int maxTranslation;
	private final int duration;
	private final BounceBackAnimation bounce = new BounceBackAnimation();
	private float lastX;
	private float overscroll;

	public BounceBackViewPager(Context context) {
		this(context, null);
	}

	public BounceBackViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.Styleable.BounceBackViewPager);
		maxTranslation = a.getDimensionPixelSize(AttrIds.Styleable.BounceBackViewPager_overscroll_translation, DisplayUtils.dipToPx(100f));
		duration = a.getInt(AttrIds.Styleable.BounceBackViewPager_overscroll_animation_duration, 400);
		a.recycle();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int last = getAdapter() == null ? 0 : getAdapter().getCount() - 1;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - lastX;
			lastX = event.getX();
			// pulled right on the first page or left on the last one
			if ((getCurrentItem() == 0 && overscroll + dx > 0) || (getCurrentItem() == last && overscroll + dx < 0)) {
				overscroll = Math.max(-maxTranslation, Math.min(maxTranslation, overscroll + dx));
				ViewHelper.setTranslationX(this, overscroll);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (overscroll != 0) {
				bounce.start();
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	final class BounceBackAnimation {
		private ObjectAnimator animator;

		void start() {
			animator = ObjectAnimator.ofFloat(BounceBackViewPager.this, "translationX", overscroll, 0f);
			animator.setDuration(duration);
			animator.addListener(new AnimatorEndListener(this));
			animator.start();
		}

		void onAnimationFinished() {
			overscroll = 0;
			animator = null;
		}
	}
}

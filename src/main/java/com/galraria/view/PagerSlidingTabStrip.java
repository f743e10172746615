package com.galraria.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.AttrIds;
import com.galraria.device.DisplayUtils;

/**
 * Tab strip of a ViewPager: one tab per page title, an indicator under the current tab that
 * follows the swipe, and the row scrolled so the current tab stays in view. Styled with the psts
 * attributes of AttrIds.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	ViewPager pager;
	int currentPosition;
	private float currentOffset;
	private int lastScrollX;
	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint();
	private final int indicatorColor, underlineColor, dividerColor;
	private final int indicatorHeight, underlineHeight, dividerPadding, tabPadding, scrollOffset;
	private final int tabBackground;
	private final boolean shouldExpand, textAllCaps;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.Styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(AttrIds.Styleable.PagerSlidingTabStrip_pstsIndicatorColor, 0xFF666666);
		underlineColor = a.getColor(AttrIds.Styleable.PagerSlidingTabStrip_pstsUnderlineColor, 0x1A000000);
		dividerColor = a.getColor(AttrIds.Styleable.PagerSlidingTabStrip_pstsDividerColor, 0x1A000000);
		indicatorHeight = a.getDimensionPixelSize(AttrIds.Styleable.PagerSlidingTabStrip_pstsIndicatorHeight, DisplayUtils.dipToPx(8f));
		underlineHeight = a.getDimensionPixelSize(AttrIds.Styleable.PagerSlidingTabStrip_pstsUnderlineHeight, DisplayUtils.dipToPx(2f));
		dividerPadding = a.getDimensionPixelSize(AttrIds.Styleable.PagerSlidingTabStrip_pstsDividerPadding, DisplayUtils.dipToPx(12f));
		tabPadding = a.getDimensionPixelSize(AttrIds.Styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, DisplayUtils.dipToPx(24f));
		scrollOffset = a.getDimensionPixelSize(AttrIds.Styleable.PagerSlidingTabStrip_pstsScrollOffset, DisplayUtils.dipToPx(52f));
		tabBackground = a.getResourceId(AttrIds.Styleable.PagerSlidingTabStrip_pstsTabBackground, 0);
		shouldExpand = a.getBoolean(AttrIds.Styleable.PagerSlidingTabStrip_pstsShouldExpand, false);
		textAllCaps = a.getBoolean(AttrIds.Styleable.PagerSlidingTabStrip_pstsTextAllCaps, true);
		a.recycle();
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(new PageListener());
		tabsContainer.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			TextView tab = new TextView(getContext());
			CharSequence title = pager.getAdapter().getPageTitle(i);
			tab.setText(textAllCaps && title != null ? title.toString().toUpperCase() : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			if (tabBackground != 0) {
				tab.setBackgroundResource(tabBackground);
			}
			tab.setOnClickListener(new TabClickListener(this, i));
			tabsContainer.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));
	}

	/** Scrolls the row to the tab at position, moved on by offset pixels of a swipe. */
	void scrollToTab(int position, int offset) {
		if (tabsContainer.getChildCount() == 0) {
			return;
		}
		int scrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			scrollX -= scrollOffset;
		}
		if (scrollX != lastScrollX) {
			lastScrollX = scrollX;
			scrollTo(scrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		if (count == 0) {
			return;
		}
		int height = getHeight();
		View tab = tabsContainer.getChildAt(currentPosition);
		float left = tab.getLeft();
		float right = tab.getRight();
		// between two tabs the indicator slides by the swipe's offset
		if (currentOffset > 0 && currentPosition < count - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left = currentOffset * next.getLeft() + (1 - currentOffset) * left;
			right = currentOffset * next.getRight() + (1 - currentOffset) * right;
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
		paint.setColor(underlineColor);
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
		paint.setColor(dividerColor);
		for (int i = 0; i < count - 1; i++) {
			View t = tabsContainer.getChildAt(i);
			canvas.drawLine(t.getRight(), dividerPadding, t.getRight(), height - dividerPadding, paint);
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.currentPosition = currentPosition;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		currentPosition = saved.currentPosition;
		requestLayout();
	}

	private final class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentOffset = positionOffset;
			scrollToTab(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			invalidate();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToTab(pager.getCurrentItem(), 0);
			}
		}

		@Override
		public void onPageSelected(int position) {
		}
	}

	static class SavedState extends BaseSavedState {
		int currentPosition;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, byte unused) {
			super(in);
			currentPosition = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPosition);
		}

		@SuppressWarnings("unchecked")
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
	}
}

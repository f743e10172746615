/*
 * Horizontal strip of tab titles kept in step with a ViewPager. setViewPager installs a
 * PageChangeForwarder on the pager and builds one TextView per page; the forwarder scrolls the
 * strip as pages move, restyles the tabs on selection and passes every callback on to the listener
 * given to setOnPageChangeListener. The current tab is bold and larger, the others plain, and
 * every title is uppercased with the device locale.
 */
package com.galraria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galraria.device.DisplayUtils;

import java.util.Locale;

/**
 * 滑动tab按钮
 * 
 */
public class SlideTabView extends HorizontalScrollView{

	/**
	 * Gets each pager callback as well as the strip, because the pager's own listener slot is
	 * taken by pageListener.
	 */
	public ViewPager.OnPageChangeListener pageChangeListener;

	ViewPager viewPager;

	/**
	 * Number of tabs; 0 until setViewPager runs, which makes scrollToTab and onDraw return early.
	 */
	int pageCount;
	private final PageChangeForwarder pageListener = new PageChangeForwarder();
	/**
	 * Page index and fraction from the latest onPageScrolled.
	 */
	int currentPage = 0;
	private float positionOffset = 0;

	/**
	 * Pixels left visible to the left of the current tab when scrolling; this value is not scaled
	 * by density.
	 */
	private final int edgeOffset = 52;
	private final int tabPadding;
	private final int selectedTextSize;
	private final int normalTextSize;
	private final int normalTextColor;
	private final int selectedTextColor;
	private Locale locale;
	final LinearLayout tabContainer;
	/**
	 * Last scroll position applied by scrollToTab, used to skip repeated scrollTo calls.
	 */
	int scrollX = 0;

	public SlideTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The values from DisplayUtils.dipToPx are applied later with COMPLEX_UNIT_PX, so they are
		// used as raw pixels with no further scaling.
		this.tabPadding = DisplayUtils.dipToPx(20.0F);
		this.selectedTextSize = DisplayUtils.dipToPx(16.0F);
		this.normalTextSize = DisplayUtils.dipToPx(13.0F);
		this.normalTextColor = 0xff999999;
		this.selectedTextColor = 0xfff3f3f3;
		setFillViewport(true);
		// A ViewGroup skips onDraw unless willNotDraw is cleared.
		setWillNotDraw(false);
		tabContainer = new LinearLayout(context);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		addView(tabContainer);
		if (this.locale == null) {
			this.locale = getResources().getConfiguration().locale;
		}
	}
	
	public SlideTabView(Context paramContext) {
		this(paramContext, null);
	}

	public SlideTabView(Context paramContext, AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
	}

	/**
	 * 设置ViewPager
	 * 
	 * @param pViewPager
	 */
	public void setViewPager(ViewPager pViewPager) {
		this.viewPager = pViewPager;
		// The adapter is required here because populateTabs reads the page count and titles from
		// it.
		if (pViewPager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// This replaces any listener already on the pager; outside listeners go through
		// setOnPageChangeListener instead.
		pViewPager.setOnPageChangeListener(this.pageListener);
		populateTabs();
	}

	/***
	 * ViewPager页面滑动监听
	 * 
	 * @param listener
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener){
		this.pageChangeListener = listener;
	}

	/**
	 * 加载标题
	 */
	private void populateTabs() {
		this.tabContainer.removeAllViews();
		this.pageCount = this.viewPager.getAdapter().getCount();
		for (int i = 0; i < this.pageCount; i++) {
			// Tabs are rebuilt from scratch, and every page title must be non-null because
			// toString is called on it.
			final String text = this.viewPager.getAdapter().getPageTitle(i).toString();
			TextView textView = new TextView(getContext());
			textView.setText(text);
			textView.setGravity(Gravity.CENTER);
			textView.setSingleLine();
			textView.setFocusable(true);
			// Each tab's click listener is given its own page index.
			textView.setOnClickListener(new SlideTabClickListener(this, i));

			textView.setPadding(tabPadding, 0, tabPadding, 0);
			LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			tabLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			this.tabContainer.addView(textView, i, tabLayoutParams);
		}
		updateTabStyles();

		getViewTreeObserver().addOnGlobalLayoutListener(new SlideTabLayoutListener(this));
	}

	/**
	 * 更新标题样式
	 */
	private void updateTabStyles() {
		for (int i = 0; i < this.pageCount; i++) {
			View v = this.tabContainer.getChildAt(i);
			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				// Styling follows the pager's current item, not currentPage, which changes during
				// a swipe.
				if (this.viewPager.getCurrentItem() == i) {
					tv.setTypeface(Typeface.DEFAULT_BOLD);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
					tv.setTextColor(selectedTextColor);
				} else {
					tv.setTypeface(Typeface.DEFAULT);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
					tv.setTextColor(normalTextColor);
				}
				// Uppercasing uses the stored locale, so case rules follow the device language.
				tv.setText(tv.getText().toString().toUpperCase(locale));
			}
		}
	}

	@Override
	protected void onDraw(Canvas paramCanvas) {
		super.onDraw(paramCanvas);
		// Nothing is drawn in edit mode or before any tab exists.
		if (isInEditMode() || pageCount == 0) {
			return;
		}
		View localView1 = this.tabContainer.getChildAt(this.currentPage);

		int i = localView1.getLeft();
		int j = localView1.getRight();
		if ((this.positionOffset > 0) && (this.currentPage < this.pageCount - 1)) {
			View localView2 = this.tabContainer.getChildAt(1 + this.currentPage);
			int k = localView2.getLeft();
			int m = localView2.getRight();
			float f1 = this.positionOffset;
			float f2 = this.positionOffset * j + i * (1 - f1);
			float f3 = this.positionOffset * m + k * (1 - f1);
		}

	}

	/**
	 * Scrolls so the tab at position, shifted by offset pixels, sits edgeOffset from the left
	 * edge; e.g. left 300 and offset 40 give 288. Only position 0 with no offset skips the margin
	 * and scrolls to the tab's own left.
	 */
	final void scrollToTab(int position, int offset) {
		if (pageCount == 0) {
			return;
		}
		int scrollX = tabContainer.getChildAt(position).getLeft() + offset;
		if ((position > 0) || (offset > 0)) {
			scrollX -= edgeOffset;
		}
		if (scrollX != this.scrollX) {
			this.scrollX = scrollX;
			scrollTo(scrollX, 0);
		}
	}

	private final class PageChangeForwarder implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPage = position;
			SlideTabView.this.positionOffset = positionOffset;
			// The offset is the current tab's width times the swipe fraction; e.g. width 120 and
			// fraction 0.5 give 60.
			int offset = (int) (tabContainer.getChildAt(position).getWidth() * positionOffset);
			scrollToTab(position, offset);
			invalidate();
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// State 0 is ViewPager's idle state, so when a swipe settles the strip snaps to the
			// current tab with no offset.
			if (state == 0) {
				scrollToTab(viewPager.getCurrentItem(), 0);
			}
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(position);
			}
			updateTabStyles();
		}
	}
}

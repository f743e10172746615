/*
 * Feeds a ViewPager with pages of an expression keyboard, where each page object supplies both its
 * own view and the smileys to show on it. instantiateItem loads the page's smileys into that view
 * and attaches it, and destroyItem detaches it again. Because every page reports POSITION_NONE, a
 * notifyDataSetChanged after setExpressionViews makes the pager rebuild all of its pages.
 */
package cn.v6.sixrooms.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sixrooms.widgets.phone.ExpressionGroup;
import cn.v6.sixrooms.widgets.phone.ExpressionKeyboard;

import java.util.ArrayList;

/**
 * @Description:表情适配器
 */
public class ExpressionPagerAdapter extends PagerAdapter {
	/** 显示表情的页面集合 */
	private ArrayList<ExpressionKeyboard.PageSmily> expressionViews;
	
	public ExpressionPagerAdapter(ArrayList<ExpressionKeyboard.PageSmily> expressionViews2) {
		super();
		this.expressionViews = expressionViews2;
	}

	public ArrayList<ExpressionKeyboard.PageSmily> getExpressionViews() {
		return expressionViews;
	}

	public void setExpressionViews(ArrayList<ExpressionKeyboard.PageSmily> expressionViews) {
		this.expressionViews = expressionViews;
	}

	@Override
	public int getItemPosition(Object object) {
	    // POSITION_NONE tells ViewPager that every existing page is gone, so each one is destroyed
	    // and instantiated again on the next data change.
	    return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return expressionViews.size();
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The key object returned by instantiateItem is the page view itself, so identity
		// comparison is enough.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page's view must be an ExpressionGroup, or the cast throws. It is attached as-is, so
		// it must have no parent at this point, otherwise addView throws IllegalStateException.
		ExpressionGroup view = (ExpressionGroup) expressionViews.get(position).getView();
		view.setData(expressionViews.get(position).getSmilys());
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page's own view, even if the list has since been swapped or shrunk.
		container.removeView((View) object);
	}
	
}

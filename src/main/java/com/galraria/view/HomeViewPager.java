/*
 * A ViewPager that ignores all user touches: both touch hooks return false, so the user cannot
 * swipe it. Pages change only when code sets the current item, and touches go to the pages
 * themselves.
 */
package com.galraria.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HomeViewPager extends ViewPager {

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepting leaves every gesture to the current page's views.
        return false;
    }

    protected HomeViewPager() {
        super(null);
    }

    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}

package com.galraria.view;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * Both touch handlers return false, so the user can never swipe between pages.
 */
public class HomeViewPager extends ViewPager {

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    protected HomeViewPager() {
        super(null);
    }

}

/*
 * A ViewPager whose paging can be switched off. While touchBlocked is true, both touch hooks
 * return false without reaching ViewPager, so the pager neither intercepts nor handles gestures
 * and the events pass on to other views.
 */
package com.galraria.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AlbumViewPager extends ViewPager {

    private boolean touchBlocked = false;

    public AlbumViewPager(Context context) {
        super(context);
    }

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (touchBlocked)
            return false;
        return super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the gesture to the pager's children instead of the pager
        // taking it over.
        if (touchBlocked)
            return false;
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The flag is stored exactly as given: true blocks paging and false restores it.
     */
    public void setPagerEnble(boolean enable) {
        touchBlocked = enable;
    }

}

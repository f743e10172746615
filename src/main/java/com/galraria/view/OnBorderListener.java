/*
 * Reports, at most once a second, that the user is dragging a ViewPager against its first or last
 * page. It detects this as zero scroll offset while onPageScrollStateChanged has recorded the
 * dragging state. Subclasses supply getPageCount, override onBorderEvent, and still implement
 * onPageSelected.
 */
package com.galraria.view;

import android.support.v4.view.ViewPager;

public abstract class OnBorderListener implements ViewPager.OnPageChangeListener {
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private long lastBorderTime = 0;
 
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        long curTime = System.currentTimeMillis();
 
        //isBorder为是否到达边界标志位
        boolean isBorder = positionOffset == 0 && positionOffsetPixels == 0
                && scrollState == ViewPager.SCROLL_STATE_DRAGGING;
 
        //这里防止多次调用onBorderEvent
        if (isBorder && (curTime - lastBorderTime) >= 1000) {
            lastBorderTime = curTime;
        } else {
            isBorder = false;
        }
 
        //分别对应三种情况：仅一页、最后一页及最开始第一页
        if (isBorder) {
            // A single page is checked first because position 0 is then both first and last; that
            // case reports 2, the last page 3 and the first page 1.
            if (getPageCount() == 1) {
                onBorderEvent(2);
            } else if (position == getPageCount() - 1) {
                onBorderEvent(3);
            } else if (position == 0) {
                onBorderEvent(1);
            }
        }
    }
 
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }
 
    /**
     * 到达边界时回调此方法
     */
    public void onBorderEvent(int type) {
    }
 
    // 这里需要实现一个返回总的页数的方法
    public abstract int getPageCount();
}

package com.galraria.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * The lock screen's panel. While safe unlock is enabled a downward slide pulls it down, and let
 * go past a third of its height it tells the listener; the screens with a secret turn it off.
 */
public class PanelDownView extends FrameLayout {

    public interface SlideListener {
        void onSlideDown();
    }

    private final Scroller scroller;
    private final int touchSlop;
    private boolean safeUnlockEnabled = true;
    private SlideListener slideListener;
    private float downX, downY;

    public PanelDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSafeUnlockEnabled(boolean enabled) {
        safeUnlockEnabled = enabled;
    }

    public void setSafeUnlockListener(SlideListener listener) {
        slideListener = listener;
    }

    /** Takes the gesture from the children once it is a downward slide. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        float dy = event.getY() - downY;
        return safeUnlockEnabled && event.getAction() == MotionEvent.ACTION_MOVE && dy > touchSlop
                && dy > Math.abs(event.getX() - downX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!safeUnlockEnabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollTo(0, (int) -Math.max(0, event.getY() - downY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean down = event.getY() - downY > getHeight() / 3;
                restart();
                if (down && slideListener != null) {
                    slideListener.onSlideDown();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    /** Lets the panel slide back into place. */
    public void restart() {
        scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 300);
        invalidate();
    }

    public void pause() {
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    public void release() {
        pause();
        slideListener = null;
    }
}

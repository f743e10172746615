package com.galraria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A door over the lock screen that the finger pulls up. Let go past a third of its height, it
 * opens and unlocks; short of that it falls back.
 */
public class PullDoorView extends RelativeLayout {

    private ActionListener unlockListener;
    private float downY;

    public PullDoorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnUnlockListener(ActionListener listener) {
        unlockListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollTo(0, (int) Math.max(0, downY - event.getY()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getScrollY() > getHeight() / 3 && unlockListener != null) {
                    unlockListener.onAction();
                } else {
                    scrollTo(0, 0);
                }
                break;
        }
        return true;
    }
}

/*
 * A FrameLayout whose measured size can be pinned from code. Once setFixedSize stores a positive
 * width and height, onMeasure replaces whatever specs the parent gives with EXACTLY specs of those
 * sizes, and children are measured against them. A zero or negative value in either one restores
 * normal measuring.
 */
package com.galraria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomFrameLayout extends FrameLayout {

    private int fixedWidth;
    private int fixedHeight;

    public CustomFrameLayout(Context context) {
        super(context);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the values are stored; no layout is requested here, so the new size applies at the next
     * measure pass.
     */
    public final void setFixedSize(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes must be positive; if only one is set, the parent's specs are used for both
        // dimensions.
        if (fixedWidth > 0 && fixedHeight > 0) {
            int widthSpec = MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthSpec, heightSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}

package com.galraria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view whose size can be pinned to exact pixels, like CustomFrameLayout; shape 1 shows the
 * image in a circle (the avatar).
 */
public class CustomImageView extends ImageView {

    private int fixedWidth;
    private int fixedHeight;
    private int shape;
    private final Path clip = new Path();

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setFixedSize(int width, int height) {
        setFixedSize(width, height, 0);
    }

    public final void setFixedSize(int width, int height, int shape) {
        fixedWidth = width;
        fixedHeight = height;
        this.shape = shape;
        requestLayout();
    }

    public final void setImageSize(int width, int height) {
        setFixedSize(width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedWidth > 0 && fixedHeight > 0) {
            setMeasuredDimension(fixedWidth, fixedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shape == 1) {
            clip.reset();
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}

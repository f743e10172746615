package com.galraria.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * Icons on a slowly turning circle of the given radius; a tap on an icon selects its item.
 */
public class RoundSpinView extends View implements Runnable {

    /** One icon of the circle, at its angle in degrees. */
    public static class SpinItem extends MenuPopup.MenuEntry {
        public int degree;
        public Bitmap icon;
    }

    private static final long FRAME_MS = 40;
    private final SpinItem[] items;
    private final float radius;
    private int rotation;
    private boolean running;

    public RoundSpinView(Context context, SpinItem[] items, float radius) {
        super(context);
        this.items = items;
        this.radius = radius;
    }

    private int iconSize() {
        int size = 0;
        for (SpinItem item : items) {
            if (item.icon != null) {
                size = Math.max(size, Math.max(item.icon.getWidth(), item.icon.getHeight()));
            }
        }
        return size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (2 * radius) + iconSize();
        setMeasuredDimension(size, size);
    }

    /** The centre of the item's icon: x at index 0, y at 1. */
    private float centre(SpinItem item, int axis) {
        double angle = Math.toRadians(item.degree + rotation);
        return axis == 0 ? getWidth() / 2f + (float) (radius * Math.cos(angle))
                : getHeight() / 2f + (float) (radius * Math.sin(angle));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (SpinItem item : items) {
            if (item.icon != null) {
                canvas.drawBitmap(item.icon, centre(item, 0) - item.icon.getWidth() / 2f,
                        centre(item, 1) - item.icon.getHeight() / 2f, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float reach = Math.max(iconSize() / 2f, 1);
            for (SpinItem item : items) {
                if (Math.hypot(event.getX() - centre(item, 0), event.getY() - centre(item, 1)) <= reach) {
                    item.select();
                    break;
                }
            }
        }
        return true;
    }

    /** Turns the circle one degree a frame while resumed. */
    @Override
    public void run() {
        if (running) {
            rotation = (rotation + 1) % 360;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    }

    public void resume() {
        if (!running) {
            running = true;
            postDelayed(this, FRAME_MS);
        }
    }

    public void pause() {
        running = false;
        removeCallbacks(this);
    }

    public void release() {
        pause();
        for (SpinItem item : items) {
            item.icon = null;
        }
    }
}

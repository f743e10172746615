/*
 * A drawable that forwards every drawing, state and size call to a wrapped drawable while holding
 * a weak link back to the ImageRequest that showed it. A view displaying the wrapper can thus be
 * traced to its earlier request, which createForView cancels before the view is reused. Each
 * method first checks the wrapped drawable and, when it is null, returns a neutral value such as
 * 0, false, null or TRANSPARENT instead of forwarding. When built without a request the wrapped
 * drawable is dropped too, so the wrapper is blank.
 */
package com.b.b;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

@SuppressWarnings("all")
public final class DrawableWrapper extends Drawable {

    /**
     * Weak so a wrapper still attached to a view does not keep its request alive;
     * ImageRequest.clear empties this reference.
     */
    WeakReference<ImageRequest> callback;
    Drawable drawable;

    DrawableWrapper(Drawable wrappedDrawable,
                    ImageRequest hostRequest) {
        this.drawable = wrappedDrawable;
        // With no host request the drawable is discarded as well, leaving a wrapper that draws
        // nothing and reports zero size.
        if (hostRequest != null) {
            this.callback = new WeakReference<ImageRequest>(hostRequest);
        } else {
            this.callback = null;
            this.drawable = null;
        }
    }

    /**
     * Cancels the owning request's load, detaching it from its task, so a recycled view does not
     * later receive the old image; does nothing once the request is collected or cleared.
     */
    public final void notifyCallbackReleased() {
        if (callback != null) {
            ImageRequest hostRequest = callback.get();
            if (hostRequest != null) {
                hostRequest.cancelLoad();
            }
        }
        return;
    }

    /**
     * Drawing goes straight to the wrapped drawable, which paints within the bounds forwarded to
     * it by setBounds.
     */
    public final void draw(Canvas canvas) {
        if (this.drawable == null) {
            return;
        }
        this.drawable.draw(canvas);
    }

    public final void setAlpha(int alpha) {
        if (this.drawable == null) {
            return;
        }
        this.drawable.setAlpha(alpha);
    }

    public final void setColorFilter(ColorFilter cf) {
        if (this.drawable == null) {
            return;
        }
        this.drawable.setColorFilter(cf);
    }

    /**
     * An empty wrapper reports TRANSPARENT so the view treats it as drawing nothing.
     */
    public final int getOpacity() {
        int result = PixelFormat.TRANSPARENT;
        if (this.drawable == null) {
            return result;
        }
        return this.drawable.getOpacity();
    }

    /**
     * The bounds are forwarded without calling the superclass, so the wrapper's own bounds are not
     * updated; only the wrapped drawable tracks them.
     */
    public final void setBounds(int left, int top, int right, int bottom) {
        if (this.drawable == null) {
            return;
        }
        this.drawable.setBounds(left, top, right, bottom);
    }

    public final void setBounds(Rect bounds) {
        if (this.drawable == null) {
            return;
        }
        this.drawable.setBounds(bounds);
    }

    public final void setChangingConfigurations(int configs) {
        if (this.drawable == null) {
            return;
        }
        this.drawable.setChangingConfigurations(configs);
    }

    public final int getChangingConfigurations() {
        if (this.drawable == null) {
            return 0;
        }
        return this.drawable.getChangingConfigurations();
    }

    public final void setDither(boolean dither) {
        if (this.drawable == null) {
            return;
        }
        this.drawable.setDither(dither);
    }

    public final void setFilterBitmap(boolean filter) {
        if (this.drawable == null) {
            return;
        }
        this.drawable.setFilterBitmap(filter);
    }

    /**
     * Invalidation and scheduling act on the wrapped drawable and its own callback, not on the
     * wrapper's.
     */
    public final void invalidateSelf() {
        if (this.drawable == null) {
            return;
        }
        this.drawable.invalidateSelf();
    }

    public final void scheduleSelf(Runnable what, long when) {
        if (this.drawable == null) {
            return;
        }
        this.drawable.scheduleSelf(what, when);
    }

    public final void unscheduleSelf(Runnable what) {
        if (this.drawable == null) {
            return;
        }
        this.drawable.unscheduleSelf(what);
    }

    public final void setColorFilter(int color, PorterDuff.Mode mode) {
        if (this.drawable == null) {
            return;
        }
        this.drawable.setColorFilter(color, mode);
    }

    public final void clearColorFilter() {
        if (this.drawable == null) {
            return;
        }
        this.drawable.clearColorFilter();
    }

    public final boolean isStateful() {
        if (this.drawable == null) {
            return false;
        }
        return this.drawable.isStateful();
    }

    /**
     * State changes are forwarded so stateful drawables such as selectors still react to pressed
     * or focused views.
     */
    public final boolean setState(int[] stateSet) {
        if (this.drawable == null) {
            return false;
        }
        return this.drawable.setState(stateSet);
    }

    public final int[] getState() {
        if (this.drawable == null) {
            return null;
        }
        return this.drawable.getState();
    }

    public final Drawable getCurrent() {
        if (this.drawable == null) {
            return null;
        }

        return this.drawable.getCurrent();
    }

    public final boolean setVisible(boolean visible, boolean restart) {
        if (this.drawable == null) {
            return false;
        }

        return this.drawable.setVisible(visible, restart);
    }

    public final Region getTransparentRegion() {
        if (this.drawable == null) {
            return null;
        }
        return this.drawable.getTransparentRegion();
    }

    /**
     * An empty wrapper has intrinsic size 0 by 0, which ImageView uses when scaling with
     * CENTER_INSIDE.
     */
    public final int getIntrinsicWidth() {
        if (this.drawable == null) {
            return 0;
        }
        return this.drawable.getIntrinsicWidth();
    }

    public final int getIntrinsicHeight() {
        if (this.drawable == null) {
            return 0;
        }
        return this.drawable.getIntrinsicHeight();
    }

    public final int getMinimumWidth() {
        if (this.drawable == null) {
            return 0;
        }
        return this.drawable.getMinimumWidth();
    }

    public final int getMinimumHeight() {
        if (this.drawable == null) {
            return 0;
        }
        return this.drawable.getMinimumHeight();
    }

    public final boolean getPadding(Rect padding) {
        if (this.drawable == null) {
            return false;
        }
        return this.drawable.getPadding(padding);
    }

    /**
     * Returns the wrapped drawable's result rather than this wrapper, so a caller of mutate,
     * getCurrent or getConstantState works with the inner drawable and loses the link to the
     * request.
     */
    public final Drawable mutate() {
        if (this.drawable == null) {
            return null;
        }

        return this.drawable.mutate();
    }

    public final Drawable.ConstantState getConstantState() {
        if (this.drawable == null) {
            return null;
        }

        return this.drawable.getConstantState();
    }

};

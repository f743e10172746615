/*
 * Default ImageRequest.ViewDisplayer, used whenever a request is built without one. It only acts
 * on ImageView targets and ignores other views. A loaded bitmap is center-cropped to fill the
 * view, while placeholder and error drawables or resources are centered inside it.
 */
package com.b.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

@SuppressWarnings("all")
final class DefaultViewDisplayer implements ImageRequest.ViewDisplayer {

    DefaultViewDisplayer() {
        super();
    }

    public final void displayBitmap(View view, Bitmap bm) {
        if (view instanceof ImageView) {
            ((ImageView)view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((ImageView)view).setImageBitmap(bm);
        }
    }

    @Override
    public final void displayDrawable(View view, Drawable dw) {
        // A null drawable is ignored, so the view keeps whatever it showed before.
        if (view instanceof ImageView && dw != null) {
            ((ImageView)view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ((ImageView)view).setImageDrawable(dw);
        }
    }

    @Override
    public final void displayResource(View view, int resId) {
        // Resource ids of -1, the request default meaning none, and 0 are skipped.
        if (view instanceof ImageView && resId > 0) {
            ((ImageView)view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ((ImageView)view).setImageResource(resId);
        }
    }

    @Override
    public final Drawable getViewDrawable(View view) {
        // ImageRequest.createForView uses this to find a DrawableWrapper left on the view by an
        // earlier request.
        if (view instanceof ImageView) {
            return ((ImageView)view).getDrawable();
        } else {
            return null;
        }
    }

    @Override
    public final void clearView() {
        // 预留钩子
    }
}

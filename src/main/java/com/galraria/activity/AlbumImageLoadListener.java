/*
 * Shows album images for the pager adapter through the ImageRequest.ViewDisplayer callbacks. Only
 * two callbacks change the view: a delivered bitmap, and the request for the view's current
 * drawable. The clear, default-drawable and error callbacks only write a log line.
 */
package com.galraria.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.galraria.view.ZoomImageView;
import com.circle.beauty.R;

final class AlbumImageLoadListener implements com.b.b.ImageRequest.ViewDisplayer{
    
    final AlbumDetailActivity.DPagerAdapter adapter;
    
    AlbumImageLoadListener(AlbumDetailActivity.DPagerAdapter dPagerAdapter) {
        this.adapter=dPagerAdapter;
    }

    @Override
    public final void clearView()
    {
        Log.i("INFO", "onUpdate~~~~~~~~~~~~~~~~~~~~~~~");
    }

    @Override
    public final void displayBitmap(View view, Bitmap bitmap)
    {
        Log.i("INFO", "onDisplay~~~~~~~~~~~~~~~~~~~~~~~");
        ((ZoomImageView) view).setImageBitmap(bitmap);
    }

    @Override
    public final void displayDrawable(View view, Drawable drawable)
    {
        Log.i("INFO", "onDisplayDefault~~~~~~~~~~~~~~~~~~~~~~~");
    }

    @Override
    public final void displayResource(View view, int i)
    {
        Log.i("INFO", "onDisplayError~~~~~~~~~~~~~~~~~~~~~~~");
    }

    @Override
    public final Drawable getViewDrawable(View view)
    {
        Log.i("INFO", "getDrawable~~~~~~~~~~~~~~~~~~~~~~~");
        ZoomImageView zoomimageview = (ZoomImageView)view;
        // Puts the default icon in the view, scaled down to fit if needed but never enlarged, and
        // returns that icon as the view's current drawable.
        zoomimageview.setImageResource(R.drawable.icon_default);
        android.widget.ImageView.ScaleType scaletype = android.widget.ImageView.ScaleType.CENTER_INSIDE;
        zoomimageview.setScaleType(scaletype);
        return zoomimageview.getDrawable();
    }
}

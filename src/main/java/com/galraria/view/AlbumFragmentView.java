/*
 * An ImageView that switches to FIT_XY scaling each time a bitmap is set through setImageBitmap,
 * so the bitmap is stretched to fill the view's bounds whatever its aspect ratio.
 */
package com.galraria.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AlbumFragmentView extends ImageView {
    private   Matrix matrix = new Matrix();
    
    public AlbumFragmentView(Context context) {
        super(context);
    }
    
    public AlbumFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public AlbumFragmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // This runs after the superclass call, so it replaces any scale type set in XML or by
        // earlier code.
        setScaleType(ScaleType.FIT_XY);
    }

}

/*
 * Closes the album detail screen on a click: the throttling base class decides whether onClickView
 * runs, and it then finishes the stored activity.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.view.ThrottledClickListener;

final class AlbumCloseClickListener extends ThrottledClickListener {
    
    final AlbumDetailActivity activity;
    
    AlbumCloseClickListener(AlbumDetailActivity albumDetailActivity) {
        activity=albumDetailActivity;
    }

    @Override
    public final void onClickView(View view)
    {
        activity.finish();
    }
}

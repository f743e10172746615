/*
 * Starts loading more albums when the load-more item in the pager is clicked, but only while the
 * activity allows loading.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.view.ThrottledClickListener;
import com.circle.beauty.R;

final class AlbumImageClickListener extends ThrottledClickListener {
    
    final AlbumDetailActivity activity;
    
    AlbumImageClickListener(AlbumDetailActivity albumDetailActivity) {
        activity=albumDetailActivity;
    }

    @Override
    public final void onClickView(View view)
    {
        if(view instanceof AlbumDetailActivity.LoadMoreView && activity.loadEnabled)
        {
            // The click listener is removed first so repeated taps cannot start a second load. The
            // icon then switches to the loading drawable and the activity refreshes its loading
            // state.
            view.setOnClickListener(null);
            AlbumDetailActivity.loadMore(activity);
            ((AlbumDetailActivity.LoadMoreView) view).icon.setImageResource(R.drawable.sl_loading);
            AlbumDetailActivity.updateLoadingState(activity);
        }
    }
}

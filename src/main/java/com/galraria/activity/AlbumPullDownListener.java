/*
 * A pull-down refresh resets the fragment to page 1 before loading. The end-of-list event loads
 * using the current page counter, which AlbumDataCallback advances after each result.
 */
package com.galraria.activity;

import com.galraria.view.SimplePullDownView;

final class AlbumPullDownListener implements SimplePullDownView.RefreshListener {
    
    final AlbumFragment fragment;
    
    AlbumPullDownListener(AlbumFragment albumFragment) {
        fragment=albumFragment;
    }

    @Override
    public final void onRefresh() {
        fragment.page = 1;
        fragment.loadData();
    }

    @Override
    public final void onRefreshEnd() {
        fragment.loadData();
    }
    
}

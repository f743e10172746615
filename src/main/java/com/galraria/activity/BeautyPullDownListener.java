/*
 * A refresh resets the beauty detail paging through resetPage before loading. The end-of-list
 * event loads again without a reset, continuing from the current page.
 */
package com.galraria.activity;

import com.galraria.view.SimplePullDownView;

final class BeautyPullDownListener implements SimplePullDownView.RefreshListener{
    
    final BeautyDetailActivity activity;
    
    BeautyPullDownListener(BeautyDetailActivity beautyDetailActivity) {
        activity=beautyDetailActivity;
    }

    @Override
    public final void onRefresh() {
        BeautyDetailActivity.resetPage(activity);
        activity.loadData();
    }

    @Override
    public final void onRefreshEnd() {
        activity.loadData();
    }
}

package com.galraria.activity;

import com.galraria.view.SimplePullDownView;

/**
 * Refresh sets page 1 and then reloads. The end-of-list event calls it
 * without a reset.
 */
final class CategoryPullDownListener2 implements SimplePullDownView.RefreshListener {
    
    final CategoryDetailActivity activity;
    
    CategoryPullDownListener2(CategoryDetailActivity categoryDetailActivity) {
        activity=categoryDetailActivity;
    }

    @Override
    public final void onRefresh() {
        activity.page = 1;
        activity.loadData();
    }

    @Override
    public final void onRefreshEnd() {
        activity.loadData();
    }
}

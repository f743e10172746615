/*
 * Connects the perfect list's pull view to its fragment's paged loading.
 */
package com.galraria.activity;

import com.galraria.view.SimplePullDownView;

final class PerfectPullDownListener implements SimplePullDownView.RefreshListener {
    final PerfectFragment fragment;

    PerfectPullDownListener(PerfectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // A pull-down restarts at page 1. The end callback loads the page that PerfectDataCallback
        // has advanced pageIndex to.
        fragment.pageIndex = 1;
        fragment.loadData();
    }

    @Override
    public final void onRefreshEnd() {
        fragment.loadData();
    }
}

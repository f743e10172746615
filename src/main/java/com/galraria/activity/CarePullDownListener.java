/*
 * Connects the care list's pull-to-refresh to MyCareFragment: a pull reloads the data, and the end
 * of a refresh does nothing.
 */
package com.galraria.activity;

import com.galraria.view.SimplePullDownView;

final class CarePullDownListener implements SimplePullDownView.RefreshListener {
    final MyCareFragment fragment;

    CarePullDownListener(MyCareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.loadData();
    }

    @Override
    public final void onRefreshEnd() {

    }
}

/*
 * Connects the pull-down view to the category fragment. A pull refresh resets the counter to page
 * 1 and reloads, while reaching the end loads whatever page the counter holds.
 */
package com.galraria.activity;

import com.galraria.view.SimplePullDownView;

final class CategoryPullDownListener implements SimplePullDownView.RefreshListener {

	final CategoryFragment fragment;

	CategoryPullDownListener(CategoryFragment activity) {
		fragment = activity;
	}

	@Override
	public final void onRefreshEnd() {
		fragment.loadData();
	}

	@Override
	public final void onRefresh() {
		fragment.page = 1;
		fragment.loadData();
	}
}

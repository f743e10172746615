/*
 * Handles API results for the category list and applies a page only when it is the page the
 * fragment expects. Page 1 replaces the adapter's items and later pages append, after which the
 * fragment's page counter advances.
 */
package com.galraria.activity;

import android.os.Bundle;

import com.galraria.model.WallpaperCategoryResponse;
import com.galraria.net.ApiCallback;
import com.galraria.net.ApiRequests;

final class CategoryDataListener implements ApiCallback {
	CategoryDataListener(CategoryFragment activity) {
		fragment = activity;
	}

	final CategoryFragment fragment;

	@Override
	public final void onResult(Bundle params, String url, int code, Object result) {
		// Results for other endpoints reach the same callback and are ignored here.
		if (!(ApiRequests.API_URL + "?c=apiBeauty&d=getGirlCateGoryArd").equals(url))
			return;
		int index = params.getInt("page");
		// A late reply is dropped, for example page 2 arriving after a refresh has reset page to
		// 1.
		if (index != fragment.page) {
			return;
		}
		// A null or wrongly typed result leaves the counter unchanged, so the next load asks for
		// the same page again.
		if (result == null || !(result instanceof WallpaperCategoryResponse)) {
			if (fragment.page == 1) {
				fragment.pullView.onLoadComplete(false);
			} else {
				fragment.pullView.onLoadFailed(true, code);
			}
			return;
		}
		WallpaperCategoryResponse response = (WallpaperCategoryResponse) result;
		// A response without page info is treated as having no more pages.
		boolean hasMore = response.page != null && response.page.hasMorePages();
		if (fragment.page == 1) {
			fragment.adapter.setItems(response.categories);
			fragment.pullView.onLoadComplete(hasMore);
		} else {
			fragment.adapter.addItems(response.categories);
			fragment.pullView.onLoadFailed(hasMore, code);
		}
		fragment.page++;
	}
}

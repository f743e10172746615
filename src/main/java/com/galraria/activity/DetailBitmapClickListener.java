/*
 * Retries a page of the detail screen when its image is clicked while online. The listener is
 * removed first so repeat clicks do nothing, a loading drawable is shown, and the next and current
 * pages are requested.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.view.ThrottledClickListener;
import com.circle.beauty.R;

final class DetailBitmapClickListener extends ThrottledClickListener {

	DetailBitmapClickListener(DetailActivity activitys) {
		activity = activitys;
	}

	final DetailActivity activity;

	@Override
	public final void onClickView(View view) {
		// Clicks from views other than page items are ignored.
		if (!(view instanceof DetailActivity.PageItemView))
			return;

		if (activity.isOnline == true) {
			view.setOnClickListener(null);
			DetailActivity.loadNextPage(activity);
			((DetailActivity.PageItemView)view).image.setImageResource(R.drawable.sl_loading);
			DetailActivity.reloadCurrentPage(activity);
		}
	}
}

/*
 * On a throttled click, releases the detail screen's resources before finishing it, so that the
 * release runs first.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.view.ThrottledClickListener;

final class DetailFinishListener extends ThrottledClickListener {
	DetailFinishListener(DetailActivity detailActivity) {
		activity = detailActivity;
	}

	final DetailActivity activity;

	@Override
	public final void onClickView(View view) {
		activity.releaseResources();
		activity.finish();
	}
}

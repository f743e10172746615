/*
 * Handles clicks on the crop screen. Clicking the target view closes it. Any other view starts a
 * background save of the crop; for cropType 1 the screen stays open behind a loading view, and for
 * other types it finishes at once.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.view.ThrottledClickListener;

final class CustomWallPaperClickListener extends ThrottledClickListener {
	CustomWallPaperClickListener(CustomWallPaperActivity customWallPaperActivity, View view) {
		activity = customWallPaperActivity;
		targetView = view;
	}

	final CustomWallPaperActivity activity;
	private final View targetView;

	@Override
	public final void onClickView(View view) {
		if (view == targetView) {
			activity.finish();
			return;
		}
		// The save task later reads cropType through this listener, so both must refer to the same
		// activity.
		new Thread(new SaveWallpaperTask(this)).start();
		switch (activity.cropType) {
		default:
			activity.finish();
			break;
		case 1:
			activity.showLoading();
			break;
		}
	}
}

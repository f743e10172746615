/*
 * Hides the crop screen's loading view. The save task posts it with runOnUiThread because views
 * must be changed on the UI thread.
 */
package com.galraria.activity;

final class RefreshAfterSaveTask implements Runnable {
	RefreshAfterSaveTask(SaveWallpaperTask saveTask) {
		task = saveTask;
	}

	final SaveWallpaperTask task;

	@Override
	public final void run() {
		task.listener.activity.hideLoading();
	}
}

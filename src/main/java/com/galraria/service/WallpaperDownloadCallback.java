package com.galraria.service;

import com.b.b.ImageRequest;
import com.galraria.database.LocalDataDao;
import com.galraria.database.WeatherPrefs;
import com.galraria.device.DeviceUtils;
import com.galraria.model.WallpaperInfo;

/**
 * Runs once the daily wallpaper image has loaded. It applies the image, then reports back to the
 * service.
 */
final class WallpaperDownloadCallback implements ImageRequest.VisibilityListener {
	final DailyPushCallback callback;
	private final WallpaperInfo wallpaper;

	WallpaperDownloadCallback(DailyPushCallback callback, WallpaperInfo info) {
		this.callback = callback;
		this.wallpaper = info;
	}

	@Override
	public final void onVisibilityChanged(boolean success) {
		if (success) {
			try {
				DeviceUtils.applyWallpaper(wallpaper, true, false);
			} catch (Exception e) {
			}
			// Today's wallpaper push counts as done only if "screen_lock" now equals this paper's
			// id; otherwise it is tried again later. Errors from applyWallpaper are ignored.
			if (WeatherPrefs.getInt2("screen_lock", -1) == wallpaper.paperId) {
				WeatherPrefs.putString("Today_Push_Wallpaper",
						LocalDataDao.currentDate());
			}
		}
		callback.service.pendingCount--;
		callback.service.scheduleDailyPush();
	}
}

/*
 * Result callback for a save. After a successful load it copies the image between two ImageLoader2
 * paths, applies it through DeviceUtils.applyWallpaper with both flags false, shows a toast, and
 * notifies observers with the wallpaper. A failed load or a failed copy only shows the failure
 * toast.
 */
package com.galraria.activity;

import com.galraria.device.DeviceUtils;
import com.galraria.device.ImageLoader2;
import com.galraria.device.ToastUtils;
import com.galraria.model.WallpaperInfo;
import com.circle.beauty.R;

final class WallpaperSaveTask extends DetailActivity.ResultTask {
	@Override
	final void onWallpaperResult(boolean success, WallpaperInfo wallpaperInfo) {
		if (success) {
			// The cache directory is created, if needed, before the paths are built and the file
			// is copied into it.
			ImageLoader2.ensureCacheDir();
			String cachePath = ImageLoader2.getImageFilePath(wallpaperInfo.normalUrl);
			String filename = ImageLoader2.getCacheFilePath(wallpaperInfo.normalUrl);

			boolean isSuccess = ImageLoader2.copyFile(cachePath,filename);

			if (isSuccess) {
				DeviceUtils.applyWallpaper(wallpaperInfo, false, false);
				ToastUtils.showShort(R.string.detail_save_success);
				// setChanged must come before notifyObservers, or the observers are not called.
				setChanged();
				notifyObservers(wallpaperInfo);
			} else {
				ToastUtils.showShort(R.string.detail_save_failed);
			}
		} else {
			ToastUtils.showShort(R.string.detail_save_failed);
		}
	}
}

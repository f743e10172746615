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
			// The target directory must exist before the copy.
			ImageLoader2.prepareDir();
			String cachePath = ImageLoader2.getCachePath(wallpaperInfo.normalUrl);
			String filename = ImageLoader2.getSavePath(wallpaperInfo.normalUrl);

			boolean isSuccess = ImageLoader2.copyFile(cachePath,filename);

			// The success toast and observers depend only on the copy. The result of
			// applyWallpaper is not checked.
			if (isSuccess) {
				DeviceUtils.applyWallpaper(wallpaperInfo, false, false);
				ToastUtils.showToast(R.string.detail_save_success);
				setChanged();
				notifyObservers(wallpaperInfo);
			} else {
				ToastUtils.showToast(R.string.detail_save_failed);
			}
		} else {
			ToastUtils.showToast(R.string.detail_save_failed);
		}
	}
}

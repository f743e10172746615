/*
 * Result callback that applies a loaded wallpaper with both applyWallpaper flags true. Observers
 * are notified only when that call reports success, and a failed load shows a network error toast.
 */
package com.galraria.activity;

import com.galraria.device.DeviceUtils;
import com.galraria.device.ToastUtils;
import com.galraria.model.WallpaperInfo;
import com.circle.beauty.R;

final class WallpaperSetTask extends DetailActivity.ResultTask {
	@Override
	final void onWallpaperResult(boolean success, WallpaperInfo wallpaperInfo) {
		if (success) {
			if (DeviceUtils.applyWallpaper(wallpaperInfo, true, true)) {
				setChanged();
				notifyObservers(wallpaperInfo);
			}
		} else {
			ToastUtils.showShort(R.string.detail_network_err);
		}
	}
}

/*
 * Keeps the detail screen's button 2 in step with the screen-lock setting. When a notified
 * WallpaperInfo is the wallpaper currently shown, the button is selected only if the stored
 * screen_lock id equals that wallpaper's id.
 */
package com.galraria.activity;

import com.galraria.database.WeatherPrefs;
import com.galraria.model.WallpaperInfo;

import java.util.Observable;
import java.util.Observer;

final class ScreenLockObserver implements Observer {
	ScreenLockObserver(DetailActivity activitys) {
		activity = activitys;
	}

	final DetailActivity activity;

	@Override
	public final void update(Observable observable, Object obj) {
		// Notifications for other wallpapers, or without a WallpaperInfo, leave the button
		// unchanged.
		if (obj == null || !(obj instanceof WallpaperInfo)) {
			return;
		} else {
			WallpaperInfo paperInfo = (WallpaperInfo) obj;
			WallpaperInfo currentInfo = activity.currentInfo();
			if (currentInfo != null && currentInfo.paperId == paperInfo.paperId) {
				// The id defaults to -1 when none is stored, so a positive paperId then leaves the
				// button unselected.
				int paperId = WeatherPrefs.getInt2("screen_lock", -1);
				activity.actionButtons[2].setSelected(paperId == paperInfo.paperId);
				return;
			}
		}
	}
}

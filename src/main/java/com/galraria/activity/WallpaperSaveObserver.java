/*
 * Marks the detail screen's button 3 selected when a notified WallpaperInfo has the same paperId
 * as the wallpaper shown, and clears it otherwise.
 */
package com.galraria.activity;

import com.galraria.model.WallpaperInfo;

import java.util.Observable;
import java.util.Observer;

final class WallpaperSaveObserver implements Observer {
	WallpaperSaveObserver(DetailActivity activitys) {
		activity = activitys;
	}

	final DetailActivity activity;

	@Override
	public final void update(Observable observable, Object obj) {
		if (obj == null || !(obj instanceof WallpaperInfo)) {
			return;
		} else {
			WallpaperInfo paperInfo = (WallpaperInfo) obj;
			WallpaperInfo currentInfo = activity.currentInfo();
			// With no wallpaper shown, the button is left as it is.
			if (currentInfo != null)
				activity.actionButtons[3]
						.setSelected(currentInfo.paperId == paperInfo.paperId);
			return;
		}
	}
}

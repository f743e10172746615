/*
 * Handles taps on the wallpaper-change switch: enable_wallpaper_change_value is toggled, the
 * wallpaperSwitch image is rebound, and the value read back with default 0 starts
 * DailyUpdateService only when it equals 1.
 */
package com.galraria.activity;

import android.view.View;
import android.widget.ImageView;

import com.galraria.database.WeatherPrefs;
import com.galraria.service.DailyUpdateService;
import com.galraria.device.DeviceUtils;

final class WallpaperChangeClickListener implements View.OnClickListener {

    final ScreenLockListActivity activity;

    WallpaperChangeClickListener(final ScreenLockListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImageView wallpaperCheck = activity.wallpaperSwitch;
        DeviceUtils.toggleSetting("enable_wallpaper_change_value");
        DeviceUtils.bindCheckImage(activity, "enable_wallpaper_change_value", activity.wallpaperSwitch);
        // A missing value counts as off, and switching off makes no call to the service at all.
        boolean enableWallpaper = WeatherPrefs.getInt2("enable_wallpaper_change_value", 0) == 1;
        if (enableWallpaper) {
            DailyUpdateService.start(activity);
        }
    }
}

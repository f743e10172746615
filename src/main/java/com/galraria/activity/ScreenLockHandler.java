/*
 * Performs the lock-screen toggle when message 2 arrives: enable_lockscreen_value is toggled, the
 * switch image is rebound, and the new value chooses between showing the lock list with the
 * wallpaper area or the tip layout. Other message codes reach only Handler's own handling.
 */
package com.galraria.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.galraria.database.WeatherPrefs;
import com.galraria.device.DeviceUtils;

final class ScreenLockHandler extends Handler {

    final ScreenLockListActivity activity;

    ScreenLockHandler(final ScreenLockListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                ImageView lockScreenCheck = activity.lockScreenSwitch;
                DeviceUtils.toggleSetting("enable_lockscreen_value");
                DeviceUtils.bindCheckImage(activity, "enable_lockscreen_value", activity.lockScreenSwitch);
                // Default 0 treats a missing value as off; switching off also stores
                // enable_wallpaper_change_value as 0, so the wallpaper-change setting goes off
                // along with its hidden layout.
                int enableLockscreen = WeatherPrefs.getInt2("enable_lockscreen_value", 0);
                if (enableLockscreen == 1) {
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.wallpaperLayout.setVisibility(View.VISIBLE);
                    activity.tipLayout.setVisibility(View.GONE);
                } else {
                    activity.listView.setVisibility(View.GONE);
                    activity.wallpaperLayout.setVisibility(View.GONE);
                    activity.tipLayout.setVisibility(View.VISIBLE);
                    WeatherPrefs.putInt("enable_wallpaper_change_value", 0);
                }
                activity.firstLaunch = WeatherPrefs.getBoolean2("is_first_set_miui", true);
                // The MIUI setup screen opens only on MIUI while is_first_set_miui (default true)
                // is still true, and this check runs on every toggle, on or off.
                if (DeviceUtils.isMiui() && activity.firstLaunch) {
                    Intent intent = new Intent(activity, FirstSettingsForMIUI.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                break;
        }
    }
}

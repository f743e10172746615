/*
 * Handles taps on the status bar setting: enable_statusbar_value is toggled, the statusBarToggle
 * image is rebound, and the value read back, defaulting to 0, decides at once whether
 * setFullScreen is called with false or true.
 */
package com.galraria.activity;

import android.view.View;
import android.widget.ImageView;

import com.galraria.database.WeatherPrefs;
import com.galraria.device.DeviceUtils;

final class StatusBarToggleClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    StatusBarToggleClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView statusBarCheck = activity.statusBarToggle;
        DeviceUtils.toggleSetting("enable_statusbar_value");
        DeviceUtils.bindCheckImage(activity, "enable_statusbar_value", activity.statusBarToggle);
        // A stored 1 means full screen (setFullScreen(false) hides the status bar); any other
        // value shows the bar.
        int isFullScreen = WeatherPrefs.getInt2("enable_statusbar_value", 0);
        if (isFullScreen == 1) {
            activity.setFullScreen(false);
        } else {
            activity.setFullScreen(true);
        }
    }
}

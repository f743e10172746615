/*
 * Handles taps on the update-notification setting: the stored value is toggled, its check image
 * rebound, and the value read back decides whether DailyUpdateService is started.
 */
package com.galraria.activity;

import android.view.View;
import android.widget.ImageView;

import com.galraria.database.WeatherPrefs;
import com.galraria.service.DailyUpdateService;
import com.galraria.device.DeviceUtils;

final class NotifyUpdateToggleClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    NotifyUpdateToggleClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView notifyUpdateCheck = activity.notifyUpdateToggle;
        DeviceUtils.toggleSetting("enable_nofity_update_value");
        DeviceUtils.bindCheckImage(activity, "enable_nofity_update_value", activity.notifyUpdateToggle);
        // The read defaults to 1, so a missing value counts as enabled and starts the service; a
        // value of 0 starts nothing here.
        int notifyUpdateValue = WeatherPrefs.getInt2("enable_nofity_update_value", 1);
        if (notifyUpdateValue == 1) {
            DailyUpdateService.start(activity);
        }
    }
}

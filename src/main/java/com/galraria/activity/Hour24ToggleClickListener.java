/*
 * Handles taps on the 24-hour setting by calling toggleSetting on enable_24hours_value and then
 * bindCheckImage with the same key, in that order, so the hour24Toggle image is bound after the
 * change.
 */
package com.galraria.activity;

import android.view.View;
import android.widget.ImageView;

import com.galraria.device.DeviceUtils;

final class Hour24ToggleClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    Hour24ToggleClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView hour24Check = activity.hour24Toggle;
        DeviceUtils.toggleSetting("enable_24hours_value");
        DeviceUtils.bindCheckImage(activity, "enable_24hours_value", activity.hour24Toggle);
    }
}

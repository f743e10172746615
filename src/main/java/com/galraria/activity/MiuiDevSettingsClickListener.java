/*
 * When tapped, stores true under "miui_set_dev" and then opens the developer settings through
 * DeviceUtils.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.database.WeatherPrefs;
import com.galraria.device.DeviceUtils;

final class MiuiDevSettingsClickListener implements View.OnClickListener {
    final FirstSettingsForMIUI activity;

    MiuiDevSettingsClickListener(FirstSettingsForMIUI activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        WeatherPrefs.putBoolean("miui_set_dev", true);
        DeviceUtils.openDevSettings(activity);
    }
}

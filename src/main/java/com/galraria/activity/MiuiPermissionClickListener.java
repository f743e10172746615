/*
 * When tapped, stores true under "miui_set_per" and then opens the permission editor through
 * DeviceUtils.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.database.WeatherPrefs;
import com.galraria.device.DeviceUtils;

final class MiuiPermissionClickListener implements View.OnClickListener {
    final FirstSettingsForMIUI activity;

    MiuiPermissionClickListener(FirstSettingsForMIUI activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        WeatherPrefs.putBoolean("miui_set_per", true);
        DeviceUtils.openPermissionEditor(activity);
    }
}

/*
 * Handles taps on the unlock-vibrate setting by calling toggleSetting on
 * enable_unlock_vibrate_value and then bindCheckImage with the same key, in that order, so the
 * unlockVibrateToggle image is bound after the change.
 */
package com.galraria.activity;

import android.view.View;
import android.widget.ImageView;

import com.galraria.device.DeviceUtils;

final class UnlockVibrateToggleClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    UnlockVibrateToggleClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView unlockVibrateCheck = activity.unlockVibrateToggle;
        DeviceUtils.toggleSetting("enable_unlock_vibrate_value");
        DeviceUtils.bindCheckImage(activity, "enable_unlock_vibrate_value", activity.unlockVibrateToggle);
    }
}

/*
 * Handles taps on the MMS/phone setting by calling toggleSetting on enable_mms_phone_value and
 * then bindCheckImage with the same key, in that order, so the mmsPhoneToggle image is bound after
 * the change.
 */
package com.galraria.activity;

import android.view.View;
import android.widget.ImageView;

import com.galraria.device.DeviceUtils;

final class MmsPhoneToggleClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    MmsPhoneToggleClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView phoneMmsCheck = activity.mmsPhoneToggle;
        DeviceUtils.toggleSetting("enable_mms_phone_value");
        DeviceUtils.bindCheckImage(activity, "enable_mms_phone_value", activity.mmsPhoneToggle);
    }
}

/*
 * Handles taps on the unlock-music setting by calling toggleSetting on enable_unlock_music_value
 * and then bindCheckImage with the same key, in that order, so the unlockMusicToggle image is
 * bound after the change.
 */
package com.galraria.activity;

import android.view.View;
import android.widget.ImageView;

import com.galraria.device.DeviceUtils;

final class UnlockMusicToggleClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    UnlockMusicToggleClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView unlockMusicCheck = activity.unlockMusicToggle;
        DeviceUtils.toggleSetting("enable_unlock_music_value");
        DeviceUtils.bindCheckImage(activity, "enable_unlock_music_value", activity.unlockMusicToggle);
    }
}

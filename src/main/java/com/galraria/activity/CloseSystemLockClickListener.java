package com.galraria.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system's security settings, where the system lock screen is turned off.
 */
final class CloseSystemLockClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    CloseSystemLockClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
        } catch (ActivityNotFoundException e) {
        }
    }
}

/*
 * When tapped, stores false under "is_first_launcher" and then leaves the first-run screen through
 * goHome.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.database.WeatherPrefs;

final class FirstRunClickListener implements View.OnClickListener {
    final FirstRunActivity activity;

    FirstRunClickListener(FirstRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        WeatherPrefs.putBoolean("is_first_launcher", false);
        activity.goHome();
    }
}

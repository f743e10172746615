/*
 * Logs out through SettingActivity.logout when the logout view is clicked, with repeat clicks
 * throttled by ThrottledClickListener, whose onClickView this overrides.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.view.ThrottledClickListener;

final class SettingLogoutClickListener extends ThrottledClickListener {

    final SettingActivity activity;

    SettingLogoutClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickView(View view) {
        SettingActivity.logout(activity);
    }
}

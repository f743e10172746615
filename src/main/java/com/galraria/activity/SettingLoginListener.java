/*
 * Relays login events to SettingActivity: a logout calls SettingActivity.logout, a login makes the
 * activity call findTitleViews, and errors and cancellations are ignored. The int argument is not
 * read by any callback.
 */
package com.galraria.activity;

import android.content.Context;

import com.selbebex.proxy.LoginListener;

final class SettingLoginListener implements LoginListener {

    final SettingActivity activity;

    SettingLoginListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogout(Context context, int i) {
        SettingActivity.logout(activity);
    }

    @Override
    public void onLoginError(Context context, int i) {
        // Do not need to process.
    }

    @Override
    public void onLogin(Context context, int i) {
        activity.findTitleViews();
    }

    @Override
    public void onLoginCancle(Context context, int i) {
        // Do not need to process.
    }
}

/*
 * Routes taps on the settings list by the tapped view's id, used as a position from 0 to 5 for
 * login, screen lock list, settings, feedback, QQ group and about, each a static SettingActivity
 * method.
 */
package com.galraria.activity;

import android.view.View;

final class SettingItemClickListener implements View.OnClickListener {

    final SettingActivity activity;
    private final int itemCount;

    SettingItemClickListener(final SettingActivity activity, final int itemCount) {
        this.activity = activity;
        this.itemCount = itemCount;
    }

    @Override
    public void onClick(View view) {
        int position = view.getId();

        // Ids outside 0 to itemCount-1 are dropped; an id that passes but has no case, such as 6
        // with itemCount 7, does nothing.
        if (position < 0 || position >= itemCount) {
            return;
        }

        switch (position) {
            case 0:
                SettingActivity.login(activity);
                break;
            case 1:
                SettingActivity.openScreenLockList(activity);
                break;
            case 2:
                SettingActivity.openSettings(activity);
                break;
            case 3:
                SettingActivity.openFeedback(activity);
                break;
            case 4:
                SettingActivity.joinQqGroup(activity);
                break;
            case 5:
                SettingActivity.openAbout(activity);
                break;
        }
    }
}

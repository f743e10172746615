package com.galraria.activity;

import com.galraria.device.DeviceUtils;
import com.galraria.view.MenuPopup;

final class LockScreenActionListener implements MenuPopup.MenuEntry.MenuEntryListener {
    final LockScreenActivity activity;

    LockScreenActionListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuEntrySelected(MenuPopup.MenuEntry menuEntry) {
        // The entry value must be an Integer. 0 opens the permission editor, 1 vibrates and
        // finishes, 2 opens developer settings and 3 calls openQqScan. Null, non-Integer and other
        // values are ignored.
        Object obj = menuEntry.getValue();
        if (obj != null && (obj instanceof Integer)) {
            switch (((Integer) obj).intValue()) {
                case 0:
                    DeviceUtils.openPermissionEditor(activity);
                    break;

                case 1:
                    DeviceUtils.vibrateAndFinish(activity);
                    break;

                case 2:
                    DeviceUtils.openDevSettings(activity);
                    break;

                case 3:
                    DeviceUtils.openQqScan(activity);
                    break;

                default:
                    break;
            }
        }
    }
}

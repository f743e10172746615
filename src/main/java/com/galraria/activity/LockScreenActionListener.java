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
        // The entry value must be an Integer, as the icons show: 0 opens messaging, 1 vibrates and
        // finishes, 2 opens the dialer and 3 the camera. Null, non-Integer and other values are
        // ignored.
        Object obj = menuEntry.getValue();
        if (obj != null && (obj instanceof Integer)) {
            switch (((Integer) obj).intValue()) {
                case 0:
                    DeviceUtils.openSmsApp(activity);
                    break;

                case 1:
                    DeviceUtils.vibrateAndFinish(activity);
                    break;

                case 2:
                    DeviceUtils.openDialer(activity);
                    break;

                case 3:
                    DeviceUtils.openCamera(activity);
                    break;

                default:
                    break;
            }
        }
    }
}

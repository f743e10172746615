/*
 * Handles the result of an update check and turns each status code into feedback for the about
 * screen. Status 0 opens the update dialog with the response, status 1 shows the latest-version
 * toast, status 3 shows the check-error toast, and any other status does nothing.
 */
package com.galraria.activity;

import com.circle.beauty.R;
import com.galraria.device.ToastUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class AboutUpdateListener implements UmengUpdateListener {
    final AboutActivity activity;

    AboutUpdateListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUpdateReturned(int updateStatus, UpdateResponse response) {
        switch (updateStatus) {
            case 0:
                UmengUpdateAgent.showUpdateDialog(activity, response);
                break;

            case 1:
                ToastUtils.showShort(R.string.about_lastest_version);
                break;

            case 3:
                ToastUtils.showShort(R.string.about_lastest_version_error);
                break;

            default:
                break;
        }
    }
}

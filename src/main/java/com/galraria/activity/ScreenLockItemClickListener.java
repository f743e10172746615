/*
 * Handles taps on a lock-type item whose LockInfo is the view's tag: the type already in use shows
 * a sl_type_using toast, any other type goes to startLockSetting.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.model.LockInfo;
import com.galraria.device.ToastUtils;
import com.circle.beauty.R;

final class ScreenLockItemClickListener implements View.OnClickListener {

    final ScreenLockListActivity activity;

    ScreenLockItemClickListener(final ScreenLockListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final Object tag = view.getTag();
        if (tag == null || !(tag instanceof LockInfo)) {
            return;
        }
        int type = ((LockInfo) tag).type;
        // currentLockType is static on ScreenLockListActivity, so the comparison uses the
        // class-wide value rather than one held by this activity instance.
        if (type == ScreenLockListActivity.currentLockType) {
            ToastUtils.showShort(R.string.sl_type_using);
        } else {
            activity.startLockSetting(type);
        }
    }
}

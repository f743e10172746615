/*
 * Turns a tap into a message with what 2 sent to the activity's handler, so the work runs when
 * that handler processes it, after this click returns.
 */
package com.galraria.activity;

import android.os.Message;
import android.view.View;

final class ScreenLockMessageClickListener implements View.OnClickListener {

    final ScreenLockListActivity activity;

    ScreenLockMessageClickListener(final ScreenLockListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Message lockMsg = new Message();
        lockMsg.what = 2;
        activity.handler.sendMessage(lockMsg);
    }
}

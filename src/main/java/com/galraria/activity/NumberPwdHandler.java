/*
 * Handles messages for the number-password screen on the thread of its Looper. A what value from 0
 * to 4 is passed on as the number of points to show, what 291 finishes the activity, and any other
 * value is ignored.
 */
package com.galraria.activity;

import android.os.Handler;
import android.os.Message;

final class NumberPwdHandler extends Handler {
    final NumberPwdLockActivity activity;

    NumberPwdHandler(NumberPwdLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                NumberPwdLockActivity.updatePoints(activity, paramMessage.what);
                break;
            case 291:
                activity.finish();
                break;
            default:
                break;
        }
    }
}

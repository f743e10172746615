/*
 * Shows, hides or closes the lock screen as the call state changes. Outgoing-call broadcasts are
 * ignored; for the others the TelephonyManager call state is read directly.
 */
package com.galraria.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

final class PhoneStateReceiver extends BroadcastReceiver {
    final LockScreenBaseActivity activity;

    PhoneStateReceiver(LockScreenBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction()))
            return;
        // When idle, the screen helper is shown again. Ringing hides it, and an active call hides
        // it and also finishes the activity. Each step checks screenHelper for null.
        switch (activity.telephonyManager.getCallState()) {
            case TelephonyManager.CALL_STATE_IDLE: // 0
                if (activity.screenHelper != null)
                    activity.screenHelper.show();
                break;
            case TelephonyManager.CALL_STATE_RINGING: // 1
                if (activity.screenHelper != null)
                    activity.screenHelper.hide();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK: // 2
                if (activity.screenHelper != null)
                    activity.screenHelper.hide();
                activity.finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Closes the lock screen activity when one of the five listed alarm-alert broadcasts arrives, so
 * that an alarm which starts ringing ends the lock screen.
 */
package com.galraria.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AlarmClockReceiver extends BroadcastReceiver {
    final LockScreenBaseActivity activity;

    AlarmClockReceiver(LockScreenBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null action equals none of the strings, so it is ignored like any unlisted action.
        String str = intent.getAction();
        if (("com.oppo.alarmclock.alarmclock.ALARM_ALERT"
                .equals(str))
                || ("com.android.alarmclock.ALARM_ALERT".equals(str))
                || ("com.android.deskclock.ALARM_ALERT".equals(str))
                || ("com.htc.android.worldclock.ALARM_ALERT".equals(str))
                || ("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT"
                .equals(str)))
            activity.finish();
    }
}

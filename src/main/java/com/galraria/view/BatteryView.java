/*
 * A frame holding one centered label that shows the battery state while the device is charging or
 * full. register and unregister attach and detach a BatteryReceiver, built with this view, for
 * battery-changed broadcasts on the view's context. Failures from either call are swallowed.
 * updateStatus picks the label's text and color from a status code and a level out of a scale.
 */
package com.galraria.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.circle.beauty.R;

public class BatteryView extends FrameLayout {

    private TextView batteryText;
    /**
     * The receiver is created once with the view, so register and unregister always act on the
     * same instance.
     */
    private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with a null root, so any layout params in its XML root are
        // dropped; the params built below replace them.
        batteryText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.lock_screen_batery, null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(batteryText, params);
    }

    public final void register() {
        IntentFilter filter = new IntentFilter();
        // Battery-changed is a sticky broadcast, so the current state is delivered soon after
        // registering rather than only at the next change.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        try {
            getContext().registerReceiver(batteryReceiver, filter);
        } catch (Exception ignored) {
        }
    }

    public final void unregister() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException.
            // That exception is caught here, so calling unregister twice or before register has no
            // effect.
            getContext().unregisterReceiver(batteryReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * Only the charging and full states show text; every other status hides the label until the
     * next one of those.
     */
    public final void updateStatus(int status, int level, int scale) {
        // The label is made visible first, and only the default branch hides it again.
        batteryText.setVisibility(View.VISIBLE);
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                // The level is lowered by one before the percentage is taken. For example, level
                // 51 of scale 100 shows as 50% in white, and level 21 shows as 20% in red.
                level -= 1;
                level = percentOf(level, scale);
                if (level <= 20) {
                    batteryText.setTextColor(Color.RED);
                } else {
                    batteryText.setTextColor(Color.WHITE);
                }
                batteryText.setText("正在充电 " + level + "%");
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                batteryText.setTextColor(Color.WHITE);
                // The full state uses the raw level with no decrement.
                batteryText.setText("已充满 " + percentOf(level, scale) + "%");
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
            default:
                batteryText.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private static int percentOf(int level, int scale) {
        // The division is done in double, so a zero scale does not throw. The int cast then turns
        // the infinite result into Integer.MAX_VALUE. For example, level 37 of scale 50 gives 74.
        return (int) (100.0d * level / scale);
    }

}

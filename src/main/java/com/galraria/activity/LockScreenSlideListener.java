/*
 * Closes the lock screen activity when its panel is slid down.
 */
package com.galraria.activity;

import com.galraria.weather.PanelDownView;

final class LockScreenSlideListener implements PanelDownView.SlideListener {
    final LockScreenBaseActivity activity;

    LockScreenSlideListener(LockScreenBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSlideDown() {
        activity.finish();
    }

}

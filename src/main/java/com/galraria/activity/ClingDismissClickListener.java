/*
 * Dismisses the first-run overlay by hiding the cling view and starting both arrow animations,
 * then stores is_first_show_cling as false to record the dismissal.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.database.WeatherPrefs;

final class ClingDismissClickListener implements View.OnClickListener {

    final SlideLeftRightActivity activity;

    ClingDismissClickListener(final SlideLeftRightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clingView.setVisibility(View.GONE);
        activity.leftArrowAnim.start();
        activity.rightArrowAnim.start();
        WeatherPrefs.putBoolean("is_first_show_cling", false);
    }
}

package com.galraria.activity;

import android.view.View;

import com.galraria.database.WeatherPrefs;

/**
 * Selects the first left item: stores 1 under "left_pressed" and repaints the left column with
 * only that item highlighted. The right column is untouched.
 */
final class SlideLeftClickListener implements View.OnClickListener {

    final SlideLeftRightSetActivity activity;

    SlideLeftClickListener(final SlideLeftRightSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WeatherPrefs.putInt("left_pressed", 1);
        SlideLeftRightSetActivity.highlightItem(activity, activity.leftOneText, activity.leftOneCheck, activity.leftOneIcon);
        SlideLeftRightSetActivity.resetItem(activity, activity.leftTwoText, activity.leftTwoCheck, activity.leftTwoIcon);
        SlideLeftRightSetActivity.resetItem(activity, activity.leftThreeText, activity.leftThreeCheck, activity.leftThreeIcon);
        SlideLeftRightSetActivity.resetItem(activity, activity.leftFourText, activity.leftFourCheck, activity.leftFourIcon);
    }
}

/*
 * Selects the first left-slide option: left_pressed is stored as 1, this item's position, then
 * item one is marked selected and items two to four unselected, so one left item shows as chosen.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.database.WeatherPrefs;

final class SlideLeftClickListener implements View.OnClickListener {

    final SlideLeftRightSetActivity activity;

    SlideLeftClickListener(final SlideLeftRightSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WeatherPrefs.putInt("left_pressed", 1);
        activity.markSelected(activity.leftOneText, activity.leftOneCheck, activity.leftOneIcon);
        activity.markUnselected(activity.leftTwoText, activity.leftTwoCheck, activity.leftTwoIcon);
        activity.markUnselected(activity.leftThreeText, activity.leftThreeCheck, activity.leftThreeIcon);
        activity.markUnselected(activity.leftFourText, activity.leftFourCheck, activity.leftFourIcon);
    }
}

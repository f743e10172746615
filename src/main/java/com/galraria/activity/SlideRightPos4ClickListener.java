/*
 * Selects the fourth right-slide option: right_pressed is stored as 4, this item's position,
 * before the views change; then item four is marked selected and items one to three unselected, so
 * one right item shows as chosen.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.database.WeatherPrefs;

final class SlideRightPos4ClickListener implements View.OnClickListener {

    final SlideLeftRightSetActivity activity;

    SlideRightPos4ClickListener(final SlideLeftRightSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WeatherPrefs.putInt("right_pressed", 4);
        activity.markUnselected(activity.rightOneText, activity.rightOneCheck, activity.rightOneIcon);
        activity.markUnselected(activity.rightTwoText, activity.rightTwoCheck, activity.rightTwoIcon);
        activity.markUnselected(activity.rightThreeText, activity.rightThreeCheck, activity.rightThreeIcon);
        activity.markSelected(activity.rightFourText, activity.rightFourCheck, activity.rightFourIcon);
    }
}

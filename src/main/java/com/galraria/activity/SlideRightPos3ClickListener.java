/*
 * Selects the third right-slide option: right_pressed is stored as 3, this item's position, before
 * the views change; then item three is marked selected and items one, two and four unselected, so
 * one right item shows as chosen.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.database.WeatherPrefs;

final class SlideRightPos3ClickListener implements View.OnClickListener {

    final SlideLeftRightSetActivity activity;

    SlideRightPos3ClickListener(final SlideLeftRightSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WeatherPrefs.putInt("right_pressed", 3);
        activity.markUnselected(activity.rightOneText, activity.rightOneCheck, activity.rightOneIcon);
        activity.markUnselected(activity.rightTwoText, activity.rightTwoCheck, activity.rightTwoIcon);
        activity.markSelected(activity.rightThreeText, activity.rightThreeCheck, activity.rightThreeIcon);
        activity.markUnselected(activity.rightFourText, activity.rightFourCheck, activity.rightFourIcon);
    }
}

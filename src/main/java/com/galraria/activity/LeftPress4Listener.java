/*
 * Selects the fourth left option. It stores 4 under "left_pressed" in WeatherPrefs, then updates
 * all four left rows so that only the fourth row is shown as selected, whichever row was selected
 * before.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.database.WeatherPrefs;

final class LeftPress4Listener implements View.OnClickListener {
    
    final SlideLeftRightSetActivity activity;
    
    LeftPress4Listener(SlideLeftRightSetActivity slideLeftRightSetActivity) {
        activity=slideLeftRightSetActivity;
    }

    @Override
    public final void onClick(View v) {
        WeatherPrefs.putInt("left_pressed",4);
        activity.markUnselected(activity.leftOneText,activity.leftOneCheck,activity.leftOneIcon);
        activity.markUnselected(activity.leftTwoText,activity.leftTwoCheck,activity.leftTwoIcon);
        activity.markUnselected(activity.leftThreeText,activity.leftThreeCheck,activity.leftThreeIcon);
        activity.markSelected(activity.leftFourText,activity.leftFourCheck,activity.leftFourIcon);
    }

}

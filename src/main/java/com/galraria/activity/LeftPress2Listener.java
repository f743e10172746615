/*
 * Selects the second left option. It stores 2 under "left_pressed" in WeatherPrefs, then updates
 * all four left rows so that only the second row is shown as selected, whichever row was selected
 * before.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.database.WeatherPrefs;

final class LeftPress2Listener implements View.OnClickListener {
    
    final SlideLeftRightSetActivity activity;
    
    LeftPress2Listener(SlideLeftRightSetActivity slideLeftRightSetActivity) {
        activity=slideLeftRightSetActivity;
    }

    @Override
    public final void onClick(View v) {
        WeatherPrefs.putInt("left_pressed",2);
        activity.markUnselected(activity.leftOneText,activity.leftOneCheck,activity.leftOneIcon);
        activity.markSelected(activity.leftTwoText,activity.leftTwoCheck,activity.leftTwoIcon);
        activity.markUnselected(activity.leftThreeText,activity.leftThreeCheck,activity.leftThreeIcon);
        activity.markUnselected(activity.leftFourText,activity.leftFourCheck,activity.leftFourIcon);
    }

}

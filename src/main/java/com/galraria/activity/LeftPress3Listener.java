/*
 * Selects the third left option. It stores 3 under "left_pressed" in WeatherPrefs, then updates
 * all four left rows so that only the third row is shown as selected, whichever row was selected
 * before.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.database.WeatherPrefs;

final class LeftPress3Listener implements View.OnClickListener {
    
    final SlideLeftRightSetActivity activity;
    
    LeftPress3Listener(SlideLeftRightSetActivity slideLeftRightSetActivity) {
        activity=slideLeftRightSetActivity;
    }

    @Override
    public final void onClick(View v) {
        WeatherPrefs.putInt("left_pressed",3);
        activity.markUnselected(activity.leftOneText,activity.leftOneCheck,activity.leftOneIcon);
        activity.markUnselected(activity.leftTwoText,activity.leftTwoCheck,activity.leftTwoIcon);
        activity.markSelected(activity.leftThreeText,activity.leftThreeCheck,activity.leftThreeIcon);
        activity.markUnselected(activity.leftFourText,activity.leftFourCheck,activity.leftFourIcon);
    }

}

/*
 * Selects the first right option. It stores 1 under "right_pressed" in WeatherPrefs, then updates
 * all four right rows so that only the first row is shown as selected, whichever row was selected
 * before.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.database.WeatherPrefs;

final class RightPress1Listener implements View.OnClickListener {
    
    final SlideLeftRightSetActivity activity;
    
    RightPress1Listener(SlideLeftRightSetActivity slideLeftRightSetActivity) {
        activity=slideLeftRightSetActivity;
    }

    @Override
    public final void onClick(View v) {
        WeatherPrefs.putInt("right_pressed", 1);
        activity.markSelected(activity.rightOneText,activity.rightOneCheck,activity.rightOneIcon);
        activity.markUnselected(activity.rightTwoText,activity.rightTwoCheck,activity.rightTwoIcon);
        activity.markUnselected(activity.rightThreeText,activity.rightThreeCheck,activity.rightThreeIcon);
        activity.markUnselected(activity.rightFourText,activity.rightFourCheck,activity.rightFourIcon);
    }

}

/*
 * Selects the second right option. It stores 2 under "right_pressed" in WeatherPrefs, then updates
 * all four right rows so that only the second row is shown as selected, whichever row was selected
 * before.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.database.WeatherPrefs;

final class RightPress2Listener implements View.OnClickListener {
    
    final SlideLeftRightSetActivity activity;
    
    RightPress2Listener(SlideLeftRightSetActivity slideLeftRightSetActivity) {
        activity=slideLeftRightSetActivity;
    }

    @Override
    public final void onClick(View v) {
        WeatherPrefs.putInt("right_pressed", 2);
        activity.markUnselected(activity.rightOneText,activity.rightOneCheck,activity.rightOneIcon);
        activity.markSelected(activity.rightTwoText,activity.rightTwoCheck,activity.rightTwoIcon);
        activity.markUnselected(activity.rightThreeText,activity.rightThreeCheck,activity.rightThreeIcon);
        activity.markUnselected(activity.rightFourText,activity.rightFourCheck,activity.rightFourIcon);
    }

}

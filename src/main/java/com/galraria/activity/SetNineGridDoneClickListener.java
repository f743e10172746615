/*
 * Closes the pattern screen after calling setPatternSaved; the two SCREEN_LOCK_SET_PATTERN flags
 * are written only when the screen came from lock selection and patternSaved is true after that
 * call.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.database.WeatherPrefs;

final class SetNineGridDoneClickListener implements View.OnClickListener {

    final SetNineGridActivity activity;

    SetNineGridDoneClickListener(final SetNineGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SetNineGridActivity.setPatternSaved(activity);
        if (activity.fromLockSelect && activity.patternSaved) {
            WeatherPrefs.putBoolean("SCREEN_LOCK_SET_PATTERN_BEGIN_RESULT", true);
            WeatherPrefs.putBoolean("SCREEN_LOCK_SET_PATTERN", true);
        }
        activity.finish();
    }
}

package com.galraria.activity;

import android.view.View;

import cn.v6.sixrooms.R;

final class SlideLeftRightSaveClickListener implements View.OnClickListener {

    final SlideLeftRightSetActivity activity;

    SlideLeftRightSaveClickListener(final SlideLeftRightSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.barSure.setTextColor(activity.getResources().getColor(R.color.blue));
        // Saving runs in SaveSettingsTask with no arguments; this click does not close the screen.
        activity.new SaveSettingsTask().execute(new String[0]);
    }
}

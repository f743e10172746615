package com.galraria.activity;

import android.view.View;

import com.circle.beauty.R;

final class SetNineGridResetClickListener implements View.OnClickListener {

    final SetNineGridActivity activity;

    SetNineGridResetClickListener(final SetNineGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.lockView.clear();
        // Unlike the clear button, this ends the first step: the next pattern must match the one
        // recorded.
        SetNineGridActivity.clearFirstTime(activity);
        activity.tipsText.setText(R.string.lockscreen_access_pattern_restart);
    }
}

/*
 * Closes the slide settings screen after tinting the bar title blue and swapping the bar icon for
 * the pressed back drawable; the color and the drawable are taken from two different R classes.
 */
package com.galraria.activity;

import android.view.View;

import cn.v6.sixrooms.R;

final class SlideLeftRightBackClickListener implements View.OnClickListener {

    final SlideLeftRightSetActivity activity;

    SlideLeftRightBackClickListener(final SlideLeftRightSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.barTitle.setTextColor(activity.getResources().getColor(R.color.blue));
        activity.barIcon.setBackgroundDrawable(activity.getResources().getDrawable(com.circle.beauty.R.drawable.detail_back_pressed));
        activity.finish();
    }
}

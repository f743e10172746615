/*
 * Opens ProvinceActivity on tap; FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities above
 * an existing ProvinceActivity in the task, so the province screen comes back to the top instead
 * of stacking a second copy.
 */
package com.galraria.activity;

import android.content.Intent;
import android.view.View;

final class OpenProvinceClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    OpenProvinceClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, ProvinceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}

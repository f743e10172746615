/*
 * Opens SettingActivity from the title activity whenever the view is clicked. It uses a plain
 * OnClickListener rather than the throttling base class.
 */
package com.galraria.activity;

import android.content.Intent;
import android.view.View;

final class TitleSettingClickListener implements View.OnClickListener {
    
    final TitleActivity activity;
    
    TitleSettingClickListener(TitleActivity titleActivity) {
        activity=titleActivity;
    }

    @Override
    public final void onClick(View v) {
        final Intent actIntent = new Intent(activity, SettingActivity.class);
        activity.startActivity(actIntent);
    }

}

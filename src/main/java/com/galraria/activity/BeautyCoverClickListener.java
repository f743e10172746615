/*
 * Handles a click on the cover view created by BeautyCoverRunnable by calling the beauty detail
 * activity's findTitleViews.
 */
package com.galraria.activity;

import android.view.View;

final class BeautyCoverClickListener implements View.OnClickListener {
    
    final BeautyCoverRunnable parent;
    
    BeautyCoverClickListener(BeautyCoverRunnable beautyCoverRunnable) {
        parent=beautyCoverRunnable;
    }

    @Override
    public final void onClick(View v) {
        parent.activity.findTitleViews();
    }
}

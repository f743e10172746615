/*
 * Passes a click to the title activity's goBack method, after the throttling base class has
 * decided whether the click goes through.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.view.ThrottledClickListener;

final class TitleMenuClickListener extends ThrottledClickListener {
    
    final TitleActivity activity;
    
    TitleMenuClickListener(TitleActivity titleActivity) {
        activity=titleActivity;
    }

    @Override
    public final void onClickView(View v) {
        activity.goBack();
    }

}

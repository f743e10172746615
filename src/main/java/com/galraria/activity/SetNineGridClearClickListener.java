/*
 * Clears the drawn pattern from lockView; no stored pattern or step state is touched here.
 */
package com.galraria.activity;

import android.view.View;

final class SetNineGridClearClickListener implements View.OnClickListener {

    final SetNineGridActivity activity;

    SetNineGridClearClickListener(final SetNineGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.lockView.clear();
    }
}

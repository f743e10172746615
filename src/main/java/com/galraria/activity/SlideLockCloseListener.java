/*
 * Closes the slide lock screen when its action fires, by finishing the stored SlideLockActivity.
 */
package com.galraria.activity;

import com.galraria.view.ActionListener;

final class SlideLockCloseListener implements ActionListener {
    
    final SlideLockActivity activity;
    
    SlideLockCloseListener(SlideLockActivity slideLockActivity) {
        activity=slideLockActivity;
    }

    @Override
    public final void onAction() {
        activity.finish();
    }

}

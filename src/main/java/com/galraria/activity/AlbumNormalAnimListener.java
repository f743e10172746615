/*
 * When its animation ends, sets the shared display-mode controller to NORMAL and lets the
 * controller move on to its next step.
 */
package com.galraria.activity;

import android.view.animation.Animation;

final class AlbumNormalAnimListener extends AlbumDetailActivity.AnimationListenerAdapter {
    
    final AlbumDetailActivity.DisplayModeController controller;
    
    AlbumNormalAnimListener(AlbumDetailActivity.DisplayModeController modeController) {
        controller=modeController;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // The mode must be set before next() runs, so the controller acts on NORMAL.
        controller.mode = AlbumDetailActivity.DisplayMode.NORMAL;
        controller.next();
    }
}

/*
 * When its animation ends, sets the shared display-mode controller to FULLSCREEN and asks the
 * controller for its next step.
 */
package com.galraria.activity;

import android.view.animation.Animation;

final class AlbumFullscreenReturnAnimListener extends AlbumDetailActivity.AnimationListenerAdapter {
    
    final AlbumDetailActivity.DisplayModeController controller;
    
    AlbumFullscreenReturnAnimListener(AlbumDetailActivity.DisplayModeController modeController) {
        controller=modeController;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // This sets the same mode that AlbumFullscreenAnimListener sets, then hands control back
        // to the controller.
        controller.mode = AlbumDetailActivity.DisplayMode.FULLSCREEN;
        controller.next();
    }
}

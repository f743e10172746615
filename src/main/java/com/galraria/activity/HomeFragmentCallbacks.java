/*
 * Reacts to the wallpaper-mode callbacks of MyFragment by updating HomeActivity's dialog container
 * and bottom bar.
 */
package com.galraria.activity;

final class HomeFragmentCallbacks implements MyFragment.WallpaperActionListener {
    final HomeActivity activity;

    HomeFragmentCallbacks(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNormal() {
        activity.dialogContainer.removeAllViews();
    }

    @Override
    public final void onWallpaper() {
        // Leaving the wallpaper mode calls exitWallpaperMode before refreshBottomBar, so the bar
        // is redrawn for the mode that follows.
        activity.exitWallpaperMode();
        activity.refreshBottomBar();
    }

    @Override
    public final void onCare() {
        activity.dialogContainer.removeAllViews();
        activity.refreshBottomBar();
    }

    @Override
    public final void onDelete() {
        // Any open dialog is removed before the delete confirmation is shown, so the two never
        // stack.
        activity.dialogContainer.removeAllViews();
        activity.showDeleteConfirm();
    }
}

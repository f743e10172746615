/*
 * Closes the wallpaper edit dialog and applies the user's choice to the fragment at index 3.
 */
package com.galraria.activity;

import android.view.View;

final class WallpaperDialogClickListener implements View.OnClickListener {
    private final View okView;
    final HomeActivity activity;

    WallpaperDialogClickListener(HomeActivity activity, View okView) {
        this.activity = activity;
        this.okView = okView;
    }

    @Override
    public final void onClick(View paramView) {
        activity.dialogContainer.removeView(activity.dialogView);
        activity.bottomBar.setVisibility(View.VISIBLE);
        MyFragment myFragment = (MyFragment) activity.fragments[3];
        // Only okView confirms the change, and any other view cancels it. The mode is set before
        // exitWallpaperMode and refreshBottomBar, so the bar is redrawn after the fragment has its
        // new mode.
        if (paramView == okView)
            myFragment.setWallpaperMode(MyWallpaperFragment.EditMode.OK);
        else
            myFragment.setWallpaperMode(MyWallpaperFragment.EditMode.CANCLE);
        activity.exitWallpaperMode();
        activity.refreshBottomBar();
    }
}

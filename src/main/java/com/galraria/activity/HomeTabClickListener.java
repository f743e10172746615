/*
 * Routes taps from two home views: selfView opens the Self menu entry, and deleteView puts the
 * fragment at index 3 into DELETE mode. Taps on any other view are ignored.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.view.PopupMenu;

final class HomeTabClickListener implements View.OnClickListener {
    private final View selfView;
    private final View deleteView;
    final HomeActivity activity;

    HomeTabClickListener(HomeActivity activity, View selfView, View deleteView) {
        this.activity = activity;
        this.selfView = selfView;
        this.deleteView = deleteView;
    }

    @Override
    public final void onClick(View paramView) {
        if (paramView == selfView) {
            activity.navigateTo(PopupMenu.MenuItem2.Self);
        } else if (paramView == deleteView) {
            ((MyFragment) activity.fragments[3]).setWallpaperMode(MyWallpaperFragment.EditMode.DELETE);
        }
    }
}

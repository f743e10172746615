/*
 * Shows the wallpaper count in the tab label as a fixed prefix, a space and the number, so a count
 * of 5 ends in " 5".
 */
package com.galraria.activity;

final class WallpaperCountListener implements MyWallpaperFragment.CountListener {
    final MyFragment fragment;

    WallpaperCountListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCountChanged(int count) {
        fragment.wallpaperTab.setText("壁纸 " + count);
    }
}

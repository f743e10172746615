/*
 * Marks the album screen's second action button selected when an observed WallpaperAlbumInfo has
 * the same albumPaperId as the album the activity shows, and deselected otherwise.
 */
package com.galraria.activity;

import com.galraria.model.WallpaperAlbumInfo;

import java.util.Observable;
import java.util.Observer;

final class AlbumSelectionObserver implements Observer {

    final AlbumDetailActivity activity;

    AlbumSelectionObserver(final  AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(Observable observable, Object data) {
            if (data == null || !(data instanceof WallpaperAlbumInfo)) {
                return;
            }

            WallpaperAlbumInfo info = (WallpaperAlbumInfo) data;
            WallpaperAlbumInfo curInfo = activity.currentAlbum();

            // With no current album there is nothing to compare, so the button keeps its state.
            if (curInfo == null) {
                return;
            }

            activity.actionButtons[1].setSelected(curInfo.albumPaperId == info.albumPaperId);
    }
}

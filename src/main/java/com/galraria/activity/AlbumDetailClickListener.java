/*
 * Handles taps on the album detail action buttons, dispatching on the view id: 0 likes the current
 * album, 1 saves its image and 2 shares it. Each tap is reported to EventReporter before the
 * switch. Nothing happens when the activity has no current album.
 */
package com.galraria.activity;

import android.text.TextUtils;
import android.view.View;

import com.galraria.database.LocalDataDao;
import com.galraria.device.DisplayUtils;
import com.galraria.device.DeviceUtils;
import com.galraria.device.EventReporter;
import com.galraria.device.ImageLoader2;
import com.galraria.device.ToastUtils;
import com.galraria.model.WallpaperAlbumInfo;
import com.galraria.net.ApiRequests;
import com.galraria.net.ApiResultHandler;
import com.galraria.view.ThrottledClickListener;
import com.circle.beauty.R;

final class AlbumDetailClickListener extends ThrottledClickListener {
    final AlbumDetailActivity activity;

    AlbumDetailClickListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClickView(View view) {
        WallpaperAlbumInfo temp = activity.currentAlbum();
        if (temp != null) {
            int i = view.getId();
            // The reported event is the raw button id, so a like reports 0, a save 1 and a share
            // 2.
            EventReporter.onWallpaperEvent(temp.albumPaperId, i);
            switch (i) {
                case 0:
                    // A like counts once: while the button is selected, later taps do nothing.
                    if (!activity.actionButtons[0].isSelected()) {
                        // The shown count is the server count plus this tap, so zan 9 displays
                        // "10". The state is then saved locally and sent to the server.
                        i = 1 + temp.zan;
                        activity.countView.setText("" + i);
                        activity.actionButtons[0].setSelected(true);
                        LocalDataDao.savePrizeState(temp.albumPaperId, 1);
                        ApiRequests.likeAlbumPaper(ApiResultHandler.getInstance(), temp.albumPaperId, temp.albumCateId);
                    }
                    break;
                case 1:
                    // A selected save button means this album is already saved, so only the
                    // success toast is shown.
                    if (activity.actionButtons[1].isSelected()) {
                    	ToastUtils.showShort(R.string.detail_save_successed);
                    } else if (!AlbumDetailActivity.saveTask.isSaving()) {
                        AlbumDetailActivity.saveTask.album = temp;
                        ToastUtils.showShort(R.string.detail_saving);
                        ImageLoader2.displayImageWithCallback(temp.url, AlbumDetailActivity.saveTask);
                    } else {
                        // While a save is running, the toast depends on whether it is for this
                        // album or another one.
                        if (AlbumDetailActivity.saveTask.album.albumPaperId == temp.albumPaperId)
                        	ToastUtils.showShort(R.string.detail_wallpaper_loaded);
                        else
                        	ToastUtils.showShort(R.string.detail_wallpaper_loading);
                    }
                    break;
                case 2:
                    temp = activity.currentAlbum();
                    if (temp == null)
                        return;
                    // The share text gets the web path "category/paper", for example 12/345.
                    String webPath = temp.albumCateId + "/" + temp.albumPaperId;
                    String shareable = DeviceUtils.addWatermark(temp.url);
                    // An empty result from addWatermark means no image is ready yet, so the image
                    // is preloaded and the user is asked to retry; otherwise a share event (4) is
                    // reported.
                    if (TextUtils.isEmpty(shareable)) {
                        ImageLoader2.preloadImage(temp.url);
                    	ToastUtils.showShort(R.string.detail_bitmap_loading);
                    } else {
                        EventReporter.onWallpaperEvent(temp.albumPaperId, 4);
                        activity.getShareHelper().share(activity, temp.title,
                                null, DisplayUtils.getString3(R.string.album_share_web, webPath),
                                shareable);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Completes an album save. On failure it shows an error toast. On success it copies the album's
 * image file to its cache path, records the album in LocalDataDao, shows a success toast and
 * notifies observers with the album.
 */
package com.galraria.activity;

import com.galraria.database.LocalDataDao;
import com.galraria.device.ImageLoader2;
import com.galraria.device.ToastUtils;
import com.galraria.model.WallpaperAlbumInfo;
import com.circle.beauty.R;

final class SaveResultObserver extends AlbumDetailActivity.SaveObservable{
    
    SaveResultObserver() {
    }

    @Override
    final void onSaveResult(boolean success, WallpaperAlbumInfo wallpaperAlbumInfo)
    {
        if(!success)
        {
            ToastUtils.showShort(R.string.detail_save_failed);
            return;
        }
        ImageLoader2.ensureCacheDir();
        // When the copy fails, the result is reported like a failed save: the album is not
        // recorded and observers are not notified.
        if(ImageLoader2.copyFile(ImageLoader2.getImageFilePath(wallpaperAlbumInfo.url), ImageLoader2.getCacheFilePath(wallpaperAlbumInfo.url)))
        {
            LocalDataDao.addAlbum(wallpaperAlbumInfo);
            ToastUtils.showShort(R.string.detail_save_success);
            setChanged();
            notifyObservers(wallpaperAlbumInfo);
        } else
        {
            ToastUtils.showShort(R.string.detail_save_failed);
        }
    }
}

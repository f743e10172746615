/*
 * Sets the lock screen image from the stored lock wallpaper, with layered fallbacks. A stored
 * record with a non-empty url has its bitmap taken from the image cache by normalUrl. If no bitmap
 * is found, or decoding runs out of memory, the default_paper drawable is used. If that also runs
 * out of memory, an opaque black ColorDrawable (0xFF000000) is set instead.
 */
package com.galraria.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import com.galraria.database.LocalDataDao;
import com.galraria.device.ImageLoader2;
import com.galraria.model.WallpaperInfo;
import com.circle.beauty.R;

final class LockScreenWallpaperLoader implements Runnable {
    final LockScreenBaseActivity activity;

    LockScreenWallpaperLoader(LockScreenBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WallpaperInfo localWallpaperInfo = LocalDataDao.getScreenLockWallpaper();
        if ((localWallpaperInfo != null) && !TextUtils.isEmpty(localWallpaperInfo.url)) {
            int i = localWallpaperInfo.markLayer;
            try {
                Bitmap localBitmap = ImageLoader2.loadCachedBitmap(localWallpaperInfo.normalUrl);
                if (localBitmap != null) {
                    // A markLayer other than 1 adds the top_blur overlay above the wallpaper.
                    if (i != 1) {
                        activity.blurImage.setImageResource(R.drawable.top_blur);
                        activity.blurImage.setVisibility(View.VISIBLE);
                    }
                    activity.paperImage.setImageBitmap(localBitmap);
                    // The return keeps the fallback below from replacing a loaded bitmap.
                    return;
                }
                String str = LockScreenBaseActivity.TAG;
            } catch (OutOfMemoryError localOutOfMemoryError1) {
                String str = LockScreenBaseActivity.TAG;
            }
        }
        try {
            activity.paperImage.setImageResource(R.drawable.default_paper);
        } catch (OutOfMemoryError localOutOfMemoryError2) {
            String str = LockScreenBaseActivity.TAG;
            String oomstr = LockScreenBaseActivity.TAG;
            activity.paperImage.setImageDrawable(new ColorDrawable(-16777216));
        }
    }
}

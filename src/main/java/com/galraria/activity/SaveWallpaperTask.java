/*
 * Runs on a worker thread. It saves the cropped bitmap as a temporary image and passes the file
 * path to the crop screen's handler for its cropType: 0 saves a custom wallpaper and 1 sends a DIY
 * update. For cropType 1 it then hides the loading view on the UI thread and finishes the screen.
 */
package com.galraria.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.galraria.device.ImageLoader2;
import com.galraria.device.ToastUtils;
import com.circle.beauty.R;

final class SaveWallpaperTask implements Runnable {
	SaveWallpaperTask(CustomWallPaperClickListener customWallPaperClickListener) {
		listener = customWallPaperClickListener;
	}

	final CustomWallPaperClickListener listener;

	@Override
	public final void run() {
		ToastUtils.showShort(R.string.crop_create_save);
		Bitmap bitmap = listener.activity.cropView.getCroppedBitmap();
		String path = null;
		if (bitmap != null) {
			// The bitmap is recycled right after saving because only the file path is used from
			// here on.
			path = ImageLoader2.saveTempImage(bitmap);
			bitmap.recycle();
		}
		// A null bitmap and an empty path both count as failure and only show a toast.
		if (TextUtils.isEmpty(path)) {
			if (bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
			ToastUtils.showShort(R.string.crop_create_save_failed);
		} else {
			switch (listener.activity.cropType) {
			case 0:
				CustomWallPaperActivity.saveCustomWallpaper(
						listener.activity, path);
				break;
			case 1:
				CustomWallPaperActivity.sendDiyUpdate(
						listener.activity, path);
				break;
			}
		}
		// This switch runs whether or not the save worked, so a cropType 1 screen leaves its
		// loading state in every case.
		switch (listener.activity.cropType) {
		case 1:
			listener.activity.runOnUiThread(new RefreshAfterSaveTask(this));
			listener.activity.finish();
			break;
		case 0:
			break;
		}
	}
}

/*
 * Shows an image for a request on the main thread and makes sure a download is queued for it. It
 * first looks up the request key in the memory cache; a hit is shown at once and nothing is
 * scheduled. On a miss it shows the placeholder resource, reusing a cached bitmap stored under the
 * resource id when possible. It then either adds the request to a pending ImageLoadTask with the
 * same key or schedules a new task. When the request has no live target view, nothing is shown and
 * only the task step runs.
 */
package com.b.b;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.b.a.BitmapCache;
import com.common.task.ManagedTask;
import com.common.task.TaskScheduler;
import com.common.util.FileUtils;

/**
 * 图片加载器<br>
 */
public class BitmapLoader {

	
	private static final String TAG = BitmapLoader.class.getSimpleName();

	

	/**
	 * <p>
	 * 加载优先级：
	 * <ol>
	 * <li>内存圖片
	 * <li>默认图片
	 * <li>遠程圖片
	 * </ol>
	 * <p>
	 * 
	 * @param url
	 *            遠程圖片的地址
	 * @param req
	 *            對象
	 */
	public static void  loadImage(String url, ImageRequest req) {

		FileUtils.assertMainThread();
		if (req != null) {
			String hash = req.getKey();
			
			Bitmap cachedBitmap = BitmapCache.getInstance()
					.get(hash);

			View targetView = req.getTargetView();
			if (targetView != null) {
				if (cachedBitmap != null) {
					Log.i(TAG, "loadFromMemery");
					req.showBitmap(cachedBitmap);
					return;
				} else {
					// Placeholders are cached under the decimal text of the resource id, for
					// example resId 2131230720 becomes the key "2131230720", so they never collide
					// with URL-derived request keys of another form.
					String resIdStr = String.valueOf(req.resId);
					cachedBitmap = BitmapCache.getInstance()
							.get(resIdStr);
					Resources res = targetView.getResources();
					if (cachedBitmap == null && res != null) {

						Drawable d = null;
						try {
							d = res.getDrawable(req.resId);
						} catch (OutOfMemoryError e) {
							// 内存不足时不显示默认图片
						}
						// A null drawable, left by an OutOfMemoryError, or a non-bitmap drawable
						// is shown as is and not cached; showDrawable wraps a null in an empty
						// DrawableWrapper that draws nothing.
						if(d == null || !(d instanceof BitmapDrawable)){
							req.showDrawable(d);
						}else{
							Bitmap bitmap  = ((BitmapDrawable)d).getBitmap();
							if (bitmap != null) {
								BitmapCache.getInstance().put(
										resIdStr, bitmap , false);
							}
							req.showDrawable(d);
						}
					} else {
						// A cached placeholder bitmap gets a fresh BitmapDrawable each time, so
						// views never share one drawable instance.
						req.showDrawable(new BitmapDrawable(res,cachedBitmap));
					}
				}
			}
			// Requests for the same key share one download: the pending task collects every
			// request and serves them all when it finishes.
			ManagedTask task = TaskScheduler.getTask(hash);
			if (task != null && task instanceof ImageLoadTask) {
				ImageLoadTask smTask = (ImageLoadTask) task;
				if (smTask.getKey().equals(hash)) {
					smTask.addRequest(req);
					return;
				}
			}
			// No matching task exists, so a new one is created for this key and URL and handed to
			// the scheduler.
			ImageLoadTask smTask = new ImageLoadTask(hash, url);
			smTask.addRequest(req);
			TaskScheduler.add(smTask);
		}
	}

}

package com.b.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.b.a.BitmapCache;
import com.b.a.FileCache;
import com.common.task.ManagedTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads one image for every request that waits on its key: the file cache first, else a download
 * that is then written to the file cache; decoded as its requests ask and shown to each of them on
 * the scheduler's thread.
 */
public final class ImageLoadTask extends ManagedTask<Integer, Bitmap> {
	private static final String GROUP = ImageLoadTask.class.getSimpleName();

	private final String key;
	private final String path;
	private final List<ImageRequest> requests = new CopyOnWriteArrayList<ImageRequest>();
	private boolean loaded;

	/**
	 * @param key
	 *            the remote address, also the requests' key
	 * @param path
	 *            the file the image is cached in
	 */
	public ImageLoadTask(String key, String path) {
		this.key = key;
		this.path = path;
	}

	@Override
	public String getGroupKey() {
		return GROUP;
	}

	@Override
	public String getKey() {
		return key;
	}

	public void addRequest(ImageRequest req) {
		req.setLoadCallback(this);
		requests.add(req);
	}

	public void removeRequest(ImageRequest req) {
		requests.remove(req);
	}

	void reportProgress(Integer progress) {
		publishProgress(progress);
	}

	@Override
	public Bitmap compute() {
		// a request that shows a bitmap decides how it is built
		LoadOptions options = new LoadOptions();
		for (ImageRequest req : requests) {
			if (req.getOptions().cacheMode != LoadOptions.CacheMode.ONLY_SAVE_TO_FILE) {
				options = req.getOptions();
				break;
			}
		}
		byte[] bytes = FileCache.getInstance().readBytes(path);
		if (bytes == null) {
			bytes = HttpImageDownloader.downloadBytes(key, new ProgressForwarder(this));
			// only an image is kept, so a failed answer is asked for again next time
			if (bytes != null && isImage(bytes)) {
				FileCache.getInstance().writeBytes(path, bytes);
			} else {
				bytes = null;
			}
		}
		publishFlag(bytes != null);
		if (bytes == null || options.cacheMode == LoadOptions.CacheMode.ONLY_SAVE_TO_FILE) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = options.bitmapConfig;
		opts.inSampleSize = Math.max(1, options.sampleSize);
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
		} catch (OutOfMemoryError e) {
		}
		if (bitmap != null && options.cacheMode == LoadOptions.CacheMode.BUILD_BITMAP_AND_CACHE) {
			BitmapCache.getInstance().putEvictable(key, bitmap);
		}
		return bitmap;
	}

	private static boolean isImage(byte[] bytes) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
		return bounds.outWidth > 0;
	}

	@Override
	public void onFlag(boolean flag) {
		loaded = flag;
	}

	@Override
	public void onResult(Bitmap bitmap) {
		super.onResult(bitmap);
		for (ImageRequest req : requests) {
			req.setLoadCallback(null);
			req.showBitmap(bitmap);
			req.dispatchVisibility(loaded);
			req.clear();
		}
		requests.clear();
	}
}

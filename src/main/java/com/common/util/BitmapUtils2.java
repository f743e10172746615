/*
 * Helpers that decode a bitmap from bytes or from a file read through FileCache, measure a
 * bitmap's memory and recycle it. Decode failures and out-of-memory errors come back as null
 * instead of being thrown.
 */
package com.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.b.a.FileCache;

import java.io.IOException;

public class BitmapUtils2 {
	private static final String TAG = BitmapUtils2.class.getCanonicalName();

	public static Bitmap decodeBytes(byte[] data) {
		Bitmap bitmap = null;
		// Null data gives null without decoding.
		if (data != null) {
			try {
				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				bitmapOptions.inJustDecodeBounds = false;
				bitmapOptions.inPurgeable = true;
				bitmapOptions.inInputShareable = true;
				bitmapOptions.inDither = false;
				bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
				// First decodes as 32-bit ARGB_8888; if that returns null, it retries once as
				// RGB_565 with the same options.
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, bitmapOptions);
				if (bitmap == null) {
					bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, bitmapOptions);
				}
			} catch (OutOfMemoryError e) {
				Log.w(TAG, "OutOfMemoryError");
			} catch (ArrayIndexOutOfBoundsException e) {
			}
		}
		return bitmap;
	}

	public static Bitmap decodeFile(String filename) {
		Bitmap bitmap = null;
		try {
			bitmap = decodeBytes(FileCache.getInstance().readFile(filename));
		} catch (IOException e) {
		}
		return bitmap;
	}

	public static long sizeOf(Bitmap bitmap) {
		// getByteCount needs API 12, so older versions use rowBytes times height; for example, 100
		// rows of 400 bytes give 40000.
		return bitmap == null ? 0 : Build.VERSION.SDK_INT >= 12 ? (long) bitmap.getByteCount() : (long) (bitmap.getRowBytes() * bitmap.getHeight());
	}

	public static boolean recycle(Bitmap bitmap) {
		// False for null or already recycled bitmaps; true only when this call recycled it.
		if (bitmap == null || bitmap.isRecycled()) {
			return false;
		}
		bitmap.recycle();
		return true;
	}
}

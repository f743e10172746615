package com.galraria;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's system wallpaper. Robolectric's own shadow of WallpaperManager names a class that
 * Android 15 lacks and so cannot load at sdk 35; this one keeps the bitmap set
 * (robolectric.properties).
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaper {
	public static Bitmap bitmap;

	@Implementation
	protected void setBitmap(Bitmap bitmap) {
		ShadowWallpaper.bitmap = bitmap;
	}
}

package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the Umeng share SDK's image: a file path or a drawable of the app. */
public class UMImage {
	final String path;
	final int resId;

	public UMImage(Context context, String path) {
		this.path = path;
		this.resId = 0;
	}

	public UMImage(Context context, int resId) {
		this.path = null;
		this.resId = resId;
	}
}

/*
 * Holds app-wide constant values: an app key, folder names, and absolute folder paths under
 * external storage built from those names.
 */
package com.selbebex.utils;

import android.os.Environment;

/**
 * 应用程序用到的常量
 */
public class Constants {
	/**
	 * Not final, so code may assign the real key at runtime.
	 */
	public static String APP_KEY = "YOUR_APP_KEY";
	
	public static final String CACHE = "Cache";
	public static final String IMG = "2345Pictures";
	public static final String VIDEO = "2345Music";
	public static final String APK = "2345Packages";
	public static final String OTHER = "2345Others";
	public static final String SCREENSHOT = "2345Screenshot";
	public static final String ADIMG = "Advertisement";

	public static class APP_PATH{
		/**
		 * Computed once, when APP_PATH is first loaded, by turning the external storage directory
		 * into a string; later changes to the storage location are not picked up.
		 */
		public static final String SDCard = Environment.getExternalStorageDirectory() + "";
		public static final String _2345_PATH = SDCard + "/2345Browser";
		
		public static final String DownloadNewDir = _2345_PATH + "/download";//下载目录
		/**
		 * Folder paths end with a slash so a file name can be appended by plain concatenation;
		 * CACHE_PATH and IMAGE_FOLDER_PATH are built the same way and yield the same string.
		 */
		public static final String CACHE_PATH = _2345_PATH + "/" + CACHE + "/";
		public static final String ROOT_PATH = SDCard + "/" +  "2345Browser/";
		public static final String _2345_DOWNLOAD_ROOT_PATH = ROOT_PATH + "/";
		public static final String IMG_PATH = _2345_DOWNLOAD_ROOT_PATH + IMG + "/";
		public static final String SCREENSHOT_PATH = ROOT_PATH + SCREENSHOT + "/";
		public static final String APK_PATH = _2345_DOWNLOAD_ROOT_PATH + APK + "/";
		public static final String VIDEO_PATH = _2345_DOWNLOAD_ROOT_PATH + VIDEO + "/";
		public static final String OTHER_PATH = _2345_DOWNLOAD_ROOT_PATH + OTHER + "/";
		public static final String IMAGE_FOLDER_PATH = _2345_PATH + "/" + CACHE + "/";//图片缓存文件夹
		public static final String SPLASHAD_IMAGE_FOLDER_PATH = _2345_PATH + "/" + ADIMG + "/";//启动广告图片文件夹

	}
}

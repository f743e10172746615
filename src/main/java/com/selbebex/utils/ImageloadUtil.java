/*
 * Copies an already cached image into a chosen folder on a background thread, then reports the
 * result with a toast and asks the media scanner to index the new file. The cached file's location
 * comes from getImgSavedPath, and the target file name is either given or taken from the last
 * segment of the image URL. A helper can also drop a .nomedia marker into a folder so media
 * scanners skip it.
 */
package com.selbebex.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.common.util.StreamUtils;
import com.selbebex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ImageloadUtil {
	public static final String DOWN_LOAD_IMG_FOLDER = Constants.APP_PATH.IMG_PATH;
	
	/**
	 * 创建.nomedia文件
	 */
	public static void createNoMediaFile(String downloadImgfoler){
		// The folder argument must end with a slash, since the marker name is appended directly;
		// an existing marker is left alone, and a creation failure is only printed.
		File nomedia = new File(downloadImgfoler + ".nomedia");
		if(!nomedia.exists()){
			try {
				nomedia.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取缓存图片的保存路径
	 */
	public static String getImgSavedPath(String imgUrl){
		String staticsName = ImageLoad.filteSpecialCharacter(imgUrl);
		return ImageLoad.IMG_SAVED_FOLDER + staticsName;
	}
	
	/**
	 * 根据图片的url获取图片缓存文件名
	 * @param imgUrl
	 * @return
	 */
	private static String getFileNameByUrl(String imgUrl){
		String destFileName = null;
		if(imgUrl != null && URLUtil.isValidUrl(imgUrl.trim())){
			imgUrl = imgUrl.trim();
			destFileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
		}
		return destFileName;
	}
	
	static class CopyImgTask extends AsyncTask<Void, Void, Boolean>{
		private final String destFolder;
		private final String imgUrl;
		private final Context context;
		private String destFileName = null;
		
		private String newFilePath = null;
		public CopyImgTask(Context context, String imgUrl, String destFolder){
			this(context, imgUrl, destFolder, null);
		}
		
		public CopyImgTask(Context context, String imgUrl, String destFolder, String destFileName){
			this.context = context;
			this.imgUrl = imgUrl;
			this.destFolder = destFolder;
			this.destFileName = destFileName;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// If there is no cached file, nothing is copied: the task returns false and the
			// failure toast is shown.
			String oldFilePath = getImgSavedPath(imgUrl);
			File oldFile = new File(oldFilePath);
			
			if(oldFile.exists()){
				FileInputStream in = null;
				FileOutputStream out = null;
				try {
					in = new FileInputStream(oldFile);
					File dir = new File(destFolder);
					if(!dir.exists()){
						dir.mkdirs();
					}
					if(destFileName == null){
						// destFolder must end with a slash, because the file name is concatenated
						// without one.
						newFilePath  = destFolder + getFileNameByUrl(imgUrl);
					}else{
						newFilePath  = destFolder + destFileName;
					}
					out = new FileOutputStream(newFilePath);  
					byte[] buffer=new byte[1024];  
					int len = 0;
					while((len = in.read(buffer)) != -1){  
						out.write(buffer, 0, len);  
					}  
					out.flush();  
					out.close();  
					in.close();
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs after the explicit closes as well; it covers the exception path, where
					// the streams would otherwise stay open.
					StreamUtils.closeQuietly(out);
					StreamUtils.closeQuietly(in);
				}
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if(result){
				Toast.makeText(context, R.string.image_load_succ, Toast.LENGTH_SHORT).show();
				if(newFilePath != null){
					// The scan broadcast lets media apps see the new file, and the path is then
					// cleared.
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  
					intent.setData(Uri.fromFile(new File(newFilePath)));  
					context.sendBroadcast(intent);
					newFilePath = null;
				}
				
			}else{
				Toast.makeText(context, R.string.image_save_fail, Toast.LENGTH_SHORT).show();
			}
		}

	}
}

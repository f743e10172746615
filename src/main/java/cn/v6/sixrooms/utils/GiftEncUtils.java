/*
 * Decodes gift images from the bytes that BigGiftUtil.ReadFile returns for a file name and can
 * resize them. Loads run either on the calling thread or on a shared pool of 15 threads that hands
 * the result to an ImageLoadingListener. The single instance from getInstance holds the pool and
 * the BigGiftUtil set by setBigGiftUtil; until that is set, every load returns null.
 */
package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GiftEncUtils {
	private ExecutorService threadPool;
	BigGiftUtil bigGift;
	/** Whether the user is a guard of the room, which the guard's gifts are for. */
	private boolean userGuardVip;
	private static GiftEncUtils instance;
	private GiftEncUtils(){
		threadPool = Executors.newFixedThreadPool(15);
	}
	public synchronized static GiftEncUtils getInstance(){
		if(instance ==null){
			instance = new GiftEncUtils();
		}
		return instance;
	}
	
	public void setBigGiftUtil(BigGiftUtil bigGift){
		this.bigGift = bigGift;
	}
	public void setUserGuardVip(boolean userGuardVip){
		this.userGuardVip = userGuardVip;
	}
	public Bitmap getGiftByFileName(String fileName){
			Bitmap bmp =loadBitmap(fileName, 1f);
			return bmp;
	}
	
	public Bitmap getGiftByFileName(String fileName,float scale){
		Bitmap bmp =loadBitmap(fileName, scale);
		return bmp;
}
	
	public Bitmap getGiftByFileName(String fileName,float width ,float height){
		Bitmap bmp =loadBitmap(fileName,width,height);
		return bmp;
	}
	
	public void getAsyncGiftByFileName(final String fileName,  final ImageView view,final ImageLoadingListener listener) {

		// The listener runs on a pool thread, not the UI thread, and receives null when the file
		// cannot be read.
		threadPool.submit(new Runnable() {
			Bitmap bmp = null;
			@Override
			public void run() {
				if (bmp == null) {
					bmp = loadBitmap(fileName,1);
				}
				listener.onLoadingComplete(fileName, bmp, view);
			}
		});

	}
	
	/**
	 * Resizes to exactly width by height, dropping fractions, so 120.7 by 80.2 gives 120 by 80
	 * whatever the source's aspect ratio.
	 */
	public Bitmap loadBitmap(String filepath,float width ,float height){
		Bitmap bmp = null;
		byte[] data = null;
		if(bigGift!=null)
			data = bigGift.ReadFile(filepath);
		if(data!=null){
			bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		}else if(data==null)
			return null;
		bmp = Bitmap.createScaledBitmap(bmp,(int)width, (int)height, true);
		return bmp;
	}
	
	 public  Bitmap  loadBitmap(String filepath ,float scale) {

				Bitmap bmp = null;
		          
		        	byte[] data = null;
		            if(bigGift!=null)
		            	data = bigGift.ReadFile(filepath);
		        	if(data!=null){
		    			bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		        	}else if(data==null)
		    			return null;
		 			// A scale of 0.5 turns a 200 by 100 image into 100 by 50; at exactly 1 the
		 			// decoded bitmap is returned as it is.
		 			if(scale!=1.0f){
		 				bmp = Bitmap.createScaledBitmap(bmp,(int)(bmp.getWidth()*scale), (int)(bmp.getHeight()*scale), true);
		 			}
		        
				return bmp;
		       
	   }
	 
	public void getAsyncGiftByFileName(final String fileName,  final ImageView view, final ImageLoadingListener listener,final float scale){
		threadPool.submit(new Runnable() {
			Bitmap bmp = null;
			@Override
			public void run() {
				if (bmp == null) {
					bmp = loadBitmap(fileName,scale);
				}
				listener.onLoadingComplete(fileName, bmp, view);
			}
		});
		
	}
	
	public interface ImageLoadingListener{
		public void onLoadingComplete(String imageUri, Bitmap bmp,ImageView view);
	}
	
}

/*
 * Downloads the gift image pack from UrlStrs.GIFT_URL into a local file and reports its byte
 * length through a Callback. The constructor's init picks the file location and publishes it in
 * GlobleValue.GIFT_LOCAL_PATH. getGift answers at once from GlobleValue.totalSize or starts a
 * thread running mRunnable, which ends in finsh or error. setCallback must come before getGift,
 * because each outcome calls mCallBack, and that call runs on the download thread when a download
 * is started.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.net.NetworkState;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GiftDownload {
	Runnable mRunnable = new Runnable() {
		
		@Override
		public void run() {
			int size =0;
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(UrlStrs.GIFT_URL);
			try {
					// The server's Content-Length decides both whether the existing file can be
					// reused and whether a finished transfer is complete; without that header the
					// request is reported as an error.
					HttpResponse response = client.execute(get);
					HttpEntity entity =  response.getEntity();
					Header[] lengths = response.getHeaders("Content-Length");
					if (lengths.length == 0) {
						error();
						return;
					}
					int totalSize = Integer.parseInt(lengths[0].getValue());
					File f = new File(giftPath);
					if(f.exists()&&f.length()==totalSize){
						finsh(totalSize);
					}else if(entity!=null){
						// savePath is set only when external storage is mounted; the cache
						// directory used otherwise needs no creation.
						if(!TextUtils.isEmpty(savePath)){
							File sdDir = new File(savePath);
							if (!sdDir.exists()) {
								sdDir.mkdirs();
							}
						}
						InputStream input =  entity.getContent();
						byte[] buffer = new byte[1024*1024];
						int len =0;
						// Opening the stream overwrites any earlier file at giftPath.
						BufferedOutputStream outSteam = new BufferedOutputStream(new FileOutputStream(giftPath));
						try {
						do{
							len =  input.read(buffer);
							if(len>0){
								outSteam.write(buffer, 0, len);
								size+=len;
								}
						}while(len>0);
						outSteam.flush();
						} finally {
						outSteam.close();
						input.close();
						}
						// A short read, say 900000 of 1000000 bytes, is reported as an error even
						// though the written bytes stay on disk.
						if(size==totalSize){
							finsh(totalSize);
						}else{
							error();
						}
					}
				
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				error();
			} catch (IOException e) {
				e.printStackTrace();
				error();
			} finally {
				// Runs on every path, including the early return for a missing header.
				client.getConnectionManager().shutdown();
			}
			
		}
	};
	/** The pack, at GlobleValue.GIFT_LOCAL_PATH, is as long as the server says. */
	private void finsh(int totalSize) {
		GlobleValue.totalSize = totalSize;
		mCallBack.getGifts(totalSize);
	}
	private void error() {
		ErrorBean errorBean = new ErrorBean();
		errorBean.setFlag(String.valueOf(GlobleValue.NET_CONNECT_ERROE));
		mCallBack.getGiftFails(errorBean);
	}
	public interface Callback{
		public void getGifts(int size);
		public void getGiftFails(ErrorBean errorBean);
	}
	Callback mCallBack;
	public void setCallback(Callback callback){
		this.mCallBack =callback;
	}
	String savePath ;
	String giftPath;
	private Context mContext;
	public GiftDownload(Context mContext){
		this.mContext = mContext;
		init(mContext);
	}
// 判断SD卡是否存在 [当没有外挂SD卡时候,内建的ROM也被识别为存在SD卡 ]
	private void init(Context context) {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			savePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()+"/6rooms/gift/";
			giftPath= savePath+ "gift.jpg";
		}else{
			giftPath= context.getCacheDir() + "/gift.jpg";
		}
		GlobleValue.GIFT_LOCAL_PATH = giftPath;
	}
	
	private static GiftDownload instance;
	public static GiftDownload getInstance(Context mContext) {
		if(instance == null){
			// Only the first call's Context is kept; later calls return the same instance and
			// ignore their argument.
			instance = new GiftDownload(mContext);
		}
		return instance;
	}
	
	public void getGift(){
		// finsh stores a positive size, so once a pack is confirmed and its file still exists,
		// later calls skip the network; with no network, nothing starts and no callback fires.
		if(GlobleValue.totalSize>0&&(new File(giftPath).exists())){
			mCallBack.getGifts(GlobleValue.totalSize);
		}else{
			if (NetworkState.checkNet(mContext)){
				new Thread(mRunnable).start();
			}
		}
	}
	
}

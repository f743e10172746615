/*
 * Fetches a captcha image with an HTTP GET and decodes it into a Bitmap, giving null instead of
 * throwing when anything fails. loadImg sets HTTP/1.1, UTF-8, a connect timeout and http/https
 * schemes, then runs the request on the client it is given, or on a new one when given null. It
 * reads the whole body into memory, unwrapping gzip when the response says so, before decoding.
 * The login captcha goes through HTTPRequestHelper's client, whose cookie store RegClient also
 * uses.
 */
package com.selbebex.httphelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 下载登录验证码的图片
 * 
 *
 */
public class VerificationCodeImgLoader {

	/**
	 * Returns null when execute throws, the status is not 200, there is no entity, or the bytes
	 * don't decode; each exception is printed and swallowed.
	 */
	private static Bitmap loadImg(Context context, String httpUrl, DefaultHttpClient client) {
		HttpResponse response = null;
		DefaultHttpClient httpclient = null;
		Bitmap bm = null;
		HttpParams httpParameters = null;
		ClientConnectionManager connMgr = null;
		SchemeRegistry schemeRegistry = null;
		OutputStream outstream = null;
		GZIPInputStream ungzip = null;
		InputStream instream = null;
		httpParameters = new BasicHttpParams();
		HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParameters, /* charSet */
		HTTP.UTF_8);
		// The User-Agent header is set only when a context is passed in.
		if (context != null) {
			HttpProtocolParams.setUserAgent(httpParameters,
					"examplecorp-" + context.getPackageName());
		}
		// 15000 ms, a 15-second limit on opening the connection.
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				15000);
		HttpConnectionParams.setStaleCheckingEnabled(httpParameters, false);
		schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		connMgr = new ThreadSafeClientConnManager(httpParameters,
				schemeRegistry);
		// A passed-in client keeps its own settings; the params and connection manager built above
		// go only into a newly created client.
		if (client == null) {
			httpclient = new DefaultHttpClient(connMgr, httpParameters);
		} else {
			httpclient = client;
		}
		HttpUriRequest request = new HttpGet(httpUrl);
		// Because gzip is requested, the body may come back compressed, which the check below
		// handles.
		request.addHeader("Accept-Encoding", "gzip");// 设置服务器可启用压缩
		try {
			response = httpclient.execute(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (response != null&& response.getStatusLine().getStatusCode() == 200) {
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				try {
					instream = entity.getContent();
					// A Content-Encoding value such as "gzip" makes the raw stream get wrapped in
					// a GZIPInputStream before reading.
					if (entity.getContentEncoding() != null
							&& entity.getContentEncoding().getValue() != null
							&& entity.getContentEncoding().getValue()
									.contains("gzip")) {
						ungzip = new GZIPInputStream(instream);
						instream = ungzip;
					}
					ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
					outstream = new BufferedOutputStream(bytesOut,
							4 * 1024);
					byte[] tmp = new byte[1024];
					int l;
					// Copies the body in 1 KB chunks until read returns -1 at end of stream.
					while ((l = instream.read(tmp)) != -1) {
						outstream.write(tmp,
								0, l);
					}
					// Flushing pushes up to 4 KB still held in the buffered stream into bytesOut;
					// without it toByteArray could miss the image's tail.
					outstream.flush();
					byte[] mChatImage = bytesOut.toByteArray();
					if (mChatImage != null) {
						// 生成位图
						bm = BitmapFactory.decodeByteArray(mChatImage,
								0, mChatImage.length);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Closing the gzip stream also closes the entity stream it wraps, so only one
					// of the two is closed.
					if (ungzip != null) {
						try {
							ungzip.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						try {
							if (instream != null) {
								instream.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					try {
						if (outstream != null) {
							outstream.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

					try {
						// Consuming the entity frees the connection for the client's next request.
						entity.consumeContent();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		} else if (response != null && response.getEntity() != null) {
			// A non-200 body is still consumed so the connection is not left holding it.
			try {
				response.getEntity().consumeContent();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bm;
	}

	/**
	 * Uses HTTPRequestHelper's client, so cookies set with the captcha sit in the store
	 * RegClient's requests send.
	 */
	public static Bitmap verimgForLogin(Context context) {
		Bitmap bitmap = null;
		try {
			bitmap = loadImg(null, RegClient.url(context, "/check_code.php"),
					HTTPRequestHelper.getClient());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * The caller's client receives any cookies from this fetch, so later requests on that same
	 * client carry them.
	 */
	public Bitmap verImgForReg(DefaultHttpClient client) {
		Bitmap bitmap = null;
		try {
			bitmap = loadImg(null, "https://login.examplecorp.example/randCaptcha.php",
					client);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}

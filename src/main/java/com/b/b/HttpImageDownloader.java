/*
 * Downloads a URL synchronously into a byte array over a fresh HTTP client that is closed before
 * returning. An optional listener receives a percentage after each chunk read. The result is null
 * for an unparsable URL, a non-200 status or any failure while connecting or reading.
 */
package com.b.b;

import android.net.http.AndroidHttpClient;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.common.util.StreamUtils;

public class HttpImageDownloader {

	
	private static final String TAG = HttpImageDownloader.class
			.getSimpleName();

	public static interface ProgressListener {
		void onProgress(int progress);
	}

	public static byte[] downloadBytes(String url,ProgressListener listener) {

		AndroidHttpClient client = AndroidHttpClient.newInstance("SLAPI");

		HttpParams params = client.getParams();
		// Gives up after 20 seconds without a connection or 30 seconds without data on the socket.
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		byte[] result = null;
		HttpGet get;
		try {
			get = new HttpGet(url);
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "Incorrect URL: " + url);
			client.close();
			return null;
		}

		try {
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				// A non-200 status yields null; the outer finally still closes the client.
				return null;
			}
			HttpEntity responseEntity = response.getEntity();
			// getContentLength returns -1 when the length is unknown, and the floor of 1 keeps the
			// division defined; a known length of 10000 after 4096 bytes gives 40, while an
			// unknown one gives 4096 times 100, 409600.
			float contentLength = Math.max(1, responseEntity.getContentLength());
			InputStream contentStream = responseEntity.getContent();
			ByteArrayOutputStream os = null;

			try {
				os = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int len = 0;
				int total = 0;
				while ((len = contentStream.read(buf)) != -1) {
					os.write(buf, 0, len);
					if(listener != null){
						total += len;
						listener.onProgress((int)(((float)total/contentLength)*100));
					}
				}
				result = os.toByteArray();
				StreamUtils.closeQuietly(contentStream);
				StreamUtils.closeQuietly(os);

			} catch (Exception e) {
				result = null;

			} finally {
				responseEntity.consumeContent();
				StreamUtils.closeQuietly(os);
				StreamUtils.closeQuietly(contentStream);

			}

		} catch (IOException e) {
			// Aborting the request releases its connection before the client is closed.
			if (!get.isAborted()) {
				get.abort();
			}
			result = null;
		} catch (IllegalStateException e) {
			if (!get.isAborted()) {
				get.abort();
			}
			Log.w(TAG, "Incorrect URL: " + url);
		} catch (Exception e) {
			if (!get.isAborted()) {
				get.abort();
			}
			Log.w(TAG, "Error while retrieving bitmap from " + url, e);
		} finally {

			client.close();

		}

		return result;
	}

}

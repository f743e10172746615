package cn.v6.sixrooms.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Sends a request on its own thread and hands the reply's text to the handler as the "result" of
 * the message's data, or "fail" when the request did not get a reply of status 200.
 */
public class NetworkService {

	/** Posts the parameters as a form. */
	public void sendAsyncRequest(Handler handler, String url, List<NameValuePair> params) {
		HttpPost post = new HttpPost(url);
		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(handler, post);
	}

	/** Gets the url with the query appended. */
	public void sendAsyncRequest(Handler handler, String url, String query) {
		send(handler, new HttpGet(url + query));
	}

	private void send(final Handler handler, final HttpUriRequest request) {
		new Thread() {
			@Override
			public void run() {
				String result = "fail";
				HttpClient client = new DefaultHttpClient();
				try {
					HttpResponse response = client.execute(request);
					if (response.getStatusLine().getStatusCode() == 200) {
						result = EntityUtils.toString(response.getEntity(), "UTF-8");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					client.getConnectionManager().shutdown();
				}
				Bundle data = new Bundle();
				data.putString("result", result);
				Message msg = handler.obtainMessage();
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}.start();
	}
}

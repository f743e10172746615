/*
 * Wraps one Apache DefaultHttpClient and sends GET and POST requests through it. The client uses a
 * thread-safe connection manager, HTTP/1.1, a UTF-8 content charset and a 15-second connect
 * timeout. GET methods append name/value pairs to the query string, and POST methods send them as
 * a UTF-8 URL-encoded form. Either way the body comes back as a stream or string only on status
 * 200, and as null otherwise. The most recent HttpGet, HttpPost and returned stream are kept in
 * fields that every request method overwrites, so close() acts on whatever call ran last on this
 * instance. The signed POST first runs a GET to collect header values, hashes them with the
 * payload, and then posts the payload, that hash and a project item.
 */
package com.pelvivia.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelvivia.util.TJGetMD5;
import com.pelvivia.util.TJLog;
import com.pelvivia.util.TJUrlUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class TJHttpRequestUtil {
	/**
	 * Holds the stream last returned by sentGetRequest or sentPostRequest so close() can close it;
	 * both methods reset it to null before sending.
	 */
	private InputStream inputStream;
	/**
	 * Last GET built by any GET method of this instance; close() aborts it.
	 */
	private HttpGet httpGet;
	/**
	 * Last POST built by any POST method of this instance; close() aborts it.
	 */
	private HttpPost httpPost;
	public static final int METHOD_GET = 1;
	public static final int METHOD_POST = 2;
	static String TAG = "HttpRequestUtil";
	private DefaultHttpClient client;
	/**
	 * Overwritten with a new object on every getInstace call.
	 */
	private static TJHttpRequestUtil instance;

	private TJHttpRequestUtil() {
		HttpParams httpParams = new BasicHttpParams();
		httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);
		httpParams.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET,
				HTTP.UTF_8);
		// 15秒 超时
		httpParams
				.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
		// With the stale-connection check off, pooled connections are reused without being probed
		// before each request.
		httpParams.setParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK,
				false);
		// Register standard protocols.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// Registering plain sockets on port 80 and the default SSL factory on 443 lets both http
		// and https URLs find a socket factory.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		// The thread-safe manager lets this single client serve requests from several threads at
		// once.
		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);
		client = new DefaultHttpClient(cm, httpParams);

	}

	/**
	 * Builds a fresh object with its own client and connection pool on every call, so two callers
	 * never share connections or the request fields that close() aborts.
	 */
	public static TJHttpRequestUtil getInstace() {
		instance = new TJHttpRequestUtil();
		return instance;
	}

	/**
	 * 发送http请求
	 * 
	 * @param url
	 * @param params
	 * @param requestType
	 *            {@link #METHOD_POST}或者{@link #METHOD_GET}
	 * @return inputStream
	 */
	public InputStream sentRequest(String url,
			ArrayList<BasicNameValuePair> params, int requestType)
			throws Exception {
		InputStream inputStream = null;
		// A requestType other than METHOD_GET or METHOD_POST matches no case, sends nothing and
		// returns null.
		switch (requestType) {
		case METHOD_GET:
			inputStream = sentGetRequest(url, params);
			break;
		case METHOD_POST:
			inputStream = sentPostRequest(url, params);
			break;
		}
		return inputStream;
	}

	/**
	 * Returns the raw response, or null if execute throws. The body is not read here, so the
	 * caller must read or release it to free the connection.
	 */
	public HttpResponse sendGetReqest(String url) {
		httpGet = new HttpGet(url);
		HttpResponse response = null;
		try {
			response = client.execute(httpGet);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/** 通过POST方法发送http请求 **/
	public InputStream sentPostRequest(String url,
			ArrayList<BasicNameValuePair> params) throws Exception {
		inputStream = null;
		httpPost = new HttpPost(url);
		// Only a non-empty list gets a form entity; a null or empty list sends a POST with no
		// body.
		if (params != null && params.size() > 0) {
			UrlEncodedFormEntity mUrlEncodedFormEntity = new UrlEncodedFormEntity(
					params, "UTF-8");

			httpPost.setEntity(mUrlEncodedFormEntity);
		}
		HttpResponse response = client.execute(httpPost);
		int statusCode = response.getStatusLine().getStatusCode();
		// For any status other than 200 the method returns null and leaves the response entity
		// unread.
		if (statusCode == HttpStatus.SC_OK) {
			// The stream stays tied to its pooled connection until it is read to the end or
			// closed, for example through close().
			inputStream = response.getEntity().getContent();
		}
		return inputStream;
	}

	/** 通过GET方法发送http请求 **/
	public InputStream sentGetRequest(String url,
			ArrayList<BasicNameValuePair> params) throws IOException {
		inputStream = null;
		// 先处理好Url的问题 ,使用GET方法时,地址的处理要注意
		if (params != null && params.size() > 0) {
			String paramString = "?";
			for (int i = 0; i < params.size(); i++) {
				BasicNameValuePair basicNameValuePair = params.get(i);
				String value = basicNameValuePair.getValue();
				if (value != null) {
					String elementString = basicNameValuePair.getName() + "="
							+ value + "&";
					paramString += elementString;
				}
			}
			// If every value is null, paramString is still "?", so the URL just gains a trailing
			// "?".
			url = url + paramString;
		}

		httpGet = new HttpGet(url);

		HttpResponse response = client.execute(httpGet);
		int statusCode = response.getStatusLine().getStatusCode();
		if (statusCode == HttpStatus.SC_OK) {
			inputStream = response.getEntity().getContent();
		}
		return inputStream;
	}

	/**
	 * Sends the same request as sentPostRequest but reads the whole body into a String through
	 * EntityUtils.
	 */
	public String sentPostRequestReturnString(String url,
			ArrayList<BasicNameValuePair> params) throws IOException {
		String response = null;
		httpPost = new HttpPost(url);
		if (params != null && params.size() > 0) {
			UrlEncodedFormEntity mUrlEncodedFormEntity = new UrlEncodedFormEntity(
					params, "UTF-8");
			httpPost.setEntity(mUrlEncodedFormEntity);
		}
		HttpResponse httpResponse = client.execute(httpPost);
		int statusCode = httpResponse.getStatusLine().getStatusCode();
		// On 200 the entity is read fully. Otherwise it is consumed so the connection returns to
		// the pool, and null is returned.
		if (statusCode == HttpStatus.SC_OK) {
			response = EntityUtils.toString(httpResponse.getEntity());
		} else if (httpResponse.getEntity() != null) {
			httpResponse.getEntity().consumeContent();
		}
		return response;
	}

	/**
	 * GET counterpart of the method above; it builds the query string the same way sentGetRequest
	 * does.
	 */
	public String sentGetRequestReturnString(String url,
			ArrayList<BasicNameValuePair> params) throws IOException {
		String response = null;
		if (params != null && params.size() > 0) {
			String paramString = "?";
			for (int i = 0; i < params.size(); i++) {
				BasicNameValuePair basicNameValuePair = params.get(i);
				String value = basicNameValuePair.getValue();
				if (value != null) {
					String elementString = basicNameValuePair.getName() + "="
							+ value + "&";
					paramString += elementString;
				}
			}
			url = url + paramString;
		}
		httpGet = new HttpGet(url);
		HttpResponse httpResponse = client.execute(httpGet);
		int statusCode = httpResponse.getStatusLine().getStatusCode();
		if (statusCode == HttpStatus.SC_OK) {
			response = EntityUtils.toString(httpResponse.getEntity());
		} else if (httpResponse.getEntity() != null) {
			httpResponse.getEntity().consumeContent();
		}
		return response;
	}

	/**
	 * The client calls the handler with the real response and releases the entity afterwards. If
	 * execute throws, the same handler instead receives a synthetic 500 "ERROR" response whose
	 * reason phrase is the exception message. That synthetic response has no entity, so a handler
	 * from getResponseHandlerInstance ends in its read-failure branch with status 500.
	 */
	public void performGet(String url, ResponseHandler<String> responseHandler) {
		// HTTP请求
		HttpGet httpRequest = new HttpGet(url);
		BasicHttpResponse httpResponse = new BasicHttpResponse(new ProtocolVersion(
				"HTTP_ERROR", 1, 1), 500, "ERROR");
		try {
			client.execute(httpRequest, responseHandler);
		} catch (Exception e) {
			httpResponse.setReasonPhrase(e.getMessage());
			try {
				responseHandler.handleResponse(httpResponse);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	public DefaultHttpClient getClient() {
		return client;
	}

	/**
	 * The returned handler reads the body as text, then posts at most one Message to the given
	 * Handler. It uses one what code when reading fails (statusCode and errorMsg), one for status
	 * 200 (statusCode and result), and one for any other status (statusCode only). The return
	 * value is the body on 200, or otherwise text starting with "error:".
	 */
	public ResponseHandler<String> getResponseHandlerInstance(
			final Handler handler) {
		ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
			public String handleResponse(HttpResponse response) {
				StatusLine status = response.getStatusLine();
				HttpEntity entity = response.getEntity();
				String result = null;
				try {
					// The body is read before the status is checked, so a non-200 body is also
					// read and then discarded.
					result = inputStreamToString(entity.getContent());

				} catch (Exception e) {
					if (handler != null) {
						Message msg = handler.obtainMessage();
						msg.what = 0X456354;
						Bundle bundle = new Bundle();
						bundle.putString("statusCode", status.getStatusCode()
								+ "");
						bundle.putString("errorMsg", e.getMessage());
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
					return "error:" + e.getMessage();
				}
				if (status.getStatusCode() == HttpStatus.SC_OK) {
					if (handler != null) {
						Message msg = handler.obtainMessage();
						msg.what = 0X456352;
						Bundle bundle = new Bundle();
						bundle.putString("statusCode", status.getStatusCode()
								+ "");
						bundle.putString("result", result);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
					return result;
				} else {
					if (handler != null) {
						Message msg = handler.obtainMessage();
						msg.what = 0X456353;
						Bundle bundle = new Bundle();
						bundle.putString("statusCode", status.getStatusCode()
								+ "");
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
					// For example, a 404 response returns "error:status=404".
					return "error:status=" + status.getStatusCode();
				}
			}
		};
		return responseHandler;
	}

	/**
	 * Reads the stream line by line with the platform default charset and appends '\n' after every
	 * line. For example, "a\r\nb" becomes "a\nb\n". Closing the reader also closes the stream.
	 */
	public String inputStreamToString(InputStream is) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		StringBuilder buffer = new StringBuilder();
		String line = "";
		while ((line = in.readLine()) != null) {
			buffer.append(line + "\n");
		}
		in.close();
		return buffer.toString();
	}

	/**
	 * Only the most recent GET, POST and stream are held, so requests sent earlier on the same
	 * instance are not touched. An IOException while closing is ignored.
	 */
	public void close() {
		if (httpGet != null)
			httpGet.abort();
		if (httpPost != null)
			httpPost.abort();
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Sends a GET and joins, in header order, the text after the first '=' of each header value
	 * containing "sid" and of each containing "key". A value containing both is appended twice,
	 * and a value with no '=' is appended whole because indexOf gives -1. For example, "sid=abc"
	 * adds "abc". Any exception returns "".
	 */
	public String getSesssionID(String url) {
		/* 请求httpResponse */
		httpGet = new HttpGet(url);
		StringBuilder builder = new StringBuilder();
		try {
			String str = "";

			HttpResponse httpResponse = client.execute(httpGet);

			if (null == httpResponse) {
				return "";
			}
			Header r[] = httpResponse.getAllHeaders();
			for (int i = 0; i < r.length; i++) {
				if (r[i].getValue().contains("sid")) {
					str = r[i].getValue();
					str = str.substring(str.indexOf("=") + 1);
					builder.append(str);
				}
				if (r[i].getValue().contains("key")) {
					str = r[i].getValue();
					str = str.substring(str.indexOf("=") + 1);
					builder.append(str);
				}
			}
			// Consuming the entity returns the connection to the pool, since only headers are
			// needed.
			if (httpResponse.getEntity() != null) {
				httpResponse.getEntity().consumeContent();
			}
		} catch (Exception e) {
			return "";
		}
		return builder.toString();
	}

	/** 通过POST方法发送http请求 **/
	public String sentPostRequestWithSessionID(String urlGET, String urlPost,
			String ds, Context context) throws Exception {

		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		// The sign is TJGetMD5.getMd5 of ds followed by the getSesssionID result, so the GET to
		// urlGET always runs before the POST.
		String sign = TJGetMD5.getMd5(ds + getSesssionID(urlGET));

		params.add(new BasicNameValuePair("project", TJUrlUtil
				.getItem(context)));
		// ds is URL-encoded here and again by UrlEncodedFormEntity, while the sign above is
		// computed over the unencoded ds.
		params.add(new BasicNameValuePair("data", URLEncoder.encode(ds,
				"utf-8")));
		params.add(new BasicNameValuePair("sign", sign));

		httpPost = new HttpPost(urlPost);
		// params always holds the three pairs added above, so the form entity is always set.
		if (params.size() > 0) {
			UrlEncodedFormEntity mUrlEncodedFormEntity = new UrlEncodedFormEntity(
					params, "UTF-8");

			httpPost.setEntity(mUrlEncodedFormEntity);

		}
		HttpResponse response = client.execute(httpPost);
		String sendDataResult = null;
		int statusCode = response.getStatusLine().getStatusCode();
		// On 200 the body is logged through TJLog and returned; for any other status the entity is
		// consumed and null is returned.
		if (statusCode == HttpStatus.SC_OK) {
			sendDataResult = EntityUtils.toString(response.getEntity());
			TJLog.e(TAG, "sendDataResult:" + sendDataResult);
		} else if (response.getEntity() != null) {
			response.getEntity().consumeContent();
		}
		return sendDataResult;

	}
}

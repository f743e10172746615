/*
 * Sends HTTP GET and POST requests through one Apache client per instance and hands back the body
 * as a stream, a string, or a Handler message. The last request objects and the last returned
 * stream are kept in fields, so close() can abort or close only the most recent ones, and calls
 * sharing an instance also share that state. Stream-returning methods give null for any status
 * other than 200 after discarding that body, and the caller must read and close a returned stream.
 * performGet and getResponseHandlerInstance work as a pair, routing both real and failed responses
 * into a Message.
 */
package com.selbebex.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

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
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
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

/**
 * 
 * 
 * @ClassName: HttpRequestUtil
 * @Description: httpClient get/post请求
 */
public class HttpRequestUtil {
	
	private static HttpRequestUtil instance;
	private DefaultHttpClient client;
	/**
	 * These hold the last request and stream issued by this instance so close() can reach them,
	 * and each new request overwrites them.
	 */
	private HttpGet httpGet;
	private HttpPost httpPost;
	private InputStream inputStream;
	static String TAG = "HttpRequestUtil";
	public static final int METHOD_GET = 1;
	public static final int METHOD_POST = 2;
	
	private HttpRequestUtil() {
		// 创建 HttpParams 以用来设置 HTTP 参数
		HttpParams httpParameters = new BasicHttpParams();	
		// 设置协议版本、字符集和连接超时
		httpParameters.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);  
		httpParameters.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
		// Set the timeout in milliseconds until a connection is established.
		httpParameters.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
		// Defines whether stale connection check is to be used
		httpParameters.setParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false);
		
		// Maps http to port 80 and https to 443, and the thread-safe manager lets requests from
		// several threads share the client.
		SchemeRegistry schemeRegistry = new SchemeRegistry(); 
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80)); 
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory() ,443)); 

		ClientConnectionManager manager = new ThreadSafeClientConnManager(httpParameters, schemeRegistry); 

		client = new DefaultHttpClient(manager, httpParameters);
	}

	/**
	 * Builds a fresh instance with its own client on every call and stores it in the static field,
	 * so separate calls get separate request state and separate close() targets.
	 */
	public static HttpRequestUtil getInstace() {		
		instance = new HttpRequestUtil();
		return instance;
	}

	/**
	 * 请求方法get/post
	 * 
	 * @param requestUrl
	 * @param params
	 * @param requestType
	 * @return
	 * @throws Exception
	 */
	public InputStream sentRequest(String requestUrl,
			ArrayList<BasicNameValuePair> params, int requestType)
			throws Exception {

		InputStream inputStream = null;
		// Any type other than METHOD_GET or METHOD_POST sends nothing and returns null. The local
		// variable shadows the field, which the called method still sets.
		switch (requestType) {
		case METHOD_GET:
			inputStream = sentGetRequest(requestUrl, params);
			break;
		case METHOD_POST:
			inputStream = sentPostRequest(requestUrl, params);
			break;
		default:
			break;
		}
		return inputStream;

	}
	
	/**
	 * Sends the URL unchanged and returns the raw response; a protocol or I/O failure is printed
	 * and gives null, so callers must check for null.
	 */
	public HttpResponse sendGetReqest(String createUrl)
	{
		httpGet = new HttpGet(createUrl);
		HttpResponse httpResponse = null;
		try {
			httpResponse = client.execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace(); 
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return httpResponse;
	}

	/**
	 * Post 请求
	 * 
	 * @param requestUrl
	 * @param params
	 * @return
	 * @throws IOException
	 */
	public InputStream sentPostRequest(String requestUrl,
			ArrayList<BasicNameValuePair> params) throws IOException {
		// Cleared first, so a non-200 reply returns null and close() no longer sees a stream from
		// an earlier call.
		inputStream = null;
		httpPost = new HttpPost(requestUrl);
		if (params != null && params.size() > 0)
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		HttpResponse httpResponse = client.execute(httpPost);
		// Any status other than 200 returns null after discarding the body. A returned stream is
		// also kept in the field so close() can close it.
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			inputStream = httpResponse.getEntity().getContent();
		} else if (httpResponse.getEntity() != null) {
			httpResponse.getEntity().consumeContent();
		}
		return inputStream;
	}

	/**
	 * Get 请求
	 * 
	 * @param requestUrl
	 * @param params
	 * @return
	 * @throws IOException
	 */
	public InputStream sentGetRequest(String requestUrl,
			ArrayList<BasicNameValuePair> params) throws IOException {

		inputStream = null;
		if (params != null && params.size() > 0) {
			// Values are URL-encoded in UTF-8 and names appended as given, pairs with null values
			// are skipped, and a trailing "&" stays. For example, url u with a=1, b=null, c=2 gives
			// "u?a=1&c=2&", and all-null values give "u?".
			String paramStr = requestUrl + "?";
			for (int i = 0; i < params.size(); i++) {
				BasicNameValuePair basicNameValue = params.get(i);
				if (basicNameValue.getValue() != null) {
					String paramPart = basicNameValue.getName() + "="
							+ URLEncoder.encode(basicNameValue.getValue(), HTTP.UTF_8) + "&";
					paramStr += paramPart;
				}

			}
			requestUrl = paramStr;
		}

		httpGet = new HttpGet(requestUrl);
		HttpResponse response = client.execute(httpGet);
		// As in the POST variant, only status 200 yields a stream; for other statuses the body is
		// consumed, releasing the connection, and null is returned.
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			inputStream = response.getEntity().getContent();
		} else if (response.getEntity() != null) {
			response.getEntity().consumeContent();
		}
		return inputStream;
	}
	
	/**
	 * Unlike sentPostRequest, this sets the form content type header explicitly and reads the
	 * whole 200 body into a string, decoded with the entity's charset or the library default; no
	 * stream is kept for close().
	 */
	public String sentPostRequestReturnString(String requestUrl,ArrayList<BasicNameValuePair> params) throws IOException{
		
		String returnContent=null;
		httpPost = new HttpPost(requestUrl);
		httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");  
		if (params != null && params.size() > 0)
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		HttpResponse httpResponse = client.execute(httpPost);
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			returnContent= EntityUtils.toString(httpResponse.getEntity());
		} else if (httpResponse.getEntity() != null) {
			httpResponse.getEntity().consumeContent();
		}
		return returnContent;
	}
	
	/**
	 * Reads a 200 body fully into a string and returns null for other statuses; apart from the
	 * request object, nothing is kept for close().
	 */
	public String sentGetRequestReturnString(String requestUrl,ArrayList<BasicNameValuePair> params) throws IOException{
		String returnContent=null;
		if (params != null && params.size() > 0) {
			// Same query building as sentGetRequest: values encoded, null values skipped, trailing
			// "&" kept.
			String paramStr = requestUrl + "?";
			for (int i = 0; i < params.size(); i++) {
				BasicNameValuePair basicNameValue = params.get(i);
				if (basicNameValue.getValue() != null) {
					String paramPart = basicNameValue.getName() + "="
							+ URLEncoder.encode(basicNameValue.getValue(), HTTP.UTF_8) + "&";
					paramStr += paramPart;
				}				
			}
			requestUrl = paramStr;
		}
		httpGet = new HttpGet(requestUrl);
		HttpResponse response = client.execute(httpGet);
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			returnContent=EntityUtils.toString(response.getEntity());
		} else if (response.getEntity() != null) {
			response.getEntity().consumeContent();
		}
		return returnContent;
	}
    
  /**
   *  发送 GET 请求，结果交给 ResponseHandler 处理；出错时传入错误响应
   * @param url
   * @param rh
   */
   public void performGet(String url, final ResponseHandler<String> rh) {  
       HttpGet get = new HttpGet(url);  
       // Prepared before the call so a failure can be reported as a synthetic 500 response whose
       // reason phrase is the exception message; this response carries no entity.
       BasicHttpResponse errorResponse = new BasicHttpResponse(new ProtocolVersion("HTTP_ERROR", 1, 1), 500, "ERROR");  
       try {  
           client.execute(get, rh);  
       } catch (Exception e) {  
           errorResponse.setReasonPhrase(e.getMessage());  
           try {
			// With the handler from getResponseHandlerInstance, the missing entity leads to a
			// RESPONSE of "Error - " plus the exception message.
			rh.handleResponse(errorResponse);
		} catch (Exception e1) {
			e1.printStackTrace();
		} 
       }  
   }  
  
	public DefaultHttpClient getClient() {
		return client;
	}

	public ResponseHandler<String> getResponseHandlerInstance(
			final Handler handler) {

		// Each handled response, good or bad, sends one Message on the given Handler, with
		// RESPONSE and, when a body exists, COOKIE in its data bundle.
		ResponseHandler<String> resHandler = new ResponseHandler<String>() {
			// invoked when client receives response

			public String handleResponse(HttpResponse response) {
				String res = null;

				Message message = handler.obtainMessage();
				Bundle bundle = new Bundle();

				// Cookie
				Header cookieHeader = response.getFirstHeader("Set-Cookie");
				// Takes the first Set-Cookie header as the cookie, in "Name: value" form.
				// No such header gives null.
				String cookie = cookieHeader != null ? cookieHeader.toString() : null;

				HttpEntity entity = response.getEntity();
				if (entity != null) {
					try {
						// A read failure is printed and leaves res null, and that null is still
						// sent as the RESPONSE.
						res = inputStreamToString(entity.getContent());
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					bundle.putString("RESPONSE", res);
					bundle.putString("COOKIE", cookie);
					message.setData(bundle);
					handler.sendMessage(message);

				} else {
					// Without a body, RESPONSE is "Error - " plus the status reason phrase, no
					// cookie is put, and the method returns null.
					Log.w(TAG, "empty response entity, HTTP error occurred");
					bundle.putString("RESPONSE",
							"Error - "
									+ response.getStatusLine().getReasonPhrase());
					message.setData(bundle);
					handler.sendMessage(message);
				}
				return res;
			}
		};

		return resHandler;
	}
    
	/**
	 * Decodes with the platform default charset and adds "\n" after every line, so "a\r\nb"
	 * becomes "a\nb\n" and an empty stream gives an empty string; closing the reader also closes
	 * the given stream.
	 */
	public String inputStreamToString(InputStream is) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(is));

		StringBuilder sb = new StringBuilder();
		String line = null;
		while((line = in.readLine()) != null) {
			sb.append(line + "\n");
		}
		in.close();
		return sb.toString();
	}
	
	/**
	 * Aborts the last GET and POST of this instance and closes the last stream kept by
	 * sentGetRequest or sentPostRequest; requests sent before those are not tracked.
	 */
	public void close(){
		if(httpGet != null){
			httpGet.abort();
		}
		if(httpPost != null){
			httpPost.abort();
		}
		if(inputStream != null){
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

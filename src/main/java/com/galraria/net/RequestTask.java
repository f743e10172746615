/*
 * A pooled Runnable that carries one API request. obtain takes a recycled instance or makes a new
 * one, and init stores the URL, method and a weak callback and builds the signed parameter list.
 * run performs the HTTP call on a worker thread, maps the outcome to a status code and hands the
 * task itself to a main-thread handler. That handler calls the callback and then returns the task
 * to the pool. Fields are package-visible because ResponseHandler2 reads and resets them, and pool
 * state is shared by all tasks and guarded by sPoolLock.
 */
package com.galraria.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.galraria.device.SignUtil;
import com.galraria.model.Model;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;

public final class RequestTask implements Runnable {
	
	private HttpMethod method;
	String url;
	ArrayList<BasicNameValuePair> params;
	/**
	 * Stays 200 on success. Otherwise it holds the HTTP status, 600 for an I/O error, or 610 for a
	 * parse or other failure.
	 */
	int statusCode = 200;
	Model result = null;
	Bundle args = new Bundle();
	/**
	 * Held weakly so a pending request does not keep the callback object reachable. If the
	 * callback has been collected, the result is dropped.
	 */
	WeakReference<ApiCallback> callback;
	
	/** Head of the list of recycled tasks. */
	static RequestTask sPool;
	/** Used to synchronize access to sPool. */
	static Object sPoolLock = new Object();
	/** Max number of recycled tasks. */
	static final int MAX_POOL_SIZE = 10;
	/** The number of tasks currently in the pool. */
	static int sPoolSize = 0;
	
	/** Next task in the pool list. */ 
    RequestTask nextInPool;
	
	/** Message handler works on main(UI) thread. */
	private static Handler sMainHandler = new ResponseHandler2(Looper.getMainLooper());
	
	private RequestTask(String url, HttpMethod method, ApiCallback callback, Bundle params) {
		init(url, method, callback, params);
	}
	
	private void init(String url, HttpMethod method, ApiCallback callback, Bundle params) {
		this.url = url;
		this.method = method;
		if (null != callback) {
			this.callback = new WeakReference<ApiCallback>(callback);
		}
		buildParams(params);
	}
	
	/**
	 * Each Bundle value is turned into text, and null or empty values are skipped. The kept values
	 * are concatenated in keySet order; for example, page=2 and cateId=7 give "27" or "72". That
	 * string passes through SignUtil.digestHex and then SignUtil.encodeWithKey, and the result
	 * minus its last character is sent as sign. Because sign is always added, the list is never
	 * empty.
	 */
	private void buildParams(Bundle vals) {	
		this.params = new ArrayList<BasicNameValuePair>();
		StringBuilder signBuilder = new StringBuilder();
		
		if (null != vals && vals.size() != 0) {
			for (String key : vals.keySet()) {
				if (null != vals.get(key)) {
					String v = vals.get(key).toString();
					if(!TextUtils.isEmpty(v)) {
						BasicNameValuePair nv = new BasicNameValuePair(key, v);
						params.add(nv);
						signBuilder.append(v);
					}
				}
			}
			
			// Only a non-empty Bundle becomes args, which the handler passes to the callback and
			// then clears.
			this.args = vals;
		} else {
			// without parameters a fixed marker pair is signed instead
			BasicNameValuePair signParm = new BasicNameValuePair("sign_parm", "sign");
			params.add(signParm);
			signBuilder.append(signParm.getValue());
		}
		
		String signed = SignUtil.encodeWithKey(SignUtil.digestHex(signBuilder.toString()));
		signed = signed.substring(0, signed.length() - 1);
		BasicNameValuePair sign = new BasicNameValuePair("sign", signed);
		params.add(sign);
	}

	@Override
	public final void run() {
        HttpRequestBase httpRequest = null;
        HttpResponse httpResponse = null;
        try {
        	httpRequest = createRequest(url, method, params);
        	// Sends through the shared client from LauncherCache. Any IOException thrown here
        	// becomes status 600.
        	httpResponse = LauncherCache.getLauncherCache().execute(httpRequest);
        	final int statusCode = httpResponse.getStatusLine().getStatusCode();
            
            // check response status
        	if (200 == statusCode) {
        		// A 200 reply with a parsed Model is delivered right here. A null parse result
        		// becomes 610 and is delivered further down.
        		result = ApiResponseFactory.parseResponse(url, httpResponse);
                if (null != result) {
                	deliverResult(); // notify result
                } else {
                	this.statusCode = 610;
                }
            } else {
            	this.statusCode = statusCode;
            }
        } catch (IOException ioe) {
        	ioe.printStackTrace();
        	this.statusCode = 600;
        } catch (Exception e) {
        	e.printStackTrace();
        	this.statusCode = 610;
        } finally {
        	if (null != httpRequest) {
        		// Aborting the request and consuming the entity release the connection whether or
        		// not the body was read.
        		httpRequest.abort();
        	}
        	if (null != httpResponse) {
        		try {
					HttpEntity entity = httpResponse.getEntity();
					if (null != entity) {
						entity.consumeContent();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }
        
        // Failure path: for example, a 404 reply leaves statusCode at 404, the thread waits 200
        // ms, and the callback then gets 404 with a null result.
        if (200 != this.statusCode) {
        	try {
				Thread.sleep(200);
			} catch (InterruptedException e) {/* ignore */}
        	deliverResult(); // notify result
        }
	}
	
	/**
	 * Notify result back to UI thread.
	 */
	private void deliverResult() {
		Message msg = Message.obtain();
		msg.obj = this;
		// Posted at the front of the main queue so the result runs before other pending messages.
		// The task itself is the payload, so it must not be reused until the handler recycles it.
		sMainHandler.sendMessageAtFrontOfQueue(msg);
	}
	
	/**
     * Create a HttpRequest.
     * 
     * @param url is the resource URL to request.
     * @param method is the HTTP method to execute.
     * @param params are the request parameters.
     * @return the request, or null for an unknown method.
     */
	private static HttpRequestBase createRequest(String url, final HttpMethod method, ArrayList<BasicNameValuePair> params) throws UnsupportedEncodingException {
		HttpRequestBase httpRequest = null;
		
		// GET appends each pair as name=value& and then drops the trailing '&'. For example, url u
		// with cityName=a and sign=s gives u?cityName=a&sign=s. Values are not URL-encoded here.
		if (method == HttpMethod.GET) {
			if (null != params && params.size() != 0) {
				StringBuilder builder = new StringBuilder();
		    	builder.append(url).append("?");
		    	for (BasicNameValuePair nv : params) {
		    		if (null != nv.getValue()) {
		    			builder.append(nv.getName()).append("=").append(nv.getValue()).append("&");
		    		}
		    	}
		    	builder.deleteCharAt(builder.length() - 1);
		    	url = builder.toString();
			}
	    	httpRequest = new HttpGet(url);
	    } else if (method == HttpMethod.POST) {
	    	UrlEncodedFormEntity entity = null;
	    	if (null != params && !params.isEmpty()) {
				// POST sends the same pairs as a UTF-8 form body.
				entity = new UrlEncodedFormEntity(params, "UTF-8");
	    	}
	    	HttpPost httpPost = new HttpPost(url);
	    	httpPost.setEntity(entity);
	    	httpRequest = httpPost;
	    }
		
		return httpRequest;
	}
	
	/**
	 * Return a recycled RequestTask from the global pool, if available, or a new RequestTask instance.
	 * @return An available RequestTask instance.
	 */
	public static RequestTask obtain(String url, HttpMethod method, ApiCallback callback, Bundle params) {
	    // Pops the head of the singly linked free list under the lock. If the pool is empty, a new
	    // task is created outside the lock.
	    synchronized (sPoolLock) {
	        if (sPool != null) {
	        	RequestTask m = sPool;
	        	sPool = m.nextInPool;
	            m.nextInPool = null;
	            sPoolSize--;
	            m.init(url, method, callback, params);
	            return m;
	        }
	    }
	    return new RequestTask(url, method, callback, params);
	}

}

package com.galraria.net;

import com.c.http.RetryHandler;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * The HTTP client the request pool shares (LauncherCache), safe for its two threads, retrying
 * through RetryHandler.
 */
public final class CacheEntry {
    private final DefaultHttpClient client;

    private CacheEntry(String userAgent) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        HttpProtocolParams.setUserAgent(params, userAgent);
        SchemeRegistry schemes = new SchemeRegistry();
        schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemes), params);
        client.setHttpRequestRetryHandler(new RetryHandler());
    }

    public static CacheEntry create(String userAgent) {
        return new CacheEntry(userAgent);
    }

    public HttpResponse execute(HttpRequestBase request) throws IOException {
        return client.execute(request);
    }
}

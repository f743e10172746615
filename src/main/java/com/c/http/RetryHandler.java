/*
 * Decides, for the Apache HTTP client, whether a request that failed with an IOException gets
 * another attempt. retryRequest runs its checks in a fixed order: the attempt limit, then
 * never-retry exception types, then always-retry types, and otherwise it approves. A POST is then
 * refused in every case. An approved retry blocks the calling thread for 1.5 seconds before
 * returning. The two exception sets are static, filled once at class load and shared by every
 * instance.
 */
package com.c.http;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

public final class RetryHandler implements HttpRequestRetryHandler {
    /**
     * Matching uses isInstance, so subclasses count too; for example, a ConnectException matches
     * SocketException.
     */
    private static HashSet<Class<?>> alwaysRetryExceptions = new HashSet();
    private static HashSet<Class<?>> nonRetryExceptions = new HashSet();
    private final int maxRetries;

    public RetryHandler() {
        this.maxRetries = 5;
    }

    static {
        alwaysRetryExceptions.add(NoHttpResponseException.class);
        alwaysRetryExceptions.add(UnknownHostException.class);
        alwaysRetryExceptions.add(SocketException.class);
        nonRetryExceptions.add(InterruptedIOException.class);
        nonRetryExceptions.add(SSLException.class);
    }

    @Override
    public final boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        boolean shouldRetry;
        boolean requestIsIdempotent = false;
        Boolean currentReq = (Boolean) context.getAttribute("http.request_sent");
        boolean sent = currentReq != null && currentReq.booleanValue();
        // executionCount is the number of attempts made so far; with maxRetries 5, the sixth
        // failure (count 6) stops retrying.
        if (executionCount > this.maxRetries) {
            shouldRetry = false;
        } else if (isInstanceOfAny(nonRetryExceptions, exception)) {
            shouldRetry = false;
        } else if (isInstanceOfAny(alwaysRetryExceptions, exception)) {
            shouldRetry = true;
        } else if (!sent) {
            shouldRetry = true;
        } else {
            shouldRetry = true;
        }
        // POST requests are never retried
        if (shouldRetry) {
            HttpUriRequest currentReq2 = (HttpUriRequest) context.getAttribute("http.request");
            if (!currentReq2.getMethod().equals("POST")) {
                requestIsIdempotent = true;
            }

            shouldRetry = requestIsIdempotent;
        }

        if (shouldRetry) {
            // Sleeps on the thread running the request, delaying the next attempt.
            SystemClock.sleep(1500L);
        } else {
            exception.printStackTrace();
        }

        return shouldRetry;
    }

    private static boolean isInstanceOfAny(HashSet<Class<?>> classList, Throwable cause) {
        for (Class<?> classObj : classList) {
            if (classObj.isInstance(cause)) {
                return true;
            }
        }

        return false;
    }
}

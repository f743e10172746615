/*
 * Receives a finished request's arguments bundle, URL, status code and parsed result object.
 */
package com.galraria.net;

import android.os.Bundle;

public interface ApiCallback {
    void onResult(Bundle bundle, String url, int code, Object result);
}

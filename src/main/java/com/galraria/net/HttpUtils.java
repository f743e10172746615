package com.galraria.net;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public final class HttpUtils {

    /**
     * The body as UTF-8 text; null when there is none or it cannot be read.
     */
    public static String readBody(HttpResponse response) {
        try {
            return response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}

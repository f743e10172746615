package com.selbebex.httphelper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * Sends the registration requests to the server as GET or POST requests with
 * RequestParams
 */
public class RegClient {
    /**
     * request paths on the registration server
     */
    public static final String CHECK_PHONE_URL = "/api/check/jsonp";
    public static final String PHONE_REG_GET_CODE_URL = "/mobile/phone/sendPhoneCode";
    public static final String PHONE_REG_CODE_CHECK_URL = "/mobile/phone/checkPhoneCode";
    public static final String PHONE_REG_URL = "/mobile/phone/reg";
    public static final String MESSAGE_REG_CODE_URL = "/mobile/phone/sendPhoneCode/sms";
    public static final String LOGIN_URL = "/mobile/login";

    /**
     * One shared client carries every registration request, so all of them share its settings;
     * it keeps its cookies with HTTPRequestHelper's client, which loads the log-in captcha.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setCookieStore(HTTPRequestHelper.getClient().getCookieStore());
    }

    /**
     * the account server's address is the manifest meta-data login_server
     */
    public static String url(Context context, String path) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("login_server") + path;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * This method uses the http GET method to send a request, then receives the
     * response from the service side
     * @param context
     * @param url
     * @param params request params
     * @param responcehandler handler receiving the response from the service side
     */
    public static void get(Context context, String url, RequestParams params,
                           ResponseHandlerInterface responcehandler) {
        // The call is passed straight through and the response arrives only through the handler.
        client.get(url(context, url), params, responcehandler);
    }

    /**
     * This method is uses http POST method to send a request with its specified
     * context and url, then receive the response from the service side
     * @param context
     * @param url
     * @param params
     * @param responcehandler
     */
    public static void post(Context context, String url, RequestParams params,
                            ResponseHandlerInterface responcehandler) {
        // All endpoints except CHECK_PHONE_URL are sent through this method by RegClientParam.
        client.post(context, url(context, url), params, responcehandler);
    }
}

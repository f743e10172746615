package com.selbebex.httphelper;

import android.content.Context;

import com.common.net.http.HttpRequestClient;
import com.common.net.http.ResponseHandler;
import com.common.net.http.RequestParams;

/**
 * Sends the registration requests to the server as GET or POST requests with
 * RequestParams
 */
public class RegClient {
    /**
     * full request urls of the registration server
     */
    public static final String CHECK_PHONE_URL = "https://login.examplecorp.example/api/check/jsonp";
    public static final String PHONE_REG_GET_CODE_URL = "https://login.examplecorp.example/mobile/phone/sendPhoneCode";
    public static final String PHONE_REG_CODE_CHECK_URL = "https://login.examplecorp.example/mobile/phone/checkPhoneCode";
    public static final String PHONE_REG_URL = "https://login.examplecorp.example/mobile/phone/reg";
    public static final String MESSAGE_REG_CODE_URL = "https://login.examplecorp.example/mobile/phone/sendPhoneCode/sms";

    /**
     * One shared client from getInstance() carries every registration request, so all of them
     * share its settings.
     */
    private static HttpRequestClient client = HttpRequestClient.getInstance();

    /**
     * This method uses the http GET method to send a request, then receives the
     * response from the service side
     * @param url
     * @param params request params
     * @param responcehandler handler receiving the response from the service side
     */
    public static void get(String url, RequestParams params,
                           ResponseHandler responcehandler) {
        // GET takes no Context, unlike post(); the call is passed straight through and the
        // response arrives only through the handler.
        client.get(url, params, responcehandler);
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
                            ResponseHandler responcehandler) {
        // All endpoints except CHECK_PHONE_URL are sent through this method by RegClientParam.
        client.post(context, url, params, responcehandler);
    }
}

package com.selbebex.httphelper;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.selbebex.accountmanger.AccountSharedPreferencesManager;

/**
 * Builds the parameters for each registration endpoint and hands them to RegClient. Only the code
 * check and the final registration also carry the stored session fields.
 */
public class RegClientParam {
	/**
	 * Builds the request params carrying the stored user session
	 * 
	 * @param context
	 *            The Context of the Activity calls this method
	 **/
	private static RequestParams getCommonRequestParams(Context context) {
		// Preference keys and request names differ: "user" is sent as "username" and "access" as
		// "mtoken".
		String passid = AccountSharedPreferencesManager.getStringPreference(context, "passid");
		String uid = AccountSharedPreferencesManager.getStringPreference(context, "uid");
		String user = AccountSharedPreferencesManager.getStringPreference(context, "user");
		String mtoken = AccountSharedPreferencesManager.getStringPreference(context, "access");
		RequestParams params = new RequestParams();
		params.put("passid", passid);
		params.put("uid", uid);
		params.put("username", user);
		params.put("mtoken", mtoken);
		return params;
	}

	/**
	 * This method is to check whether the phone number has been used
	 * 
	 * @param context
	 *            the current Activity
	 * @param responseHandler
	 * @param phoneNum
	 *            the register mobile phone
	 */
	public static void checkPhone(Context context,
			ResponseHandlerInterface responseHandler, String phoneNum) {
		RequestParams params = new RequestParams();
		params.put("type", "phone");
		params.put("value", phoneNum);
		params.put("with", "0");
		// The check URL is a JSONP endpoint, so the response handler gets the body wrapped in a
		// call named "mobile", not bare JSON.
		params.put("callback", "mobile");
		RegClient.get(context, RegClient.CHECK_PHONE_URL, params, responseHandler);
	}

	/**
	 * Send post request to the server to get the phone verify code which to be
	 * sent to the user's phone
	 * 
	 * @param context
	 *            the current Activity send the request
	 * @param responseHandler
	 * @param phoneNum
	 *            the register mobile phone is used to receive the verify code
	 */
	public static void getPhoneVerifyCode(Context context,
			ResponseHandlerInterface responseHandler, String phoneNum) {
		RequestParams params = new RequestParams();
		params.put("phone", phoneNum);
		// Only the phone number is sent; no session fields are attached.
		RegClient.post(context, RegClient.PHONE_REG_GET_CODE_URL, params, responseHandler);
	}
	/**
	 * Sends the same single "phone" parameter as getPhoneVerifyCode; only the target URL differs.
	 */
	public static void getMessageCode(Context context,
									  ResponseHandlerInterface responseHandler, String phoneNum) {
		RequestParams params = new RequestParams();
		params.put("phone", phoneNum);
		RegClient.post(context,RegClient.MESSAGE_REG_CODE_URL, params, responseHandler);
	}
	/**
	 * Commit the verification to the server to judge it's valid or invalid
	 * 
	 * @param context
	 *            the application context or the activity which send the request
	 * @param responseHandler
	 * @param phoneNum
	 *            the register phone
	 * @param verifyCode
	 *            the verify code get from the verify request
	 */
	public static void submitPhoneVerification(Context context,
			ResponseHandlerInterface responseHandler, String phoneNum, String verifyCode) {
		// Session fields are put first, then phone and code are added on top.
		RequestParams params = getCommonRequestParams(context);
		params.put("phone", phoneNum);
		params.put("code", verifyCode);
		RegClient.post(context, RegClient.PHONE_REG_CODE_CHECK_URL, params,
				responseHandler);
	}

	/**
	 * Send the phone registration request to the server
	 * 
	 * @param context
	 *            the Activity calls the method send the register request
	 * @param responseHandler
	 * @param phoneNum
	 *            the register phone
	 * @param password
	 *            the register password
	 * @param confirmPassword
	 *            sent as the password strength
	 * @param verifyCode
	 *            the validation code
	 */
	public static void phoneRegister(Context context,
			ResponseHandlerInterface responseHandler, String phoneNum, String password,
			String confirmPassword, String verifyCode) {
		// Session fields go in first; the registration fields below are then added to the same
		// params.
		RequestParams params = getCommonRequestParams(context);
		params.put("phone", phoneNum);
		params.put("password", password);
		params.put("pwd_strength", confirmPassword);
		params.put("validate", verifyCode);
		RegClient.post(context, RegClient.PHONE_REG_URL, params, responseHandler);
	}
}

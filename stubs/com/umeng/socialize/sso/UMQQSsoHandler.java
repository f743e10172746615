package com.umeng.socialize.sso;

import android.app.Activity;

/** Stand-in for the Umeng share SDK's QQ sign-on: there is no QQ client here, so it adds nothing. */
public class UMQQSsoHandler {
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void addToSocialSDK() {
	}
}

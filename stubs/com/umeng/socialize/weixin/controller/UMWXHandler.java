package com.umeng.socialize.weixin.controller;

import android.content.Context;

/** Stand-in for the Umeng share SDK's WeChat handler: there is no WeChat client here, so it adds nothing. */
public class UMWXHandler {
	public UMWXHandler(Context context, String appId) {
	}

	public void setToCircle(boolean circle) {
	}

	public void addToSocialSDK() {
	}
}

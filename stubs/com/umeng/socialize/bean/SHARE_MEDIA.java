package com.umeng.socialize.bean;

/** Stand-in for the Umeng share SDK's platforms: the ones the app offers, with the name the board shows. */
public enum SHARE_MEDIA {
	SINA("新浪微博"), WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), QQ("QQ");

	private final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}

package com.umeng.socialize.bean;

/** Stand-in for the Umeng share SDK's configuration: the platforms the share board offers, in order. */
public class SocializeConfig {
	private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];

	public void setPlatforms(SHARE_MEDIA... platforms) {
		this.platforms = platforms;
	}

	public SHARE_MEDIA[] getPlatforms() {
		return platforms;
	}
}

package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK's service. There is no platform client on this machine, so the
 * share board is a dialog in the app listing each configured platform with the text it would get;
 * nothing leaves the app.
 */
public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareMedia(BaseShareContent content) {
		contents.put(content.getTargetPlatform(), content);
	}

	public void openShare(Activity activity, boolean forceLogin) {
		SHARE_MEDIA[] platforms = config.getPlatforms();
		String[] items = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			BaseShareContent content = contents.get(platforms[i]);
			items[i] = platforms[i] + "：" + (content == null ? "" : content.getShareContent());
		}
		new AlertDialog.Builder(activity).setItems(items, null).show();
	}
}

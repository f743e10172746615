/*
 * Reads a channel string from the installed APK: getChannelStr opens the package archive at
 * sourceDir, finds the first entry whose name starts with "META-INF/channel_" and keeps the rest
 * of that name in a static field for later calls.
 */
package com.pelvivia.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道号解析类
 */
public class TJChannelUtil {
	private static final String fromstr = "META-INF/channel_";
	/**
	 * Shared across calls; the archive is scanned again while this is null or empty, so an entry
	 * named exactly as the prefix yields "" and a fresh scan next time.
	 */
	private static String channel = null;
	/**
	 * 获取渠道号
	 */
	public static String getChannelStr(Context activity) {
		if (activity != null && TextUtils.isEmpty(channel)) {
			ApplicationInfo applicationInfo = activity.getApplicationInfo();
			if (applicationInfo != null) {
				String sourceDir = applicationInfo.sourceDir;
				if (sourceDir != null) {
					ZipFile zipFile = null;
					try {
						zipFile = new ZipFile(sourceDir);
						Enumeration<?> entries = zipFile.entries();
						while (entries.hasMoreElements()) {
							ZipEntry entry = (ZipEntry) entries.nextElement();
							String entryName = entry.getName();
							if (entryName.startsWith(fromstr)) {
								// For example, the entry "META-INF/channel_abc" gives "abc".
								channel = entry.getName().substring(
										fromstr.length());
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (zipFile != null) {
							try {
								zipFile.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		return channel;

	}
}

package com.pelvivia.util;

import android.content.Context;

/**
 * 统计服务器地址：manifest 中的 meta-data tj_server
 */
public class TJUrlUtil {

	public static String getSessionUrl(Context context) {
		return TJUtil.getManifestMetaData(context, "tj_server") + "/index.php?action=session";
	}

	public static String getLogUrl(Context context) {
		return TJUtil.getManifestMetaData(context, "tj_server") + "/index.php?action=log";
	}

	/**
	 * 项目标识
	 */
	public static String getItem(Context context) {
		return context.getPackageName();
	}
}

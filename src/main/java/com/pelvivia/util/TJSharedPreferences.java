package com.pelvivia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统计模块自己的配置文件
 */
public class TJSharedPreferences {

	public static SharedPreferences getTJSharedPreferences(Context context) {
		return context.getSharedPreferences("tj_statistics", Context.MODE_PRIVATE);
	}
}

package cn.v6.sixrooms.utils;

import android.content.Context;

import cn.v6.sdk.sixrooms.app.GlobleValue;

/**
 * Turns dp into pixels at the screen's density, which it keeps in GlobleValue.density.
 */
public class DensityUtil {

	public DensityUtil(Context context) {
		GlobleValue.density = context.getResources().getDisplayMetrics().density;
	}

	public static int dip2px(Context context, float dpValue) {
		new DensityUtil(context);
		return dip2px(dpValue);
	}

	/** At the density a DensityUtil has read. */
	public static int dip2px(float dpValue) {
		return (int) (dpValue * GlobleValue.density + 0.5f);
	}
}

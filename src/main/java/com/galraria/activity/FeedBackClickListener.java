/*
 * Any click on the feedback screen's view calls DeviceUtils.openQqScan, with the activity as
 * context.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.device.DeviceUtils;

final class FeedBackClickListener implements View.OnClickListener {

	FeedBackClickListener(FeedBackActivity activitys) {
		activity = activitys;
	}

	final FeedBackActivity activity;

	@Override
	public final void onClick(View view) {
		DeviceUtils.openQqScan(activity);
	}
}

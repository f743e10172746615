/*
 * Opens BeautyDetailActivity for the wallpaper currently shown, passing its girl id and girl name
 * as extras.
 */
package com.galraria.activity;

import android.content.Intent;
import android.view.View;

import com.galraria.model.WallpaperInfo;
import com.galraria.view.ThrottledClickListener;

final class DetailGirlClickListener extends ThrottledClickListener {
	DetailGirlClickListener(DetailActivity activitys) {
		activity = activitys;
	}

	final DetailActivity activity;

	@Override
	public final void onClickView(View view) {
		WallpaperInfo paperInfo = activity.currentInfo();
		// Nothing opens when no wallpaper is shown or when its girlId is zero or negative.
		if (paperInfo != null && paperInfo.girlId > 0) {
			Intent intent = new Intent(activity, BeautyDetailActivity.class);
			intent.putExtra("girl_id", paperInfo.girlId);
			intent.putExtra("girl_name", paperInfo.girlName);
			activity.startActivity(intent);
		}
	}
}

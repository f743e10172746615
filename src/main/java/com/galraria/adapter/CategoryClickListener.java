/*
 * Handles taps on category grid cells. When the view is tagged with category info and the adapter
 * has an activity, it plays the shared press animation and opens the category detail screen with
 * the whole info and its id as extras. It then reports the id as an event value.
 */
package com.galraria.adapter;

import android.content.Intent;
import android.view.View;

import com.galraria.activity.CategoryDetailActivity;
import com.galraria.device.EventReporter;
import com.galraria.model.WallpaperCategoryInfo;

final class CategoryClickListener implements View.OnClickListener {

	final CategoryAdapter adapter;
	
	CategoryClickListener(CategoryAdapter categoryAdapter) {
		adapter = categoryAdapter;
	}

	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
		if (tag != null && tag instanceof WallpaperCategoryInfo && adapter.activity != null) {
			adapter.clickAnimation.attachTo(v);
			v.startAnimation(adapter.clickAnimation);
			WallpaperCategoryInfo info = (WallpaperCategoryInfo) tag;
			Intent intent = new Intent(adapter.activity, CategoryDetailActivity.class);
			intent.putExtra("CateInfo", info);
			intent.putExtra("cateId", info.cateId);
			adapter.activity.startActivity(intent);
			EventReporter.onEventWithValue(String.valueOf(info.cateId), "wallpaper_category_display_count");
		}
	}
}

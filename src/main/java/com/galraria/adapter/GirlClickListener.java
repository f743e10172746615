/*
 * Handles taps on the category header image. For a view tagged with category info, and only while
 * the adapter has an activity, it plays the shared press animation. It then opens the detail
 * screen, passing the category's id and name as the girl_id and girl_name extras.
 */
package com.galraria.adapter;

import android.content.Intent;
import android.view.View;

import com.galraria.activity.BeautyDetailActivity;
import com.galraria.model.WallpaperCategoryInfo;
import com.galraria.service.SLAppication;

final class GirlClickListener implements View.OnClickListener {

	final CategoryAdapter adapter;
	
	GirlClickListener(CategoryAdapter categoryAdapter) {
		adapter = categoryAdapter;
	}

	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
		if (tag != null && tag instanceof WallpaperCategoryInfo) {
			if (adapter.activity == null) {
				return;
			}
			adapter.clickAnimation.attachTo(v);
			v.startAnimation(adapter.clickAnimation);
			WallpaperCategoryInfo info = (WallpaperCategoryInfo) tag;
			Intent intent = new Intent(SLAppication.getAppContext(), BeautyDetailActivity.class);
			intent.putExtra("girl_id", info.cateId);
			intent.putExtra("girl_name", info.cateName);
			adapter.activity.startActivity(intent);
		}
	}

}

/*
 * Opens BeautyDetailActivity for the tapped album, with its category id and name as extras. Views
 * whose tag is not an album are ignored, as is a tap while the adapter has no activity.
 */
package com.galraria.adapter;

import android.content.Intent;
import android.view.View;

import com.galraria.activity.BeautyDetailActivity;
import com.galraria.model.WallpaperAlbumInfo;
import com.galraria.service.SLAppication;

final class AlbumItemClickListener implements View.OnClickListener {
	final AlbumAdapter adapter;

	AlbumItemClickListener(AlbumAdapter albumAdapter) {
		this.adapter = albumAdapter;
	}

	@Override
	public final void onClick(View view) {
		if (view.getTag() != null && (view.getTag() instanceof WallpaperAlbumInfo) && this.adapter.activity != null) {
			this.adapter.pressAnimation.attachTo(view);
			view.startAnimation(this.adapter.pressAnimation);
			WallpaperAlbumInfo tag = (WallpaperAlbumInfo) view.getTag();
			// The intent is built on the application context but started from the activity, so no
			// new-task flag is needed.
			Intent intent = new Intent(SLAppication.getAppContext(), BeautyDetailActivity.class);
			intent.putExtra("girl_id", tag.albumCateId);
			intent.putExtra("girl_name", tag.name);
			this.adapter.activity.startActivity(intent);
		}
	}
}

/*
 * Handles a tap on an album cell: plays the press animation, shows the loading dialog and requests
 * that category's album list, whose response AlbumListCallback handles.
 */
package com.galraria.adapter;

import android.view.View;

import com.galraria.model.WallpaperAlbumInfo;
import com.galraria.net.ApiRequests;
import com.galraria.view.ThrottledClickListener;

final class AlbumClickListener extends ThrottledClickListener {
	final AlbumAdapter adapter;

	AlbumClickListener(AlbumAdapter albumAdapter) {
		this.adapter = albumAdapter;
	}

	@Override
	public final void onClickView(View view) {
		if (view.getTag() != null && (view.getTag() instanceof WallpaperAlbumInfo) && this.adapter.activity != null) {
			this.adapter.pressAnimation.attachTo(view);
			view.startAnimation(this.adapter.pressAnimation);
			WallpaperAlbumInfo albumInfo = (WallpaperAlbumInfo) view.getTag();
			this.adapter.loadingDialog.show();
			this.adapter.canOpenDetail = true;
			// A repeated tap on the pending category sends no new request, and the dialog waits
			// for the same response.
			if (this.adapter.currentAlbumId != albumInfo.albumCateId) {
				this.adapter.currentAlbumId = albumInfo.albumCateId;
				ApiRequests.loadAlbumList(albumInfo.albumCateId, this.adapter.apiCallback);
			}
		}
	}
}

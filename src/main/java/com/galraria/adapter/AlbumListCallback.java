/*
 * Handles album list responses for AlbumAdapter, acting only on the album-list URL and only for
 * the category still pending. It clears the pending id, dismisses the loading dialog and stores
 * the albums. If the list is non-empty and the user did not back out, it opens AlbumDetailActivity
 * with the list.
 */
package com.galraria.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.galraria.activity.AlbumDetailActivity;
import com.galraria.device.ToastUtils;
import com.galraria.model.WallpaperAlbumResponse;
import com.galraria.net.ApiCallback;
import com.galraria.net.ApiRequests;

final class AlbumListCallback implements ApiCallback {
    final AlbumAdapter adapter;

    AlbumListCallback(AlbumAdapter albumAdapter) {
        this.adapter = albumAdapter;
    }

    @Override
    public final void onResult(Bundle params, String url, int errorCode, Object result) {
        if ((ApiRequests.API_URL + "?c=apiBeauty&d=getAlbumListByIdArd").equals(url)) {
            // A response for an older category is dropped, because the click listener records
            // currentAlbumId before it sends the request.
            if (this.adapter.currentAlbumId == params.getInt("albumCateId")) {
                this.adapter.currentAlbumId = 0;
                this.adapter.loadingDialog.dismiss();
                if (result != null && (result instanceof WallpaperAlbumResponse)) {
                    WallpaperAlbumResponse resultResponse = (WallpaperAlbumResponse) result;
                    this.adapter.albums = resultResponse.albums;
                    // An empty or missing list opens nothing, and the dialog stays closed.
                    if (this.adapter.albums == null || this.adapter.albums.size() <= 0) {
                        return;
                    }
                    if (this.adapter.canOpenDetail) {
                        Intent intent = new Intent(this.adapter.activity, AlbumDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("list", this.adapter.albums);
                        intent.putExtras(bundle);
                        this.adapter.activity.startActivity(intent);
                        return;
                    }
                    return;
                } else if (errorCode == 600) {
                    ToastUtils.showShort("没有网络链接，请稍后重试。。。");
                }
            }
        }
    }
}

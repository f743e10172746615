/*
 * Handles API results for the album list. It accepts only the album endpoint URL and the page the
 * fragment currently expects. A matching result either replaces the adapter items (page 1) or
 * appends them, then tells the pull view whether more pages exist. It also advances the fragment's
 * page counter, so the next request asks for the following page.
 */
package com.galraria.activity;

import android.os.Bundle;

import com.galraria.model.WallpaperAlbumResponse;
import com.galraria.net.ApiCallback;
import com.galraria.net.ApiRequests;

final class AlbumDataCallback implements ApiCallback {
    
    final AlbumFragment fragment;
    
    AlbumDataCallback(AlbumFragment albumFragment) {
        fragment=albumFragment;
    }

    @Override
    public final void onResult(Bundle bundle, String url, int responseCode, Object result) {
        // Results for other endpoints arrive through the same callback interface and are ignored
        // here.
        if(!(ApiRequests.API_URL + "?c=apiBeauty&d=getGirlAlbumArd").equals(url))
            return;
        int i = bundle.getInt("page");
        // A stale response is dropped so it cannot add old items; for example, page 2 arriving
        // after a refresh has reset the page to 1.
        if(i != fragment.page)
            return;
        boolean hasMorePage = false;
        if (result != null && result instanceof WallpaperAlbumResponse) {
            WallpaperAlbumResponse wallpaperAlbumResponse = (WallpaperAlbumResponse)result;
            if (wallpaperAlbumResponse.page != null && wallpaperAlbumResponse.page.hasMorePages())
               hasMorePage = true;
            
            if(fragment.page == 1)
            {
                fragment.adapter.setItems(wallpaperAlbumResponse.albums);
                fragment.pullView.onLoadComplete(hasMorePage);
            } else
            {
                fragment.adapter.addItems(wallpaperAlbumResponse.albums);
                fragment.pullView.onLoadFailed(hasMorePage, responseCode);
            }
            fragment.page++;
        } else if (fragment.page == 1) {
            fragment.pullView.onLoadComplete(false);
        } else {
            fragment.pullView.onLoadFailed(true, responseCode);
        }
    }
}

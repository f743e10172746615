/*
 * Applies category wallpaper list results to CategoryDetailActivity, accepting only the
 * category-list endpoint and the page the activity expects. Page 1 replaces the adapter items and
 * later pages append to them. hasLoaded records whether the server reports more pages, and the
 * page counter advances after each non-null result.
 */
package com.galraria.activity;

import android.os.Bundle;

import com.galraria.model.WallpaperListResponse;
import com.galraria.net.ApiCallback;
import com.galraria.net.ApiRequests;

final class CategoryDataCallback implements ApiCallback {
    
    final CategoryDetailActivity activity;
    
    CategoryDataCallback(CategoryDetailActivity categoryDetailActivity) {
        activity=categoryDetailActivity;
    }

    @Override
    public final void onResult(Bundle bundle, String url, int responseCode, Object result) {
        if(!(ApiRequests.API_URL + "?c=apiBeauty&d=getGirlListByCateGoryArd").equals(url))
            return;
        int i = bundle.getInt("page");
        // A response for an older page is dropped; for example, page 3 arriving after a refresh
        // has reset the page to 1.
        if(i != activity.page)
            return;
        if(result != null)
        {
            // Any non-null result is treated as a WallpaperListResponse; a result of another type
            // would throw ClassCastException at this cast.
            WallpaperListResponse wallpaperlistresponse = (WallpaperListResponse)result;
            // hasLoaded starts out false and becomes true only when the page data reports more
            // pages. CategoryItemClickListener passes it to the detail screen as "more_page".
            activity.hasLoaded = false;
            if(wallpaperlistresponse.page != null && wallpaperlistresponse.page.hasMorePages())
                activity.hasLoaded = true;
            if(activity.page == 1)
            {
                activity.adapter.setItems(wallpaperlistresponse.wallpapers);
                activity.pullView.onLoadComplete(activity.hasLoaded);
            } else
            {
                activity.adapter.addItems(wallpaperlistresponse.wallpapers);
                activity.pullView.onLoadFailed(activity.hasLoaded, responseCode);
            }
            activity.page++;
        } else if (activity.page == 1) {
            activity.pullView.onLoadComplete(false);
        } else {
            activity.pullView.onLoadFailed(true, responseCode);
        }
    }
}

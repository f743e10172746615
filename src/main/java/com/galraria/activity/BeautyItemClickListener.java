/*
 * Handles clicks on beauty detail items according to the view's tag. A WallpaperInfo tag opens
 * DetailActivity with the full item list and the current paging context. A String tag is opened as
 * a URI with a VIEW intent. A null tag or any other type is ignored.
 */
package com.galraria.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galraria.device.DisplayUtils;
import com.galraria.device.EventReporter;
import com.galraria.model.WallpaperInfo;
import com.galraria.view.ThrottledClickListener;
import com.circle.beauty.R;

final class BeautyItemClickListener extends ThrottledClickListener{
    
    final BeautyDetailActivity activity;
    
    BeautyItemClickListener(BeautyDetailActivity beautyDetailActivity) {
        activity=beautyDetailActivity;
    }

    @Override
    public final void onClickView(View view) {
        Object obj = view.getTag();
        if(obj != null)
            if(obj instanceof WallpaperInfo)
            {
                // The loading animation plays on the tapped view while the detail screen starts.
                activity.loadingView2.attachTo(view);
                view.startAnimation(activity.loadingView2);
                WallpaperInfo wallpaperinfo = (WallpaperInfo)obj;
                Intent intent = new Intent(activity, DetailActivity.class);
                // The whole adapter list is passed along with the tapped item. The
                // "CategoryDetailActivity" extra is 0 here, whereas CategoryItemClickListener
                // sends 1.
                intent.putParcelableArrayListExtra("data", activity.adapter.getItems());
                intent.putExtra("current_paper_info", wallpaperinfo);
                String title = DisplayUtils.getString3(R.string.beauty_title, new Object[0]);
                intent.putExtra("title", title);
                intent.putExtra("page_index", activity.page);
                intent.putExtra("CategoryDetailActivity", 0);
                intent.putExtra("beautyId", activity.girlId);
                // The activity is started for a result with request code 50, and the paper id is
                // then reported as a "wallpaper_display_count" event.
                activity.startActivityForResult(intent, 50);
                String paperIdText = String.valueOf(wallpaperinfo.paperId);
                EventReporter.onEventWithValue(paperIdText, "wallpaper_display_count");
            } else
            if(obj instanceof String)
            {
                Uri uri = Uri.parse((String)obj);
                // The "beauty_detail_weibo" event is reported only after startActivity returns.
                // When no app can handle the URI, the ActivityNotFoundException is swallowed and
                // no event is sent.
                if(uri != null)
                    try
                    {
                        Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                        activity.startActivity(viewIntent);
                        EventReporter.onEvent("beauty_detail_weibo");
                        return;
                    }
                    catch(android.content.ActivityNotFoundException activitynotfoundexception)
                    {
                        return;
                    }
            } else
            {
                return;
            }
    }
}

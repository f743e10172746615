/*
 * Builds a cover view over the beauty detail screen, placed on a rectangle the adapter supplies,
 * and adds it to the window content when creation succeeds. On success it also stores true under
 * "beauty_detail_cover" in WeatherPrefs. It then attaches a click listener that calls back into
 * the activity.
 */
package com.galraria.activity;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galraria.database.WeatherPrefs;
import com.galraria.device.DisplayUtils;

final class BeautyCoverRunnable implements Runnable {
    
    final BeautyDetailActivity activity;
    
    BeautyCoverRunnable(BeautyDetailActivity beautyDetailActivity) {
        activity=beautyDetailActivity;
    }

    @Override
    public final void run() {
        Rect rect = new Rect();
        activity.adapter.getFollowRect(rect);
        Rect rect1 = new Rect();
        ViewGroup viewgroup = (ViewGroup)activity.getWindow().getDecorView();
        viewgroup.getWindowVisibleDisplayFrame(rect1);
        BeautyDetailActivity beautydetailactivity = activity;
        int i = rect.top;
        int j = rect1.top;
        // Both edges are shifted up by the visible frame's top. For example, top 300 and bottom
        // 500 with a frame top of 50 become 250 and 450.
        rect.top = i - j;
        rect.bottom -= rect1.top;
        beautydetailactivity.coverView = BeautyDetailActivity.CoverView.create(rect, activity.getApplication());
        // CoverView.create may return null, and in that case nothing is added and no preference is
        // written.
        if (activity.coverView != null) {
            FrameLayout framelayout = (FrameLayout)viewgroup.findViewById(android.R.id.content);
            activity.coverView.setOnClickListener(new BeautyCoverClickListener(this));
            WeatherPrefs.putBoolean("beauty_detail_cover", true);
            int k = DisplayUtils.getScreenWidth();
            int l = DisplayUtils.getScreenHeight();
            int frameTop = rect1.top;
            // The cover is sized to the full screen width and to the screen height minus the frame
            // top; for example, 1920 minus 50 gives 1870.
            framelayout.addView(activity.coverView, k, l - frameTop);
        }
    }
}

/*
 * Opens the wallpaper detail screen from a tapped item and passes it the list of wallpapers to
 * browse. The loading animation starts on the tapped view. Nothing happens when the fragment has
 * no activity.
 */
package com.galraria.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.circle.beauty.R;
import com.galraria.model.WallpaperInfo;

import java.util.ArrayList;
import java.util.Iterator;

final class WallpaperDetailClickListener implements View.OnClickListener {
    final MyWallpaperFragment fragment;

    WallpaperDetailClickListener(MyWallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            fragment.loadingView.attachTo(view);
            view.startAnimation(fragment.loadingView);
            ArrayList al = fragment.adapter.getItems();
            ArrayList temp = new ArrayList();
            Iterator iterator = al.iterator();
            // Default wallpapers are left out, so the items [default, A, B] pass on as [A, B].
            do {
                if (!iterator.hasNext())
                    break;
                WallpaperInfo wallpaperInfo = (WallpaperInfo) iterator.next();
                if (!wallpaperInfo.isDefault)
                    temp.add(wallpaperInfo);
            } while (true);
            Intent intent = new Intent(activity, DetailActivity.class);
            intent.putParcelableArrayListExtra("data", temp);
            intent.putExtra("title", fragment.getString(R.string.home_paper));
            Object tag = view.getTag();
            // The tapped item is sent as the current paper only when its tag is a WallpaperInfo;
            // otherwise that extra is not added.
            if ((tag != null) && (tag instanceof WallpaperInfo)) {
                intent.putExtra("current_paper_info", (WallpaperInfo) tag);
            }
            fragment.startActivitySafely(intent);
        }
    }
}

/*
 * Opens DetailActivity when a category item tagged with WallpaperInfo is clicked. It passes the
 * whole list, the tapped item, and the category's name and id. It also passes the current page and
 * the more-pages flag.
 */
package com.galraria.activity;

import android.content.Intent;
import android.view.View;

import com.galraria.model.WallpaperInfo;
import com.galraria.view.ThrottledClickListener;

final class CategoryItemClickListener extends ThrottledClickListener {
    
    final CategoryDetailActivity activity;
    
    CategoryItemClickListener(CategoryDetailActivity categoryDetailActivity) {
        activity=categoryDetailActivity;
    }

    @Override
    public final void onClickView(View v) {
        Object obj = v.getTag();
        // A view whose tag is null or not a WallpaperInfo is ignored, with no animation or
        // navigation.
        if(obj == null || !(obj instanceof WallpaperInfo))
        {
            return;
        } else
        {
            activity.loadingView3.attachTo(v);
            v.startAnimation(activity.loadingView3);
            Intent intent = new Intent(activity, DetailActivity.class);
            intent.putParcelableArrayListExtra("data", activity.adapter.getItems());
            intent.putExtra("current_paper_info", (WallpaperInfo)obj);
            intent.putExtra("title", activity.categoryInfo.cateName);
            intent.putExtra("page_index", activity.page);
            intent.putExtra("category_ID", activity.cateId);
            // "more_page" carries hasLoaded, which CategoryDataCallback sets. The
            // "CategoryDetailActivity" extra is 1 here, whereas the beauty list sends 0.
            intent.putExtra("more_page", activity.hasLoaded);
            intent.putExtra("CategoryDetailActivity", 1);
            activity.startActivity(intent);
            return;
        }
    }
}

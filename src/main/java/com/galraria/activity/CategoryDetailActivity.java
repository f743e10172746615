/*
 * Lists the wallpapers of one category. It requires a parcelable "CateInfo" extra and finishes
 * without one, and it takes the category name as the back title. The "cateId" extra and the
 * current page select what ApiRequests.loadGirlListByCategory fetches. The data callback, the pull
 * listener and the item click listener each receive this activity.
 */
package com.galraria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.galraria.adapter.WallpaperAdapter;
import com.galraria.model.WallpaperCategoryInfo;
import com.galraria.net.ApiCallback;
import com.galraria.net.ApiRequests;
import com.galraria.view.PressScaleAnimation;
import com.galraria.view.SimplePullDownView;
import com.circle.beauty.R;

public class CategoryDetailActivity extends TitleActivity
{
    WallpaperCategoryInfo categoryInfo;
    SimplePullDownView pullView;
    WallpaperAdapter adapter;
    PressScaleAnimation loadingView3;
    /**
     * The page for the next request, starting at 1. loadData reads it at each call.
     */
    int page = 1;
    int cateId = 0;
    
    private ListView listView;
    boolean hasLoaded = false;
    private final ApiCallback dataListener = new CategoryDataCallback(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pull_list_layout);
        
        boolean finish = true;
        Intent intent = getIntent();
        if (intent != null)
        {
            Bundle extras = intent.getExtras();
            categoryInfo = (WallpaperCategoryInfo) extras.getParcelable("CateInfo");
            // getInt returns 0 when the key is missing, which matches the field's initial value.
            cateId = extras.getInt("cateId");
            finish = categoryInfo == null;
        }
        if (finish)
        {
            finish();
        }
        else
        {
            setBackTitle(categoryInfo.cateName);
            pullView = (SimplePullDownView) findViewById(R.id.pullView);
            listView = (ListView) findViewById(R.id.listview);
            loadingView3 = new PressScaleAnimation();
            pullView.setRefreshListioner(new CategoryPullDownListener2(this));
            adapter = new WallpaperAdapter(new CategoryItemClickListener(this));
            listView.setAdapter(adapter);
            loadData();
        }
    }
    
    final void loadData()
    {
        ApiRequests.loadGirlListByCategory(page, cateId, dataListener);
    }
    
}

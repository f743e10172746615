/*
 * Shows a pull-to-refresh list of categories as a pager page. onCreate inflates the list layout,
 * attaches the pull listener and the adapter, and requests the current page through ApiRequests.
 * The callback and the pull listener each receive this fragment, and loadData always uses the page
 * value current at the time of the call.
 */
package com.galraria.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galraria.adapter.CategoryAdapter;
import com.galraria.net.ApiCallback;
import com.galraria.net.ApiRequests;
import com.galraria.view.PagerFragment;
import com.galraria.view.PressScaleAnimation;
import com.galraria.view.SimplePullDownView;
import com.circle.beauty.R;

public class CategoryFragment extends PagerFragment
{
    SimplePullDownView pullView;
    CategoryAdapter adapter;
    private PressScaleAnimation loadingView;
    /**
     * The page to request next. It starts at 1 and is only read by loadData.
     */
    int page = 1;
    
    private ListView listView;
    private final ApiCallback dataListener = new CategoryDataListener(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentLayout(R.layout.pull_list_layout);
        pullView = (SimplePullDownView) findChildView(R.id.pullView);
        listView = (ListView) findChildView(R.id.listview);
        pullView.setRefreshListioner(new CategoryPullDownListener(this));
        adapter = new CategoryAdapter(getActivity());
        listView.setAdapter(adapter);
        loadingView = new PressScaleAnimation();
        loadData();
    }
    
    final void loadData()
    {
        ApiRequests.loadGirlCategories(page, dataListener);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The list is built once in onCreate but the view can be recreated, so the adapter is
        // attached here and detached in onDestroyView while the list is off screen.
        listView.setAdapter(adapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        listView.setAdapter(null);
    }
}

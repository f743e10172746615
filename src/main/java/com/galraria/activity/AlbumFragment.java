/*
 * Shows a pull-to-refresh list of albums as a pager page. onCreate inflates the list layout,
 * attaches the pull listener and adapter, and loads the first page through ApiRequests. The
 * callback and the pull listener both receive this fragment. loadData always requests whatever
 * value page holds at the moment it is called.
 */
package com.galraria.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galraria.adapter.AlbumAdapter;
import com.galraria.net.ApiCallback;
import com.galraria.net.ApiRequests;
import com.galraria.view.PagerFragment;
import com.galraria.view.PressScaleAnimation;
import com.galraria.view.SimplePullDownView;
import com.circle.beauty.R;

public class AlbumFragment extends PagerFragment
{
    SimplePullDownView pullView;
    AlbumAdapter adapter;
    
    /**
     * The page number for the next request. It starts at 1 and is reset to 1 in onCreate.
     */
    int page = 1;
    
    private ListView listView;
    private final ApiCallback dataListener = new AlbumDataCallback(this);
    
    private PressScaleAnimation loadingView;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentLayout(R.layout.pull_list_layout);
        
        page = 1;
        pullView = (SimplePullDownView) findChildView(R.id.pullView);
        listView = (ListView) findChildView(R.id.listview);
        pullView.setRefreshListioner(new AlbumPullDownListener(this));
        adapter = new AlbumAdapter(getActivity());
        listView.setAdapter(adapter);
        loadingView = new PressScaleAnimation();
        loadData();
    }
    
    final void loadData()
    {
        ApiRequests.loadGirlAlbums(page, dataListener);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The list view is created once in onCreate and outlives the fragment's view. The adapter
        // is reattached each time the view is built and detached in onDestroyView, so the list
        // holds no adapter while it is off screen.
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

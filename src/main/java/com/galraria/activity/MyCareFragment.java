/*
 * Shows followed entries from LocalDataDao in a pull-to-refresh list backed by CareAdapter. Every
 * resume reloads: with no followed entries the adapter is cleared and a CareRefreshRunnable is
 * posted for three seconds later, otherwise the joined ids are sent to ApiRequests.loadPushData
 * with CareDataCallback. The callback, pull listener and item listener all receive this fragment
 * and share careList, and the static sortCareList replaces that list with a reordered copy.
 */
package com.galraria.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galraria.database.LocalDataDao;
import com.galraria.model.CareInfo;
import com.galraria.net.ApiCallback;
import com.galraria.net.ApiRequests;
import com.galraria.device.DisplayUtils;
import com.galraria.view.PagerFragment;
import com.galraria.view.PressScaleAnimation;
import com.galraria.view.SimplePullDownView;
import com.circle.beauty.R;

import java.util.ArrayList;

public class MyCareFragment extends PagerFragment {
    SimplePullDownView pullView;
    com.galraria.adapter.CareAdapter adapter;
    PressScaleAnimation loader;
    ArrayList<CareInfo> careList = new ArrayList<CareInfo>();
    ArrayList<CareInfo> pendingCareList = new ArrayList<CareInfo>();
    private ListView listView;
    private final ApiCallback dataCallback = new CareDataCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.pull_list_layout);
        pullView = (SimplePullDownView) findChildView(R.id.pullView);
        pullView.setEmptyType(1);
        pullView.setRefreshListioner(new CarePullDownListener(this));
        listView = (ListView) findChildView(R.id.listview);
        // 4 dp of padding on every side, converted to pixels for the screen density.
        int padding = DisplayUtils.dipToPx(4.0F);
        listView.setPadding(padding, padding, padding, padding);
        adapter = new com.galraria.adapter.CareAdapter(new CareItemClickListener(this));
        listView.setAdapter(adapter);
        loader = new PressScaleAnimation();

    }

    // entries with a positive count first, then those with a zero count
    static void sortCareList(MyCareFragment fragment, ArrayList list) {
        // Two passes keep the input order within each group; an entry with a negative count
        // matches neither pass and is dropped, and a null list throws.
        ArrayList<CareInfo> sorted = new ArrayList<CareInfo>();
        for (CareInfo info : (ArrayList<CareInfo>) list) {
            if (info.count > 0) {
                sorted.add(info);
            }
        }
        for (CareInfo info : (ArrayList<CareInfo>) list) {
            if (info.count == 0) {
                sorted.add(info);
            }
        }
        // The argument list is left unchanged; careList now refers to the new list.
        fragment.careList = sorted;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Reattached whenever the view is rebuilt, matching the detach in onDestroyView.
        listView.setAdapter(adapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listView.setAdapter(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    final void loadData() {
        careList = LocalDataDao.getFollowList();
        // True for a null or empty list; && binds tighter than ||, so this reads as (non-null and
        // empty) or null.
        if (careList != null && careList.size() == 0 || careList == null) {
            adapter.clear();
            // Posted on the pull view, so it runs on the main thread three seconds later.
            pullView.postDelayed(new CareRefreshRunnable(this), 3000L);
        } else {
            // All followed ids go in one request, joined by LocalDataDao.joinGirlIds.
            ApiRequests.loadPushData(LocalDataDao.joinGirlIds(careList), 0, dataCallback);
        }

    }

}

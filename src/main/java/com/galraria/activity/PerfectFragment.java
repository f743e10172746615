/*
 * Shows a pull-to-refresh list of recommended items and starts loading the first page when the
 * fragment is created. Pull events go to a PerfectPullDownListener and item clicks go to a
 * PerfectInfoClickListener, both built with this fragment. Results arrive through a
 * PerfectDataCallback. The adapter is attached again in onCreateView and detached in
 * onDestroyView, following the view's lifecycle.
 */
package com.galraria.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galraria.adapter.PerfectAdapter;
import com.galraria.net.ApiCallback;
import com.galraria.net.ApiRequests;
import com.galraria.sixroom.SixRoomUtils;
import com.galraria.view.PagerFragment;
import com.galraria.view.SimplePullDownView;
import com.circle.beauty.R;

public class PerfectFragment extends PagerFragment {

	private ListView listView;
	SimplePullDownView pullView;
	PerfectAdapter adapter;
	int pageIndex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.pull_list_layout);

		pullView = (SimplePullDownView) findChildView(R.id.pullView);
		pullView.setRefreshListioner(new PerfectPullDownListener(this));

		listView = (ListView) findChildView(R.id.listview);
		listView.setDividerHeight((int) getResources().getDimension(
				R.dimen.album_past_space));

		int padding = (int) getResources().getDimension(R.dimen.album_margin);
		listView.setPadding(padding, 0, padding, 0);

		adapter = new PerfectAdapter(new PerfectInfoClickListener(this));
		listView.setAdapter(adapter);

		loadData();
	}

	@Override
	public android.view.View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		listView.setAdapter(adapter);
		return super.onCreateView(inflater, container, savedInstanceState);
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		listView.setAdapter(null);
	}

	/**
	 * Field initializers run at construction, so this callback already exists when onCreate calls
	 * loadData.
	 */
	private final ApiCallback callback = new PerfectDataCallback(this);

	final void loadData() {
		// The live-list request always asks for page 1 with no callback; only the recommend
		// request uses pageIndex, which starts at 1.
		SixRoomUtils.requestLiveList(1, null);
		ApiRequests.loadRecommendPage(pageIndex, callback);
	}
}

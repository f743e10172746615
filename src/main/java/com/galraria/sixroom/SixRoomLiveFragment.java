/*
 * Shows the live room list in a pull-to-refresh list view. onCreate wires the pull-down view to a
 * LiveListCallback, installs a SixRoomAdapter whose cells use RoomClickListener, and then starts
 * the first load. The callback reads refreshView and adapter directly, so both must be assigned
 * before that load.
 */
package com.galraria.sixroom;

import android.os.Bundle;
import android.widget.ListView;

import com.galraria.device.DisplayUtils;
import com.galraria.model.PagingLoader;
import com.galraria.view.PagerFragment;
import com.galraria.view.SimplePullDownView;
import com.circle.beauty.R;
import com.selbebex.proxy.LoginProxy;

public class SixRoomLiveFragment extends PagerFragment {

	private PagingLoader refreshListener = new LiveListCallback(this);

	SimplePullDownView refreshView;

	private ListView listView;

	SixRoomAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.pull_list_layout);

		refreshView = (SimplePullDownView) findChildView(R.id.pullView);
		refreshView.setRefreshListioner(refreshListener);

		listView = (ListView) findChildView(R.id.listview);
		int padding = DisplayUtils.dipToPx(8f);
		listView.setPadding(padding, padding, padding, padding);

		adapter = new SixRoomAdapter(new RoomClickListener(this));
		listView.setAdapter(adapter);

		refreshListener.onRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the login listener from the shared LoginProxy instance when the fragment is
		// destroyed.
		LoginProxy.getInstance().setLoginListener(null);
	}
}

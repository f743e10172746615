/*
 * Shows the user's saved wallpapers in a list fragment, and always places a default entry first.
 * The list is kept in step with broadcasts. onCreate builds the list, the adapter and a receiver
 * registered on the application context; onDestroy clears the adapter and unregisters that
 * receiver. The adapter outlives each view: onCreateView attaches it and onDestroyView detaches
 * it. setMode passes edit modes to the adapter and reports the item count to the listener given
 * through setCountListener.
 */
package com.galraria.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galraria.adapter.WallpaperAdapter2;
import com.galraria.database.LocalDataDao;
import com.galraria.device.DisplayUtils;
import com.galraria.model.WallpaperActions;
import com.galraria.model.WallpaperInfo;
import com.galraria.service.SLAppication;
import com.galraria.view.PagerFragment;
import com.galraria.view.PressScaleAnimation;
import com.circle.beauty.R;

import java.util.ArrayList;

public class MyWallpaperFragment extends PagerFragment {

	private ListView listView;
	PressScaleAnimation loadingView;
	WallpaperAdapter2 adapter;
	private CountListener countListener;

	private WallpaperReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.list_layout);

		listView = (ListView) findChildView(R.id.listView);
		int itemPadding = DisplayUtils.dipToPx(1.5f);
		listView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);

		adapter = new WallpaperAdapter2(new WallpaperDetailClickListener(this));
		loadingView = new PressScaleAnimation();

		// A null result from the DAO becomes an empty list, so the default entry added next always
		// sits at index 0; with two stored wallpapers the adapter holds three items.
		ArrayList<WallpaperInfo> items = LocalDataDao.getWallpapers();
		if (items == null) {
			items = new ArrayList<WallpaperInfo>();
		}
		items.add(0, WallpaperInfo.createDefault());
		adapter.setItems(items);
		adapter.reset();
		listView.setAdapter(adapter);

		receiver = new WallpaperReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(WallpaperActions.UPDATE_MY_WALL);
		filter.addAction(WallpaperActions.UPDATE_WALLPAPER_CHANGED);
		// Registered on the application context, so onDestroy must unregister it from that same
		// context.
		SLAppication.getAppContext().registerReceiver(receiver, filter);

	}

	public static interface CountListener{
		 void onCountChanged(int count);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		adapter.reset();
		adapter.notifyDataSetChanged();
	}
	
	public enum EditMode{NORMAL, DELETE, OK, CANCLE};
	
	/**
	 * The count passed on is the size of the adapter's whole item list, default entry included.
	 * setCountListener must have been called first, because countListener is used here without a
	 * check.
	 */
	public final void setMode(EditMode mode){
		if(adapter != null){
			adapter.setMode(mode);
			countListener.onCountChanged(adapter.getItems().size());
			if(adapter != null){
				adapter.notifyModeChanged();
			}
		}
	}
	
	public final void setCountListener(CountListener listener){
		countListener = listener;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		 
		adapter.clear();

		// Any exception from unregistering is swallowed, so destruction still completes.
		try {
			SLAppication.getAppContext().unregisterReceiver(receiver);
		} catch (Exception e) {
		}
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
	
	
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {

			// The extras are read as a parcelable wallpaper and a boolean that defaults to false
			// when absent, and both are handed to updateItem.
			if (WallpaperActions.UPDATE_MY_WALL.equals(intent.getAction())) {
				WallpaperInfo wallpaper = intent
						.getParcelableExtra("data_my_wallpaper");
				boolean status = intent.getBooleanExtra("data_my_wallpaper_ID",
						false);
				adapter.updateItem(wallpaper, status);
			} else if (WallpaperActions.UPDATE_WALLPAPER_CHANGED.equals(intent
					.getAction())) {
				adapter.refreshAll();
			}
		}
	}
}

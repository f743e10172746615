package com.galraria.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galraria.database.LocalDataDao;
import com.galraria.model.WallpaperInfo;
import com.galraria.net.ApiRequests;
import com.galraria.net.ApiResultHandler;
import com.galraria.view.CancelCareDialog;
import com.galraria.view.ThrottledClickListener;
import com.circle.beauty.R;

/**
 * followed is the state at bind time. Counts are recomputed from info.zan, which is not
 * updated here, so they stay relative to bind time.
 */
final class FollowClickListener extends ThrottledClickListener {
	final DetailAdapter adapter;
	private final TextView followTextView;
	private final Activity activity;
	private final TextView followCountView;
	private final boolean followed;
	private final View followView;

	FollowClickListener(DetailAdapter detailAdapter, Activity activity, TextView followTextView, TextView followCountView, boolean followed, View followView) {
		this.adapter = detailAdapter;
		this.activity = activity;
		this.followTextView = followTextView;
		this.followCountView = followCountView;
		this.followed = followed;
		this.followView = followView;
	}

	@Override
	public final void onClickView(View view) {
		// Selected means currently followed. A tap then asks for confirmation, using one dialog
		// per adapter that is created once and reused.
		boolean selected = !view.isSelected();
		if (view.isSelected()) {
			if (this.adapter.cancelDialog == null) {
				this.adapter.cancelDialog = new CancelCareDialog(this.activity, new CancelConfirmListener(this, this.followed, this.followCountView, this.followTextView, this.followView));
			}
			this.adapter.cancelDialog.show();
		} else {
			WallpaperInfo firstItem = (WallpaperInfo) this.adapter.getItemAt(0);
			ApiRequests.followGirl(ApiResultHandler.getInstance(), this.adapter.info.id, true);
			// The first wallpaper's thumbnail is stored with the follow; with no wallpapers, none is.
			LocalDataDao.addFollow(this.adapter.info.id, this.adapter.info.totalCount, this.adapter.info.name, firstItem == null ? "" : firstItem.thumbUrl);
			this.followTextView.setText(R.string.beauty_detail_followed);
			// Throws on non-numeric zan. Example with "10": not followed at bind shows 11;
			// followed at bind already includes this user, so it shows 10.
			int countValue = Integer.valueOf(this.adapter.info.zan);
			if (!this.followed) {
				countValue++;
			}
			this.followCountView.setText(String.valueOf(countValue));
			view.setSelected(selected);
		}
	}
}

/*
 * Confirm handler for the unfollow dialog. On OK it sends the unfollow request, deletes the local
 * follow record and resets the follow button and count. On cancel it only closes the dialog.
 */
package com.galraria.adapter;

import android.view.View;
import android.widget.TextView;

import com.galraria.database.LocalDataDao;
import com.galraria.net.ApiRequests;
import com.galraria.net.ApiResultHandler;
import com.galraria.view.CancelCareDialog;
import com.circle.beauty.R;

final class CancelConfirmListener implements CancelCareDialog.ConfirmListener {
	private final TextView followCountView;
	final FollowClickListener followListener;
	private final boolean followed;
	private final View followView;
	private final TextView followTextView;

	CancelConfirmListener(FollowClickListener followClickListener, boolean followed, TextView followCountView, TextView followTextView, View followView) {
		this.followListener = followClickListener;
		this.followed = followed;
		this.followCountView = followCountView;
		this.followTextView = followTextView;
		this.followView = followView;
	}

	@Override
	public final void onOk() {
		ApiRequests.followGirl(ApiResultHandler.getInstance(), this.followListener.adapter.info.id, false);
		LocalDataDao.removeFollow(this.followListener.adapter.info.id);
		// Starts from info.zan as it was at bind and throws on a non-numeric value. With "10",
		// followed at bind shows 9; not followed at bind shows 10, which undoes the +1 the follow
		// click displayed.
		int countValue = Integer.valueOf(this.followListener.adapter.info.zan);
		if (this.followed) {
			countValue = Math.max(0, countValue - 1);
		}
		this.followCountView.setText(String.valueOf(countValue));
		this.followTextView.setText(R.string.beauty_detail_follow);
		this.followView.setSelected(false);
		this.followListener.adapter.cancelDialog.dismiss();
	}

	@Override
	public final void onCancel() {
		this.followListener.adapter.cancelDialog.dismiss();
	}
}

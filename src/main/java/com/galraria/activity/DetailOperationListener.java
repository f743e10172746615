/*
 * Dispatches the detail screen's action buttons by view id: 0 likes, 1 opens comments, 2 goes
 * through DetailActivity.setTask, 3 goes through DetailActivity.saveTask, and 4 shares. Every
 * branch acts on the wallpaper currently shown and does nothing when there is none. The two static
 * tasks each hold at most one pending wallpaper. A click starts an image load, with the task as
 * its callback, only when that task has nothing pending.
 */
package com.galraria.activity;

import android.text.TextUtils;
import android.view.View;

import com.galraria.device.DeviceUtils;
import com.galraria.device.DisplayUtils;
import com.galraria.device.EventReporter;
import com.galraria.device.ImageLoader2;
import com.galraria.device.ToastUtils;
import com.galraria.database.LocalDataDao;
import com.galraria.model.WallpaperInfo;
import com.galraria.net.ApiRequests;
import com.galraria.net.ApiResultHandler;
import com.galraria.view.ThrottledClickListener;
import com.circle.beauty.R;
import com.d.share.ShareResources;

final class DetailOperationListener extends ThrottledClickListener {
	DetailOperationListener(DetailActivity activitys) {
		activity = activitys;
	}

	final DetailActivity activity;

	@Override
	public final void onClickView(View view) {
		WallpaperInfo paperInfo = activity.currentInfo();
		if (paperInfo != null) {
			int position = view.getId();
			// Each click is reported with its button id before dispatch; a share that passes the
			// readiness check is reported a second time with id 4.
			EventReporter.onWallpaperEvent(paperInfo.paperId, position);
			switch (position) {
			case 1:
				activity.openComments();
				return;
			case 0:
				// A like counts once. Once button 0 is selected, later clicks skip the count, the
				// local prize state and the request.
				if (!activity.actionButtons[0].isSelected()) {
					activity.likeCount++;
					activity.actionButtons[0].setSelected(true);
					LocalDataDao.savePrizeState(paperInfo.paperId, 1);

					ApiRequests.likePaper(ApiResultHandler.getInstance(),
							paperInfo.paperId);
				}
				return;
			case 4:
				WallpaperInfo shareInfo = activity.currentInfo();
				if (shareInfo == null) {
					return;
				}
				// An empty result means the image is not ready yet: a preload is started, a
				// loading toast is shown, and nothing is shared.
				String shareable = DeviceUtils
						.addWatermark(shareInfo.url);

				if (TextUtils.isEmpty(shareable)) {
					ImageLoader2.preloadImage(shareInfo.url);
					ToastUtils.showShort(R.string.detail_bitmap_loading);
					return;
				}

				EventReporter.onWallpaperEvent(shareInfo.paperId, 4);
				if (!TextUtils.isEmpty(shareInfo.girlName)) {
					try {
						// A girlName that parses as a long, such as "1024", does not count as a
						// name and falls through to the generic share. A non-numeric name uses the
						// share texts with the name filled in, but only when paperId is above 100.
						Long.parseLong(shareInfo.girlName);
					} catch (Exception e) {
						if (shareInfo.paperId > 100) {
							String shareContent = activity.getString(
									ShareResources.StringRes.share_girl_content,
									shareInfo.girlName);
							String shareContentSina = activity.getString(
									ShareResources.StringRes.share_girl_content_sina,
									shareInfo.girlName);
							String shareWeb = DisplayUtils.getString3(
									R.string.detail_share_web,
									shareInfo.paperId);
							DetailActivity.getShareHelper(activity).share(
									activity, shareContent, shareContentSina,
									shareWeb, shareable);
							return;
						}
					}
				}
				// For a generic share, only ids above 100 get a web link built from paperId; for
				// example, id 57 is shared with no link.
				if (shareInfo.paperId > 100) {
					DetailActivity.getShareHelper(activity).share(activity,
							null, null,
							DisplayUtils.getString3(R.string.detail_share_web,shareInfo.paperId),shareable);
				}else {
					DetailActivity.getShareHelper(activity).share(
							activity, null, null,
							null, shareable);
				}
				return;
			case 2:
				// There are four outcomes: already applied, start a load, same wallpaper already
				// pending, or another wallpaper pending. Only the second starts any work.
				if (activity.actionButtons[2].isSelected()) {
					ToastUtils.showShort(R.string.detail_had_used);
				} else if (!DetailActivity.setTask.hasPending()) {
					ToastUtils.showShort(R.string.detail_wallpaper_loading);
					// pendingInfo is set before the load starts, so the callback and any later
					// clicks can see which wallpaper is in progress.
					DetailActivity.setTask.pendingInfo = paperInfo;
					ImageLoader2.displayImageWithCallback(paperInfo.normalUrl,
							DetailActivity.setTask);
				} else if (DetailActivity.setTask.pendingInfo.paperId == paperInfo.paperId) {
					ToastUtils.showShort(R.string.detail_wallpaper_loaded);
				} else {
					ToastUtils.showShort(R.string.detail_wallpaper_loading);
				}
				return;
			case 3:
				if (activity.actionButtons[3].isSelected()) {
					ToastUtils.showShort(R.string.detail_save_successed);
				} else if (!DetailActivity.saveTask.hasPending()) {
					// This branch follows the same order as the set branch: claim the pending
					// slot, then load with the task as callback.
					DetailActivity.saveTask.pendingInfo = paperInfo;
					ToastUtils.showShort(R.string.detail_saving);
					ImageLoader2.displayImageWithCallback(paperInfo.normalUrl,
							DetailActivity.saveTask);
				} else if (DetailActivity.saveTask.pendingInfo.paperId == paperInfo.paperId) {
					ToastUtils.showShort(R.string.detail_wallpaper_loaded);
				} else {
					ToastUtils.showShort(R.string.detail_wallpaper_loading);
				}
				return;
			}
		}
	}
}

/*
 * Links the detail pager to the activity. A page change refreshes the info shown, the page count
 * comes from the pager adapter, and border events show toasts or fetch more pages.
 */
package com.galraria.activity;

import com.galraria.device.ToastUtils;
import com.galraria.model.WallpaperInfo;
import com.galraria.view.OnBorderListener;
import com.circle.beauty.R;

final class DetailPageListener extends OnBorderListener {
	DetailPageListener(DetailActivity activitys) {
		activity = activitys;
	}

	final DetailActivity activity;

	@Override
	public final void onPageSelected(int position) {
		WallpaperInfo info = activity.getInfoAt(position);
		DetailActivity.refreshInfo(activity, info);
	}

	@Override
	public final int getPageCount() {
		return activity.pagerAdapter.getCount();
	}

	@Override
	public final void onBorderEvent(int type) {
		// Types 1 and 2 only show messages. Type 3 loads more when more pages remain and the
		// device is online, and otherwise reports the last page.
		switch (type) {
		case 1:
			ToastUtils.showShort(R.string.viewpage_first);
			break;
		case 2:
			ToastUtils.showShort(R.string.viewpage_common);
			break;
		case 3:
			// While a load is already running this only shows the loading message, so loadNextPage
			// is not called again.
			if (activity.loadingMore) {
				ToastUtils.showShort(R.string.viewpage_load_more);
				return;
			}
			if (activity.hasMorePages && activity.isOnline) {
				DetailActivity.loadNextPage(activity);
				activity.pagerAdapter.notifyDataSetChanged();
				ToastUtils.showShort(R.string.viewpage_load_more);
			} else {
				ToastUtils.showShort(R.string.viewpage_last);
			}
			break;
		}
	}
}

/*
 * Routes clicks on the about screen's rows to the matching static AboutActivity helper, choosing
 * by the clicked view's id. A view with any other id falls to the empty default and nothing
 * happens.
 */
package com.galraria.activity;

import android.view.View;

import com.circle.beauty.R;

final class AboutClickListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutClickListener(AboutActivity activitys) {
		activity = activitys;
	}

	@Override
	public final void onClick(View view) {
		// Cases match layout resource ids, so one instance can serve all five rows.
		switch (view.getId()) {
		case R.id.about_office_layout:
			AboutActivity.openOfficialSite(activity);
			break;
		case R.id.about_QQ_layout:
			AboutActivity.joinQQGroup(activity);
			break;
		case R.id.about_weixin_layout:
			AboutActivity.copyWeixin(activity);
			break;
		case R.id.about_weibo_layout:
			AboutActivity.openWeibo(activity);
			break;
		case R.id.about_version_update:
			AboutActivity.checkUpdate(activity);
			break;
		default:
		}
	}
}

/*
 * Wallpaper list adapter that, once bind has supplied a person's info, puts a profile header row
 * before the wallpapers. bind inflates the header once and fills the avatar, prize count, weibo
 * link, description and follow state from the info and the local follow record. getCount and
 * getView then shift wallpaper positions by one. The follow button's listener and the shared
 * cancel dialog act on this adapter's info and header views.
 */
package com.galraria.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galraria.database.LocalDataDao;
import com.galraria.device.DisplayUtils;
import com.galraria.device.ImageLoader2;
import com.galraria.model.BeautyPeopleInfo;
import com.galraria.service.SLAppication;
import com.galraria.view.CancelCareDialog;
import com.galraria.view.CustomImageView;
import com.circle.beauty.R;

public final class DetailAdapter extends WallpaperAdapter {
	private View headerView;
	CancelCareDialog cancelDialog;
	BeautyPeopleInfo info;

	@Override
	public final int getCount() {
		// One extra row for the header once info is set.
		return this.info != null ? super.getCount() + 1 : super.getCount();
	}

	public DetailAdapter(View.OnClickListener pictureListener) {
		super(pictureListener);
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		// Two view types keep the header out of the recycled views handed to wallpaper rows.
		return position == 0 ? 0 : 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (this.info == null) {
			return super.getView(position, convertView, parent);
		}
		if (position == 0) {
			return this.headerView;
		}
		// Wallpaper rows shift down by one, so list position 5 shows wallpaper 4.
		return super.getView(position - 1, convertView, parent);
	}

	public final void bind(Activity activity, BeautyPeopleInfo info) {
		if (info != null) {
			this.info = info;
			// The header is inflated once, and each later bind refills it.
			if (this.headerView == null) {
				this.headerView = LayoutInflater.from(SLAppication.getAppContext()).inflate(R.layout.beauty_people_info, null);
			}
			if (this.info == null) {
				View view = this.headerView;
				return;
			}
			CustomImageView header = (CustomImageView) this.headerView.findViewById(R.id.header);
			int avatarSize = DisplayUtils.dipToPx(100.0f);
			// The avatar is a fixed 100 dp square.
			header.setFixedSize(avatarSize, avatarSize, 1);
			ImageLoader2.displayImage(this.info.avatarUrl, header, R.drawable.icon_default);
			((TextView) this.headerView.findViewById(R.id.prize_count)).setText(this.info.paperZan);
			TextView weiboView = (TextView) this.headerView.findViewById(R.id.weibo);
			// Without a weibo URL the link line is hidden.
			if (TextUtils.isEmpty(this.info.weiboUrl)) {
				weiboView.setVisibility(View.GONE);
			} else {
				weiboView.setVisibility(View.VISIBLE);
				SpannableStringBuilder builder = new SpannableStringBuilder();
				weiboView.setClickable(false);
				weiboView.setMovementMethod(LinkMovementMethod.getInstance());
				builder.append(DisplayUtils.getString3(R.string.beauty_weibo,
						new Object[0]));
				// length marks where the label ends: the label gets a fixed color, and the name
				// appended after it becomes the clickable WeiboSpan.
				int length = builder.length();
				builder.setSpan(new ForegroundColorSpan(-13592579), 0, length, 33);
				builder.append(this.info.weibo);
				weiboView.setLinkTextColor(SLAppication.getAppContext().getResources().getColorStateList(R.color.beauty_weibo_color));
				// WeiboSpan passes this view, with the URL in its tag, to the adapter's click
				// listener.
				weiboView.setTag(this.info.weiboUrl);
				builder.setSpan(new WeiboSpan(this, weiboView), length, builder.length(), 17);
				weiboView.setText(builder);
				builder.clear();
			}
			TextView focView = (TextView) this.headerView.findViewById(R.id.dec);
			StringBuilder builder2 = new StringBuilder();
			// Measurements and height are appended back to back; the introduction starts a new
			// line only when something precedes it.
			if (!TextUtils.isEmpty(this.info.sanwei)) {
				builder2.append(DisplayUtils.getString3(R.string.beauty_property_sanwei, this.info.sanwei));
			}
			if (!TextUtils.isEmpty(this.info.height)) {
				builder2.append(DisplayUtils.getString3(R.string.beauty_property_height, this.info.height));
			}
			if (!TextUtils.isEmpty(this.info.introduction)) {
				if (builder2.length() > 0) {
					builder2.append("\n");
				}
				builder2.append(this.info.introduction);
			}
			// The description is hidden when all three fields are empty.
			if (TextUtils.isEmpty(builder2.toString())) {
				focView.setVisibility(View.GONE);
			} else {
				focView.setText(builder2.toString());
				focView.setVisibility(View.VISIBLE);
			}
			View followView = this.headerView.findViewById(R.id.follow);
			TextView followCountView = (TextView) this.headerView.findViewById(R.id.follow_count);
			TextView followTextView = (TextView) followView.findViewById(R.id.follow_txt);
			followCountView.setText(this.info.zan);
			// Follow state comes from the local record, and FollowClickListener keeps this
			// bind-time value.
			boolean followed = LocalDataDao.isFollowed(this.info.id);
			followView.setSelected(followed);
			if (followed) {
				followTextView.setText(R.string.beauty_detail_followed);
			} else {
				followTextView.setText(R.string.beauty_detail_follow);
			}
			// Each bind attaches a new listener built from the current views and state.
			followView.setOnClickListener(new FollowClickListener(this, activity, followTextView, followCountView, followed, followView));
			View view = this.headerView;
		}
	}

	public final void addPrizeCount(int count) {
		// Applies only after bind and only for nonzero changes; "12" plus 3 stores and shows "15",
		// while a non-numeric paperZan leaves the count unchanged.
		if (this.headerView != null && this.info != null && count != 0) {
			try {
				this.info.paperZan = String.valueOf(Integer.parseInt(this.info.paperZan) + count);
			} catch (Exception e) {
				return;
			}
			((TextView) this.headerView.findViewById(R.id.prize_count)).setText(this.info.paperZan);
		}
	}

	public final void getFollowRect(Rect rect) {
		// Fills rect with the follow button's visible bounds on screen; bind must have inflated
		// the header first.
		this.headerView.findViewById(R.id.follow).getGlobalVisibleRect(rect);
	}
}

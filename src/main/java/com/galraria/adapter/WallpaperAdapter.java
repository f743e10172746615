/*
 * Shows wallpaper thumbnails in a three-column grid, one row per three items, each cell a
 * CustomImageView found in the inflated row. getView tags every visible image with its item and
 * gives it the click listener passed in, so the listener can tell which wallpaper was tapped.
 */
package com.galraria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.galraria.device.DisplayUtils;
import com.galraria.device.ImageLoader2;
import com.galraria.model.WallpaperInfo;
import com.galraria.service.SLAppication;
import com.galraria.view.CustomImageView;
import com.circle.beauty.R;

public class WallpaperAdapter extends BaseListAdapter<WallpaperInfo> {
	private static final int padding = DisplayUtils.dipToPx(3.0F);
	/**
	 * At 1080 px wide and a 9 px padding each cell is (1080 - 36) / 3 = 348 px wide and 348 * 200
	 * / 116 = 600 px tall.
	 */
	private static final int itemWidth = (DisplayUtils.getScreenWidth() - padding * 4) / 3;
	private static final int itemHeight = itemWidth * 200 / 116;

	public WallpaperAdapter(OnClickListener clickListener) {
		super(clickListener);
	}

	@Override
	public final int getColumnCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WallpaperHolder holder = null;
		if (convertView != null) {
			Object tag = convertView.getTag();
			if (tag != null && tag instanceof WallpaperHolder) {
				holder = (WallpaperHolder) tag;
			}
		}

		if (holder == null) {
			convertView = LayoutInflater.from(SLAppication.getAppContext()).inflate(R.layout.wallpaper_list_item, null);
			holder = new WallpaperHolder((ViewGroup) convertView);
			convertView.setTag(holder);
		}

		// Rows get padding on the top and sides only, so adjacent rows are one padding apart; the
		// last row also gets bottom padding.
		if (position == super.getCount() - 1) {
			convertView.setPadding(padding, padding, padding, padding);
		} else {
			convertView.setPadding(padding, padding, padding, 0);
		}

		for (int col = 0; col < 3; col++) {
			WallpaperInfo wallpaperInfo = getCell(position, col);
			OnClickListener clickListener = getClickListener();
			if (wallpaperInfo != null) {
				showImage(holder.images[col], wallpaperInfo);
				holder.images[col].setTag(wallpaperInfo);
				holder.images[col].setVisibility(View.VISIBLE);
				holder.images[col].setOnClickListener(clickListener);
			} else {
				holder.images[col].setVisibility(View.GONE);
				holder.images[col].setTag(null);
				holder.images[col].setOnClickListener(null);
			}
		}
		return convertView;
	}

	/**
	 * Not final, so a subclass can load a different image for a cell.
	 */
	void showImage(CustomImageView image, WallpaperInfo wallpaperInfo) {
		ImageLoader2.displayImage(wallpaperInfo.thumbUrl, image, R.drawable.icon_default);
	}

	/**
	 * Picks up the row's direct CustomImageView children in layout order as columns 0, 1 and 2,
	 * and fixes each one to the cell size.
	 */
	private final class WallpaperHolder {
		CustomImageView images[] = new CustomImageView[3];

		public WallpaperHolder(ViewGroup container) {
			int size = container.getChildCount();
			int pos = 0;
			for (int i = 0; i < size; i++) {
				View child = container.getChildAt(i);
				if (child instanceof CustomImageView) {
					images[pos] = (CustomImageView) child;
					images[pos].setFixedSize(itemWidth, itemHeight);
					pos++;
				}
			}
		}
	}

}

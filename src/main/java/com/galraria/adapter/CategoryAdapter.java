/*
 * Shows wallpaper categories as a header image followed by a two-column grid. The first item is
 * the header and the rest fill rows of two, so getCount and getCategory both offset by that one
 * item, and getCell is overridden to use the shifted index. Grid cells open through
 * CategoryClickListener and the header through GirlClickListener. Both listeners read the activity
 * and the shared press animation from this adapter.
 */
package com.galraria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galraria.device.DisplayUtils;
import com.galraria.device.ImageLoader2;
import com.galraria.model.WallpaperCategoryInfo;
import com.galraria.service.SLAppication;
import com.galraria.view.CustomFrameLayout;
import com.galraria.view.CustomImageView;
import com.galraria.view.PressScaleAnimation;
import com.circle.beauty.R;

public final class CategoryAdapter extends BaseListAdapter<WallpaperCategoryInfo> {
	private static final int screenWidth = DisplayUtils.getScreenWidth();
	private static int columnCount = 2;
	private static int spacing = DisplayUtils.dipToPx(21.0F);
	/**
	 * Header height, 176/360 of the screen width; the header spans the full width.
	 */
	private static final int firstItemWidth = screenWidth * 176 / 360;
	/**
	 * Two cells share the width left after one spacing; at 1080 px and a 63 px spacing each is
	 * (1080 - 63) / 2 = 508 px wide and 508 * 470 / 486 = 491 px tall.
	 */
	private static int cellWidth = (DisplayUtils.getScreenWidth() - spacing) / columnCount;
	private static int cellHeight = cellWidth * 470 / 486;

	/**
	 * Shared with both click listeners, which attach it to the tapped view before starting it.
	 */
	PressScaleAnimation clickAnimation = new PressScaleAnimation();
	OnClickListener itemClickListener = new CategoryClickListener(this);
	private View.OnClickListener headerClickListener = new GirlClickListener(this);
	private CustomImageView headerImage;
	Activity activity;

	public CategoryAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final int getColumnCount() {
		return columnCount;
	}

	// the header takes a row of its own and the other items fill rows of columnCount cells
	@Override
	public final int getCount() {
		int size = getItems().size();
		return size == 0 ? 0 : 1 + (size - 1 + columnCount - 1) / columnCount;
	}

	@Override
	public final OnClickListener getClickListener() {
		return itemClickListener;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		View view = null;
		// Row 0 is a header only when the first item's flag is 1; otherwise an empty View fills
		// the row. getCount returns 0 for an empty list, so item 0 exists here.
		if (pos == 0) {
			WallpaperCategoryInfo info = getItemAt(pos);
			if (info.flag == 1) {
				view = getHeaderImage(info);
			} else {
				view = new View(SLAppication.getAppContext());
			}
		} else {
			// The header view carries its item as its tag, not a holder, so if it comes back as
			// convertView for a grid row the check fails and a new row is inflated.
			CategoryHolder holder = null;
			if (convertView != null) {
				Object object = convertView.getTag();
				if (object != null && object instanceof CategoryHolder) {
					holder = (CategoryHolder) object;
				}
			}

			if (holder == null) {
				view = LayoutInflater.from(SLAppication.getAppContext()).inflate(R.layout.home_category_item, null);
				holder = new CategoryHolder((ViewGroup) view);
				view.setTag(holder);
			} else {
				view = convertView;
			}

			final int colCount = getColumnCount();
			for (int col = 0; col < colCount; col++) {
				WallpaperCategoryInfo info = getCategory(pos, col);
				OnClickListener clickListener = getClickListener();
				if (info != null) {
					ImageLoader2.displayImage(info.url, holder.images[col], R.drawable.icon_default);
					holder.titles[col].setText(info.cateName);
					holder.frames[col].setVisibility(View.VISIBLE);
					holder.frames[col].setTag(info);
					holder.frames[col].setOnClickListener(clickListener);
				} else {
					// Clearing the tag makes a tap on a hidden cell do nothing, since the listener
					// ignores views without category info.
					holder.frames[col].setTag(null);
					holder.frames[col].setVisibility(View.INVISIBLE);
				}
			}
		}
		return view;
	}

	/**
	 * Builds the header view once and reuses that same instance on every call, reloading its image
	 * and tag from the given item.
	 */
	private View getHeaderImage(WallpaperCategoryInfo info) {
		if (headerImage == null) {
			headerImage = new CustomImageView(SLAppication.getAppContext());
			headerImage.setFixedSize(screenWidth, firstItemWidth);
		}

		ImageLoader2.displayImage(info.url, headerImage, R.drawable.icon_default);
		headerImage.setTag(info);
		headerImage.setOnClickListener(headerClickListener);
		return headerImage;
	}

	// item 0 is the header, so grid cells are shifted by one
	private WallpaperCategoryInfo getCategory(int row, int col) {
		int colCount = getColumnCount();
		colCount = colCount > 0 ? colCount : 1;
		int index = row * colCount + col - 1;
		return getItemAt(index);
	}

	/**
	 * Collects the direct CustomFrameLayout children in layout order, so the first frame found is
	 * column 0; each frame is sized to one cell, and its image and title are looked up inside it.
	 */
	private static final class CategoryHolder {
		CustomFrameLayout frames[] = new CustomFrameLayout[columnCount];
		TextView titles[] = new TextView[columnCount];
		ImageView images[] = new ImageView[columnCount];

		public CategoryHolder(ViewGroup container) {
			int size = container.getChildCount();
			int pos = 0;
			for (int i = 0; i < size; i++) {
				View child = container.getChildAt(i);
				if (child instanceof CustomFrameLayout) {
					frames[pos] = (CustomFrameLayout) child;
					frames[pos].setFixedSize(cellWidth, cellHeight);
					images[pos] = (ImageView) child.findViewById(R.id.image);
					titles[pos] = (TextView) child.findViewById(R.id.title);
					pos++;
				}
			}
		}
	}

	/**
	 * Routes the base getCell through the header offset, so row 1, column 0 maps to item 1 rather
	 * than item 2.
	 */
	@Override
	public final WallpaperCategoryInfo getCell(int row, int col) {
		return getCategory(row, col);
	}
}

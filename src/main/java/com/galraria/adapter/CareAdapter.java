/*
 * Shows care entries as a three-column grid, each list row holding up to three cells built from
 * one inflated layout. The base adapter turns the item list into rows, and getCell maps a row and
 * column back to an item. getView fills a cached holder for each column and tags each image frame
 * with its item. That tag lets the click listener passed in at construction tell which cell was
 * tapped.
 */
package com.galraria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galraria.device.DisplayUtils;
import com.galraria.device.ImageLoader2;
import com.galraria.model.CareInfo;
import com.galraria.service.SLAppication;
import com.galraria.view.CustomImageView;
import com.circle.beauty.R;

public final class CareAdapter extends BaseListAdapter<CareInfo> {

	private static final int padding = DisplayUtils.dipToPx(4.0F);
	/**
	 * Three cells share the width left after four gaps of padding; at 1080 px wide and a 12 px
	 * padding each cell is (1080 - 48) / 3 = 344 px, and the height keeps the 116:200 ratio, 344 *
	 * 200 / 116 = 593 px.
	 */
	private static final int itemWidth = (DisplayUtils.getScreenWidth() - padding * 4) / 3;
	private static final int itemHeight = itemWidth * 200 / 116;

	public CareAdapter(OnClickListener listener) {
		super(listener);
	}

	@Override
	public final int getColumnCount() {
		return 3;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		CareHolder holder = null;
		// A recycled row is reused only if its tag is this adapter's holder; any other view is
		// replaced by a fresh inflation.
		if (convertView != null) {
			Object tag = convertView.getTag();
			if (tag != null && tag instanceof CareHolder) {
				holder = (CareHolder) tag;
			}
		}

		if (holder == null) {
			convertView = LayoutInflater.from(SLAppication.getAppContext()).inflate(R.layout.my_care_list_item, null);
			holder = new CareHolder(convertView);
			convertView.setTag(holder);
		}

		for (int col = 0; col < 3; col++) {
			CareInfo info = getCell(pos, col);
			
			// Missing cells in the last row are made invisible rather than gone, so the filled
			// cells keep their column positions.
			if(info == null) {
				holder.layouts[col].setVisibility(View.INVISIBLE);
			}else{
				holder.layouts[col].setVisibility(View.VISIBLE);
				holder.names[col].setText(info.girlName);
				holder.counts[col].setText(info.totalCount + "P");
				if(info.count > 0) {
					holder.marks[col].setVisibility(View.VISIBLE);
				}else{
					holder.marks[col].setVisibility(View.GONE);
				}
				// The frame, not the image, carries the item tag because the frame is the view
				// that holds the click listener.
				holder.imageFrames[col].setTag(info);
				ImageLoader2.displayImage(info.iconUrl, holder.images[col], R.drawable.icon_default);
			}
		}
		return convertView;
	}

	/**
	 * Caches the views of the three column sub-layouts; each sub-layout has the same child ids, so
	 * they are looked up inside each one. The click listener is set once here because it does not
	 * change from row to row.
	 */
	private final class CareHolder {
		View layouts[] = new View[3];
		TextView names[] = new TextView[3];
		TextView counts[] = new TextView[3];
		CustomImageView images[] = new CustomImageView[3];
		ImageView marks[] = new ImageView[3];
		FrameLayout imageFrames[] = new FrameLayout[3];
		
		public CareHolder(View container) {
			layouts[0] = container.findViewById(R.id.left_layout);
			layouts[1] = container.findViewById(R.id.mid_layout);
			layouts[2] = container.findViewById(R.id.right_layout);
			for(int i = 0; i < 3; i++) {
				names[i] = (TextView) layouts[i].findViewById(R.id.care_name);
				counts[i] = (TextView) layouts[i].findViewById(R.id.care_num);
				images[i] = (CustomImageView) layouts[i].findViewById(R.id.image);
				images[i].setFixedSize(itemWidth, itemHeight);
				marks[i] = (ImageView) layouts[i].findViewById(R.id.mark);
				imageFrames[i] = (FrameLayout) layouts[i].findViewById(R.id.care_img);
				imageFrames[i].setOnClickListener(getClickListener());
			}
		}
	}
}

/*
 * List adapter that shows albums two per row, each cell sized from the screen width. A tap on a
 * cell requests that category's album list before a detail screen opens. getView binds the row
 * slots. AlbumClickListener shows the loading dialog and sends the request, and AlbumListCallback
 * handles the response. currentAlbumId marks the pending category. canOpenDetail, cleared when the
 * dialog is backed out of, decides whether the response still opens the detail screen.
 */
package com.galraria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galraria.device.DisplayUtils;
import com.galraria.device.ImageLoader2;
import com.galraria.model.WallpaperAlbumInfo;
import com.galraria.net.ApiCallback;
import com.galraria.service.SLAppication;
import com.galraria.view.AlbumFragmentView;
import com.galraria.view.CustomRelativeLayout;
import com.galraria.view.LoadingDialog;
import com.galraria.view.PressScaleAnimation;
import com.galraria.view.ThrottledClickListener;
import com.circle.beauty.R;

import java.util.ArrayList;

public final class AlbumAdapter extends BaseListAdapter<WallpaperAlbumInfo> {
	private static final int screenWidth = DisplayUtils.getScreenWidth();
	private static int columnCount = 2;
	private static int horizontalPadding = DisplayUtils.dipToPx(40.0f);
	private static int titleHeight = DisplayUtils.dipToPx(38.0f);
	/**
	 * 176/360 of the screen width; a 1080 px screen gives 528.
	 */
	private static final int bannerHeight = ((screenWidth * 176) / 360);
	/**
	 * A 1080 px screen with a 120 px padding gives (1080 - 120) / 2 = 480 per cell.
	 */
	private static int cellWidth = (DisplayUtils.getScreenWidth() - horizontalPadding) / columnCount;
	/**
	 * The image keeps a 470:486 ratio and the title strip is added below it, so 480 wide gives 464
	 * plus titleHeight.
	 */
	private static int cellHeight = ((cellWidth * 470) / 486) + titleHeight;
	Activity activity;
	/**
	 * Category id of the request in flight, or 0 when none; a second tap on that id sends no new
	 * request.
	 */
	int currentAlbumId;
	PressScaleAnimation pressAnimation = new PressScaleAnimation();
	/**
	 * Set on each tap and cleared by the dialog's back key.
	 */
	boolean canOpenDetail = true;
	ThrottledClickListener throttledClickListener = new AlbumClickListener(this);
	final ApiCallback apiCallback = new AlbumListCallback(this);
	LoadingDialog loadingDialog;
	private View.OnClickListener itemClickListener = new AlbumItemClickListener(this);
	ArrayList<WallpaperAlbumInfo> albums = new ArrayList<>();

	/**
	 * Holds one set of views per column, filled in layout order from the row's direct
	 * CustomRelativeLayout children; more such children than columnCount would overrun the arrays.
	 */
	private static final class ViewHolder {
		CustomRelativeLayout[] layouts = new CustomRelativeLayout[AlbumAdapter.columnCount];
		TextView[] titles = new TextView[AlbumAdapter.columnCount];
		AlbumFragmentView[] images = new AlbumFragmentView[AlbumAdapter.columnCount];

		public ViewHolder(ViewGroup root) {
			int i = 0;
			int index = 0;
			for (int count = root.getChildCount(); i < count; i++) {
				View childView = root.getChildAt(i);
				if (childView instanceof CustomRelativeLayout) {
					this.layouts[index] = (CustomRelativeLayout) childView;
					this.layouts[index].setFixedSize(AlbumAdapter.cellWidth, AlbumAdapter.cellHeight);
					this.images[index] = (AlbumFragmentView) childView.findViewById(R.id.image);
					this.titles[index] = (TextView) childView.findViewById(R.id.title);
					index++;
				}
			}
		}
	}

	@Override
	public final int getColumnCount() {
		return columnCount;
	}

	public AlbumAdapter(Activity activity) {
		this.activity = activity;
		this.loadingDialog = new LoadingDialog(this.activity);
		this.loadingDialog.setCanceledOnTouchOutside(false);
		this.loadingDialog.setOnKeyListener(new AlbumKeyListener(this));
	}

	@Override
	public final View.OnClickListener getClickListener() {
		return this.throttledClickListener;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		View convertView = view;
		Object obj = convertView != null ? convertView.getTag() : null;
		ViewHolder holder = null;
		// A recycled view is reused only when its tag is a ViewHolder; otherwise a new row is
		// inflated.
		if (obj != null && (obj instanceof ViewHolder)) {
			holder = (ViewHolder) obj;
		}
		if (holder == null) {
			convertView = LayoutInflater.from(SLAppication.getAppContext()).inflate(R.layout.home_album_item, null);
			ViewHolder viewHolder = new ViewHolder((ViewGroup) convertView);
			convertView.setTag(viewHolder);
			holder = viewHolder;
		}
		// Turns the row into its first item index; row 3 with two columns shows items 6 and 7.
		position *= columnCount;
		for (int i = 0; i < columnCount; i++) {
			WallpaperAlbumInfo album = getItemAt(i + position);
			View.OnClickListener listener = getClickListener();
			if (album != null) {
				ImageLoader2.displayImage(album.url, holder.images[i], R.drawable.icon_default);
				holder.titles[i].setText(album.name);
				holder.layouts[i].setVisibility(View.VISIBLE);
				// The click listener reads the album from this tag.
				holder.layouts[i].setTag(album);
				holder.layouts[i].setOnClickListener(listener);
			} else {
				// With the tag cleared, a click on the hidden slot does nothing, and INVISIBLE
				// keeps the slot's space in the row.
				holder.layouts[i].setTag(null);
				holder.layouts[i].setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
}

package com.galraria.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.galraria.activity.MyWallpaperFragment;
import com.galraria.database.LocalDataDao;
import com.galraria.database.WeatherPrefs;
import com.galraria.device.DisplayUtils;
import com.galraria.model.WallpaperInfo;
import com.galraria.view.CustomImageView;

import java.util.ArrayList;

/**
 * The saved wallpapers, with the default entry first. The lock screen's wallpaper is framed. In
 * delete mode a tap picks or drops a saved wallpaper (dimmed when picked); OK deletes the picked
 * ones, cancel drops the picks.
 */
public final class WallpaperAdapter2 extends WallpaperAdapter {
	private static final int frame = DisplayUtils.dipToPx(3.0F);
	private MyWallpaperFragment.EditMode mode = MyWallpaperFragment.EditMode.NORMAL;
	private int lockPaperId;
	private final OnClickListener pickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			WallpaperInfo info = (WallpaperInfo) v.getTag();
			if (info != null && !info.isDefault) {
				info.selected = !info.selected;
				notifyDataSetChanged();
			}
		}
	};

	public WallpaperAdapter2(OnClickListener clickListener) {
		super(clickListener);
	}

	@Override
	public OnClickListener getClickListener() {
		return mode == MyWallpaperFragment.EditMode.DELETE ? pickListener : super.getClickListener();
	}

	/** The default entry shows its own picture, the lock screen's wallpaper a frame, a picked one dimmed. */
	@Override
	void showImage(CustomImageView image, WallpaperInfo info) {
		if (info.isDefault) {
			image.setImageResource(info.defaultResId);
		} else {
			super.showImage(image, info);
		}
		boolean locked = info.paperId == lockPaperId;
		image.setBackgroundColor(locked ? 0xFFE8457C : 0);
		image.setPadding(locked ? frame : 0, locked ? frame : 0, locked ? frame : 0, locked ? frame : 0);
		image.setAlpha(info.selected ? 0.4F : 1.0F);
	}

	/** Reads which wallpaper the lock screen shows; -1, none saved, is the default entry's id. */
	public void reset() {
		lockPaperId = WeatherPrefs.getInt2("screen_lock", -1);
	}

	public void refreshAll() {
		reset();
		notifyDataSetChanged();
	}

	public void setMode(MyWallpaperFragment.EditMode mode) {
		ArrayList<WallpaperInfo> picked = new ArrayList<WallpaperInfo>();
		for (WallpaperInfo info : getItems()) {
			if (info.selected) {
				picked.add(info);
				info.selected = false;
			}
		}
		if (mode == MyWallpaperFragment.EditMode.OK && LocalDataDao.deleteWallpapers(picked)) {
			getItems().removeAll(picked);
		}
		this.mode = mode;
	}

	public void notifyModeChanged() {
		notifyDataSetChanged();
	}

	/** A wallpaper just saved goes after the default entry; lock tells it is now the lock screen's. */
	public void updateItem(WallpaperInfo wallpaper, boolean lock) {
		if (wallpaper == null) {
			return;
		}
		getItems().add(Math.min(1, getItems().size()), wallpaper);
		if (lock) {
			lockPaperId = wallpaper.paperId;
		}
		notifyDataSetChanged();
	}
}

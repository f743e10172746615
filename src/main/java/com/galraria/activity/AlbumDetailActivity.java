package com.galraria.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.b.ImageRequest;
import com.circle.beauty.R;
import com.d.share.ui.ShareHelper;
import com.galraria.database.LocalDataDao;
import com.galraria.device.ImageLoader2;
import com.galraria.device.ToastUtils;
import com.galraria.model.WallpaperAlbumInfo;
import com.galraria.model.WallpaperAlbumResponse;
import com.galraria.net.ApiRequests;
import com.galraria.view.AlbumViewPager;
import com.galraria.view.ZoomImageView;

import java.util.ArrayList;
import java.util.Observable;

/**
 * Album pager: the album's pictures (bundle "list"), zoomable, with like, save and share; past its
 * end the albums list is paged on and the other albums' pictures join. A tap on a picture steps
 * through the display modes as the wallpaper pager does.
 */
public class AlbumDetailActivity extends BaseActivity {
	static AlbumViewPager viewPager;
	static final SaveObservable saveTask = new SaveResultObserver();

	private static final String ALBUMS_URL = ApiRequests.API_URL + "?c=apiBeauty&d=getGirlAlbumArd";

	final ArrayList<WallpaperAlbumInfo> albums = new ArrayList<WallpaperAlbumInfo>();
	/** 0 like, 1 save, 2 share; the view id is the index. */
	final View[] actionButtons = new View[3];
	TextView countView;
	TextView indexText;
	TextView totalText;
	TextView viewCountText;
	TextView likeCountText;
	PagerAdapter pagerAdapter;
	/** The album comes from the server, which may be asked for more. */
	boolean loadEnabled = true;
	boolean isLoading;
	boolean hasMorePages = true;
	/** Next page of the albums list to ask for. */
	private int page = 1;

	private TextView titleText;
	private TextView contentText;
	private ShareHelper shareHelper;
	private AlbumSelectionObserver saveObserver;
	private AlbumPageChangeListener pageListener;
	private DisplayModeController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<WallpaperAlbumInfo> list = getIntent().getParcelableArrayListExtra("list");
		if (list == null || list.isEmpty()) {
			finish();
			return;
		}
		setContentView(R.layout.activity_album_detail);
		addAlbums(list);
		titleText = (TextView) findViewById(R.id.album_title);
		contentText = (TextView) findViewById(R.id.album_content);
		indexText = (TextView) findViewById(R.id.album_index);
		totalText = (TextView) findViewById(R.id.album_total);
		viewCountText = (TextView) findViewById(R.id.album_views);
		likeCountText = (TextView) findViewById(R.id.album_likes);
		countView = (TextView) findViewById(R.id.album_count);
		findViewById(R.id.album_close).setOnClickListener(new AlbumCloseClickListener(this));
		ViewGroup actions = (ViewGroup) findViewById(R.id.album_actions);
		View.OnClickListener listener = new AlbumDetailClickListener(this);
		for (int i = 0; i < actionButtons.length; i++) {
			actionButtons[i] = actions.getChildAt(i);
			actionButtons[i].setId(i);
			actionButtons[i].setOnClickListener(listener);
		}
		saveObserver = new AlbumSelectionObserver(this);
		saveTask.addObserver(saveObserver);
		controller = new DisplayModeController();

		pagerAdapter = new DPagerAdapter();
		viewPager = (AlbumViewPager) findViewById(R.id.album_pager);
		viewPager.setAdapter(pagerAdapter);
		pageListener = new AlbumPageChangeListener(this);
		viewPager.setOnPageChangeListener(pageListener);
		pageListener.onPageSelected(0);
	}

	/** Adds the pictures not shown yet; each counts the pictures shown as its total. */
	private void addAlbums(ArrayList<WallpaperAlbumInfo> list) {
		for (WallpaperAlbumInfo info : list) {
			boolean shown = false;
			for (WallpaperAlbumInfo album : albums) {
				shown |= album.albumPaperId == info.albumPaperId;
			}
			if (!shown) {
				albums.add(info);
			}
		}
		for (WallpaperAlbumInfo album : albums) {
			album.total = albums.size();
		}
	}

	/** The picture at the position; the loading page at the end stands for the last picture. */
	WallpaperAlbumInfo getAlbumInfo(int position) {
		return albums.get(Math.min(position, albums.size() - 1));
	}

	WallpaperAlbumInfo currentAlbum() {
		return getAlbumInfo(viewPager.getCurrentItem());
	}

	ShareHelper getShareHelper() {
		if (shareHelper == null) {
			shareHelper = new ShareHelper();
		}
		return shareHelper;
	}

	/** Shows the picture's album, its likes, and whether it is liked and saved. */
	static void showAlbumInfo(AlbumDetailActivity activity, WallpaperAlbumInfo info) {
		activity.titleText.setText(info.title);
		activity.contentText.setText(info.content);
		activity.countView.setText(String.valueOf(info.zan));
		activity.actionButtons[0].setSelected(LocalDataDao.getPrizeState(info.albumPaperId) > 0);
		activity.actionButtons[1].setSelected(ImageLoader2.isCached(info.url));
	}

	static void loadMore(AlbumDetailActivity activity) {
		activity.isLoading = true;
		ApiRequests.loadGirlAlbums(activity.page, activity.networkCallback);
	}

	/** Builds the pages again, the last one loading or not. */
	static void updateLoadingState(AlbumDetailActivity activity) {
		activity.pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResult(Bundle inputs, String url, int errorNo, Object response) {
		if (!ALBUMS_URL.equals(url)) {
			super.onResult(inputs, url, errorNo, response);
			return;
		}
		if (inputs.getInt("page") != page) {
			return;
		}
		isLoading = false;
		if (response instanceof WallpaperAlbumResponse && ((WallpaperAlbumResponse) response).albums != null) {
			WallpaperAlbumResponse albumResponse = (WallpaperAlbumResponse) response;
			addAlbums(albumResponse.albums);
			page++;
			hasMorePages = albumResponse.page != null && albumResponse.page.hasMorePages();
		} else {
			ToastUtils.showShort(R.string.detail_network_err);
		}
		updateLoadingState(this);
		pageListener.onPageSelected(viewPager.getCurrentItem());
	}

	@Override
	protected void onDestroy() {
		saveTask.deleteObserver(saveObserver);
		if (viewPager != null && viewPager.getContext() == this) {
			viewPager = null;
		}
		super.onDestroy();
	}

	/** The page at the end while the albums list may have more: a tap asks for them. */
	static final class LoadMoreView extends FrameLayout {
		final ImageView icon;

		LoadMoreView(Context context) {
			super(context);
			icon = new ImageView(context);
			addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
		}
	}

	final class DPagerAdapter extends DetailActivity.PagesAdapter {
		@Override
		public int getCount() {
			return albums.size() + (hasMorePages ? 1 : 0);
		}

		@Override
		View createPage(int position) {
			if (position < albums.size()) {
				ZoomImageView image = new ZoomImageView(AlbumDetailActivity.this);
				image.setGetClick(controller);
				image.setPagerEnble(new AlbumPagerEnableListener());
				ImageLoader2.displayImageWithOptions(albums.get(position).url, image, new AlbumImageLoadListener(this),
						R.drawable.icon_default);
				return image;
			}
			LoadMoreView more = new LoadMoreView(AlbumDetailActivity.this);
			more.icon.setImageResource(isLoading ? R.drawable.sl_loading : R.drawable.icon_default);
			more.setOnClickListener(isLoading ? null : new AlbumImageClickListener(AlbumDetailActivity.this));
			return more;
		}
	}

	enum DisplayMode {
		NORMAL, PREVIEW, FULLSCREEN
	}

	/** The wallpaper pager's steps through the modes, on a single tap of the picture. */
	final class DisplayModeController implements ZoomImageView.OnImageClickListener {
		DisplayMode mode = DisplayMode.NORMAL;

		@Override
		public void onImageClick() {
			DetailActivity.stepMode(mode.ordinal(), findViewById(R.id.album_info), findViewById(R.id.album_top),
					findViewById(R.id.album_actions), new AlbumPreviewAnimListener(this), new AlbumFullscreenAnimListener(this),
					new AlbumFullscreenReturnAnimListener(this), new AlbumNormalAnimListener(this));
		}

		void next() {
			DetailActivity.showMode(mode.ordinal(), findViewById(R.id.album_info), findViewById(R.id.album_top),
					findViewById(R.id.album_actions));
		}
	}

	abstract static class AnimationListenerAdapter extends DetailActivity.AnimEndListener {
	}

	/** One save at a time: album is the picture whose image is loading, until the loader answers. */
	abstract static class SaveObservable extends Observable implements ImageRequest.VisibilityListener {
		WallpaperAlbumInfo album;

		boolean isSaving() {
			return album != null;
		}

		@Override
		public void onVisibilityChanged(boolean loaded) {
			WallpaperAlbumInfo info = album;
			album = null;
			onSaveResult(loaded, info);
		}

		abstract void onSaveResult(boolean ok, WallpaperAlbumInfo info);
	}
}

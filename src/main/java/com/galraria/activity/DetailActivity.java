package com.galraria.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.b.ImageRequest;
import com.circle.beauty.R;
import com.d.share.ui.ShareHelper;
import com.galraria.database.LocalDataDao;
import com.galraria.database.WeatherPrefs;
import com.galraria.device.DisplayUtils;
import com.galraria.device.ImageLoader2;
import com.galraria.device.ToastUtils;
import com.galraria.model.PageInfo;
import com.galraria.model.WallpaperGirlResponse;
import com.galraria.model.WallpaperInfo;
import com.galraria.model.WallpaperListResponse;
import com.galraria.net.ApiRequests;

import java.util.ArrayList;
import java.util.Observable;

/**
 * Wallpaper pager: the list it is given (my wallpapers, a category or a girl's), paged further from
 * the server for the last two; like, comments, set as lock-screen wallpaper, save and share the
 * paper shown. A tap on a picture steps through the view modes.
 */
public class DetailActivity extends BaseActivity {
	static final WallpaperSetTask setTask = new WallpaperSetTask();
	static final WallpaperSaveTask saveTask = new WallpaperSaveTask();

	private static final String CATEGORY_URL = ApiRequests.API_URL + "?c=apiBeauty&d=getGirlListByCateGoryArd";
	private static final String GIRL_URL = ApiRequests.API_URL + "?c=apiBeauty&d=getGirlInfoByGirlIdArd";

	final ArrayList<WallpaperInfo> papers = new ArrayList<WallpaperInfo>();
	/** 0 like, 1 comments, 2 set as lock-screen wallpaper, 3 save, 4 share; the view id is the index. */
	final View[] actionButtons = new View[5];
	/** Likes given here, handed back to the girl page as "zan". */
	int likeCount;
	/** The list is the server's (a category or a girl), so it pages on. */
	boolean isOnline;
	boolean loadingMore;
	boolean hasMorePages;
	PagerAdapter pagerAdapter;

	private ViewPager pager;
	private TextView girlView;
	private ViewController controller;
	private ShareHelper shareHelper;
	private ScreenLockObserver lockObserver;
	private WallpaperSaveObserver saveObserver;
	/** Next page to ask for, of the category or of the girl. */
	private int page;
	private boolean fromCategory;
	private int categoryId;
	private int beautyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		Intent intent = getIntent();
		ArrayList<WallpaperInfo> data = intent.getParcelableArrayListExtra("data");
		if (data != null) {
			papers.addAll(data);
		}
		isOnline = intent.hasExtra("CategoryDetailActivity");
		fromCategory = intent.getIntExtra("CategoryDetailActivity", 0) == 1;
		page = intent.getIntExtra("page_index", 1);
		categoryId = intent.getIntExtra("category_ID", 0);
		beautyId = intent.getIntExtra("beautyId", 0);
		hasMorePages = isOnline && intent.getBooleanExtra("more_page", true);
		((TextView) findViewById(R.id.detail_title)).setText(intent.getStringExtra("title"));

		controller = new ViewController();
		findViewById(R.id.detail_back).setOnClickListener(new DetailFinishListener(this));
		girlView = (TextView) findViewById(R.id.detail_girl);
		girlView.setOnClickListener(new DetailGirlClickListener(this));
		ViewGroup actions = (ViewGroup) findViewById(R.id.detail_actions);
		View.OnClickListener operation = new DetailOperationListener(this);
		for (int i = 0; i < actionButtons.length; i++) {
			actionButtons[i] = actions.getChildAt(i);
			actionButtons[i].setId(i);
			actionButtons[i].setOnClickListener(operation);
		}
		lockObserver = new ScreenLockObserver(this);
		saveObserver = new WallpaperSaveObserver(this);
		setTask.addObserver(lockObserver);
		saveTask.addObserver(saveObserver);

		pagerAdapter = new PapersAdapter();
		pager = (ViewPager) findViewById(R.id.detail_pager);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new DetailPageListener(this));
		WallpaperInfo current = intent.getParcelableExtra("current_paper_info");
		for (int i = 0; current != null && i < papers.size(); i++) {
			if (papers.get(i).paperId == current.paperId) {
				pager.setCurrentItem(i);
			}
		}
		refreshInfo(this, currentInfo());
	}

	WallpaperInfo getInfoAt(int position) {
		return position >= 0 && position < papers.size() ? papers.get(position) : null;
	}

	WallpaperInfo currentInfo() {
		return getInfoAt(pager.getCurrentItem());
	}

	/** The comments are on the paper's web page. */
	void openComments() {
		WallpaperInfo info = currentInfo();
		startActivity(new Intent(this, WebViewActivity.class).putExtra("url",
				DisplayUtils.getString3(R.string.detail_share_web, info.paperId)));
	}

	static ShareHelper getShareHelper(DetailActivity activity) {
		if (activity.shareHelper == null) {
			activity.shareHelper = new ShareHelper();
		}
		return activity.shareHelper;
	}

	/** Shows the paper's girl and likes, and whether it is liked, the lock-screen wallpaper, saved. */
	static void refreshInfo(DetailActivity activity, WallpaperInfo info) {
		for (View button : activity.actionButtons) {
			button.setEnabled(info != null);
		}
		if (info == null) {
			activity.girlView.setText("");
			return;
		}
		activity.girlView.setText(DisplayUtils.getString3(R.string.detail_info, info.girlName == null ? "" : info.girlName,
				info.paperZan == null ? "0" : info.paperZan));
		activity.actionButtons[0].setSelected(LocalDataDao.getPrizeState(info.paperId) > 0);
		activity.actionButtons[2].setSelected(WeatherPrefs.getInt2("screen_lock", -1) == info.paperId);
		activity.actionButtons[3].setSelected(ImageLoader2.isCached(info.normalUrl));
	}

	/** Builds the pages again, the last one loading or not, and shows the current paper's info. */
	static void reloadCurrentPage(DetailActivity activity) {
		activity.pagerAdapter.notifyDataSetChanged();
		refreshInfo(activity, activity.currentInfo());
	}

	/** Asks for the next page of the category or of the girl; the last page shows it loading. */
	static void loadNextPage(DetailActivity activity) {
		if (activity.loadingMore) {
			return;
		}
		activity.loadingMore = true;
		if (activity.fromCategory) {
			ApiRequests.loadGirlListByCategory(activity.page, activity.categoryId, activity.networkCallback);
		} else {
			ApiRequests.loadGirlInfo(activity.page, activity.beautyId, activity.networkCallback);
		}
	}

	@Override
	public void onResult(Bundle inputs, String url, int errorNo, Object response) {
		if (!CATEGORY_URL.equals(url) && !GIRL_URL.equals(url)) {
			super.onResult(inputs, url, errorNo, response);
			return;
		}
		if (inputs.getInt("page") != page) {
			return;
		}
		loadingMore = false;
		ArrayList<WallpaperInfo> more = null;
		PageInfo info = null;
		if (response instanceof WallpaperListResponse) {
			more = ((WallpaperListResponse) response).wallpapers;
			info = ((WallpaperListResponse) response).page;
		} else if (response instanceof WallpaperGirlResponse) {
			more = ((WallpaperGirlResponse) response).wallpapers;
			info = ((WallpaperGirlResponse) response).page;
		}
		if (more == null) {
			ToastUtils.showShort(R.string.detail_network_err);
		} else {
			papers.addAll(more);
			page++;
			hasMorePages = info != null && info.hasMorePages();
		}
		reloadCurrentPage(this);
	}

	/** Stops hearing the set and save tasks, which outlive this screen. */
	void releaseResources() {
		setTask.deleteObserver(lockObserver);
		saveTask.deleteObserver(saveObserver);
	}

	@Override
	protected void onDestroy() {
		releaseResources();
		super.onDestroy();
	}

	@Override
	public void finish() {
		setResult(RESULT_OK, new Intent().putExtra("zan", likeCount));
		super.finish();
	}

	/** Fades a view in or out; the listener hears the end. */
	static void fade(View view, boolean in, Animation.AnimationListener listener) {
		Animation animation = new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f);
		animation.setDuration(300);
		animation.setAnimationListener(listener);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
	}

	/** A page: the paper, or at the end while more pages are to come, the page that loads them. */
	static final class PageItemView extends FrameLayout {
		final ImageView image;

		PageItemView(Context context) {
			super(context);
			image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	/** Pages that are views of their own, all built again on each change. */
	abstract static class PagesAdapter extends PagerAdapter {
		abstract View createPage(int position);

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = createPage(position);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	private final class PapersAdapter extends PagesAdapter {
		@Override
		public int getCount() {
			return papers.size() + (hasMorePages ? 1 : 0);
		}

		@Override
		View createPage(int position) {
			PageItemView page = new PageItemView(DetailActivity.this);
			WallpaperInfo info = getInfoAt(position);
			if (info != null) {
				ImageLoader2.displayImage(info.normalUrl, page.image, R.drawable.icon_default);
				page.setOnClickListener(controller);
			} else if (loadingMore) {
				page.image.setImageResource(R.drawable.sl_loading);
			} else {
				page.image.setImageResource(R.drawable.icon_default);
				page.setOnClickListener(new DetailBitmapClickListener(DetailActivity.this));
			}
			return page;
		}
	}

	enum ViewMode {
		NORMAL, PREVIEW, FULLSCREEN
	}

	/**
	 * A tap steps NORMAL (bars and the paper's info) → PREVIEW (bars only) → FULLSCREEN (the paper
	 * alone) → NORMAL; each step's animation sets the next mode at its end and calls next().
	 */
	final class ViewController implements View.OnClickListener {
		ViewMode mode = ViewMode.NORMAL;

		@Override
		public void onClick(View view) {
			stepMode(mode.ordinal(), girlView, findViewById(R.id.detail_top), findViewById(R.id.detail_actions),
					new NormalAnimationEndListener(this), new PreviewAnimationEndListener(this),
					new FullscreenAnimationEndListener2(this), new FullscreenAnimationEndListener(this));
		}

		/** Shows the views of the mode. */
		void next() {
			showMode(mode.ordinal(), girlView, findViewById(R.id.detail_top), findViewById(R.id.detail_actions));
		}
	}

	/**
	 * The step of a viewer out of mode 0 (normal: info and bars), 1 (preview: bars) or 2
	 * (fullscreen: nothing): out of normal the info fades (ends[0]), out of preview the top bar and
	 * the action bar (ends[1], ends[2]), out of fullscreen all come back (ends[3]).
	 */
	static void stepMode(int mode, View info, View top, View actions, Animation.AnimationListener... ends) {
		switch (mode) {
		case 0:
			fade(info, false, ends[0]);
			break;
		case 1:
			fade(top, false, ends[1]);
			fade(actions, false, ends[2]);
			break;
		default:
			fade(info, true, null);
			fade(actions, true, null);
			fade(top, true, ends[3]);
			break;
		}
	}

	static void showMode(int mode, View info, View top, View actions) {
		info.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
		int bars = mode == 2 ? View.GONE : View.VISIBLE;
		top.setVisibility(bars);
		actions.setVisibility(bars);
	}

	abstract static class AnimEndListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * One set or save at a time: pendingInfo is the paper whose image is loading; when the loader
	 * has it (or failed), the result goes to onWallpaperResult.
	 */
	abstract static class ResultTask extends Observable implements ImageRequest.VisibilityListener {
		WallpaperInfo pendingInfo;

		boolean hasPending() {
			return pendingInfo != null;
		}

		@Override
		public void onVisibilityChanged(boolean loaded) {
			WallpaperInfo info = pendingInfo;
			pendingInfo = null;
			onWallpaperResult(loaded, info);
		}

		abstract void onWallpaperResult(boolean ok, WallpaperInfo info);
	}
}

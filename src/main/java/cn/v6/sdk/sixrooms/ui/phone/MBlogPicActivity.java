/*
 * Shows a room's microblog pictures in a paged grid, with a full-screen pager popup and a
 * save-to-storage action. Pages come from MBlogPicEngine, whose callback appends each result to
 * netPics; that one list backs both the grid adapter and PicWindowAdapter. The page counter number
 * is shared: it is advanced both by the grid's footer refresh and by the pager reaching its last
 * loaded picture. Saving reads the pager's current PhotoView on a worker thread, then posts the
 * result back through handler. onCreate must run initUI, then initData, then initListener, because
 * each step uses views or adapters made by the one before.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.MBlogPicAdapter;
import cn.v6.sixrooms.bean.NetPic;
import cn.v6.sixrooms.engine.MBlogPicEngine;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.FileUtil;
import cn.v6.sixrooms.widgets.phone.HackyViewPager;
import cn.v6.sixrooms.widgets.phone.WeiBoListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 微博图片
 *
 */
public class MBlogPicActivity extends BaseActivity {
	public static final String TAG = "MBlogPicActivity";
	private GridView photoGd;
	private TextView tv_mblogpic_name;
	/** 返回按钮*/
	private TextView but_back_mblogpic;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	WeiBoListView pullToRefresh;
	String rid;
	/**
	 * Page size is sent to the engine as a string; initData lowers it to "6" on SDK levels below
	 * 11.
	 */
	public String maxPerPage = "18";
	MBlogPicEngine mbpEngine;
	MBlogPicAdapter mAdapter;
	PicWindowAdapter picWindowAdapter;
	/**
	 * One-based page index that is only ever increased; it is never reset, so each request asks
	 * for the page after the last one asked for.
	 */
	int number = 1;
	/**
	 * Taken from the "total" extra and used only as the denominator in the "n/total" counter; it
	 * does not limit paging.
	 */
	int maxPicNum;
	/**
	 * Only appended to, so grid positions and pager positions always refer to the same picture.
	 */
	ArrayList<NetPic> netPics;
	NetPic netPic;
	TextView currentTotal;
	// 大图弹窗的view
	View popupView;
	// 弹出看大图Pop
	PopupWindow picShow;
	// 保存图片，加载中对话框
	ProgressDialog dialog;
	// 下载图标
	private ImageView downLoadIcon;
	HackyViewPager mViewPager;
	// 保存相关Dialog
	DialogUtils dialogUtils;
	// 延时显示保存结果
	Handler handler = new Handler();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_mblogpic);
		// With no "total" extra this is 0, and the counter reads like "3/0".
		maxPicNum = getIntent().getIntExtra("total", 0);
		rid = getIntent().getStringExtra("rid");
		mImageLoader = GlobleValue.mImageLoader;
		mOptions = GlobleValue.mOptions;
		initUI();
		initData();
		
		initListener();
		dialogUtils = new DialogUtils(MBlogPicActivity.this);
	}

	private void initUI() {
		photoGd = (GridView) findViewById(R.id.blog_photo);
		pullToRefresh = (WeiBoListView) findViewById(R.id.pullToRefresh);
		tv_mblogpic_name = (TextView) findViewById(R.id.reply_title_name);
		tv_mblogpic_name.setText(getResources().getString(R.string.personal_dynamic_pic_text));
		
		but_back_mblogpic = (TextView) findViewById(R.id.back);
		but_back_mblogpic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// 初始化新界面view
		popupView = View.inflate(this, R.layout.phone_activity_mblogpic_window,
				null);
		mViewPager = (HackyViewPager) popupView.findViewById(R.id.photoPager);
		currentTotal = (TextView) popupView.findViewById(R.id.tv_current_total);
		downLoadIcon = (ImageView) popupView.findViewById(R.id.iv_download);
	}

	private void initData() {
		// Pull-down refresh is disabled, so more pictures arrive only through the footer refresh
		// or the pager's last page.
		pullToRefresh.isBanPullToRefresh(true);
		netPics = new ArrayList<NetPic>();
		mAdapter = new MBlogPicAdapter(this, netPics, rid);
		photoGd.setAdapter(mAdapter);
		picWindowAdapter = new PicWindowAdapter();
		mViewPager.setAdapter(picWindowAdapter);
		// On these devices pull-up paging is also turned off, so later pages load only when the
		// pager reaches its last picture.
		if (versionJudge()) {
			maxPerPage = "6";
			pullToRefresh.isBanPullUpRefresh(true);
		}
	}

	/**
	 * android 版本 判断
	 * 
	 */
	private boolean versionJudge() {
		return Build.VERSION.SDK_INT < 11;
	}

	private void initListener() {
		mbpEngine = new MBlogPicEngine(new MBlogPicEngine.CallBack() {
			@Override
			public void resultList(ArrayList<NetPic> list) {
				pullToRefresh.onFooterRefreshComplete();
				// Both adapters are notified after the append so their counts stay equal to
				// netPics.size().
				netPics.addAll(list);
				mAdapter.notifyDataSetChanged();
				picWindowAdapter.notifyDataSetChanged();
				
			}

			@Override
			public void resultInfo(String resultInfo) {
				
				
			}

			@Override
			public void error(int error) {
				showErrorToastBase(error);
			}

			@Override
			public void handleErrorInfo(String code, String msg) {
				handleErrorResultBase(code, msg, MBlogPicActivity.this);
			}
		});
		// The first request uses page 1, since number starts at 1.
		mbpEngine.getMBlogPic(rid, String.valueOf(number), maxPerPage);
		pullToRefresh.setOnFooterRefreshListener(new WeiBoListView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(WeiBoListView view) {
				// The page is incremented before the request, so the first footer refresh asks for
				// page 2.
				number = number + 1;
				mbpEngine.getMBlogPic(rid, String.valueOf(number), maxPerPage);
			}
		});
		photoGd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The popup is built once and reused; later taps only reposition the pager and
				// show it again.
				if (picShow == null) {
					// 点击后弹出,防止重复初始化
					picShow = new PopupWindow(popupView, android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);
					picShow.setBackgroundDrawable(new ColorDrawable(0x0));
					picShow.setAnimationStyle(R.style.picsPopupAnima);
				}
				// The grid and pager share one list, so a grid position is also a pager index.
				// Tapping the third cell, position 2, shows "3/total".
				mViewPager.setCurrentItem(position);
				netPic = netPics.get(position);
				currentTotal.setText((position + 1) + "/" + maxPicNum);
				picShow.showAtLocation(adapterView, Gravity.CENTER, 0, 0);
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				netPic = netPics.get(position);
				currentTotal.setText((position + 1) + "/" + maxPicNum);
				// Reaching the last loaded picture requests the next page. With 18 pictures
				// loaded, selecting position 17 asks for page 2.
				if (position == netPics.size() - 1) {
					number = number + 1;
					mbpEngine.getMBlogPic(rid, String.valueOf(number),
							maxPerPage);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// On the last loaded picture there is no next item, so returning here keeps
				// get(position + 1) in bounds.
				if (position == netPics.size() - 1) {
					return;
				}
				// Once the drag passes half the screen width, the counter already shows the next
				// picture. With a width of 1080, an offset above 540 at position 4 shows
				// "6/total".
				if (positionOffsetPixels > (GlobleValue.width / 2)) {
					// 大于屏幕一半时滑动 等待页面滑动成功
					NetPic np = netPics.get(position + 1);
					currentTotal.setText((position + 2) + "/" + maxPicNum);
				} else {
					NetPic np = netPics.get(position);
					currentTotal.setText((position + 1) + "/" + maxPicNum);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		downLoadIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 显示等待
				// 点击保存图片
				if (dialog != null && dialog.isShowing()) {
					return;
				}
				// Without external storage, no thread starts and only the failure dialog is shown.
				if(FileUtil.isSdCard()){
				dialog = new ProgressDialog(MBlogPicActivity.this);
				dialog.setMessage(getString(R.string.saving_pic));
					dialog.setCancelable(false);
				dialog.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						long startTime = System.currentTimeMillis();

						// Both the index and the view are read when the thread starts, so they
						// belong to the page shown at the time of the tap.
						int currentItem = mViewPager.getCurrentItem();
						PhotoView maxWindow = picWindowAdapter
								.getPrimaryItem();
						NetPic np = netPics.get(currentItem);
						String sourcePath = np.getSourcepath();
							// The substring keeps the leading slash. For ".../a/b.jpg" it gives
							// "/b.jpg", which is appended directly to the directory path.
							String filePic = sourcePath.substring(
									sourcePath.lastIndexOf("/"),
									sourcePath.length());
						File file = new File(
								Environment.getExternalStorageDirectory()
										+ "/sixrooms/download/pics/");
						if (!file.exists()) {
							file.mkdirs();
						}
						final String filePath = file + filePic;
						// The current page's drawable is a BitmapDrawable only once the image
						// has loaded; until then the save reports failure.
						final boolean result = maxWindow.getDrawable() instanceof BitmapDrawable
								&& FileUtil.saveBitmap(((BitmapDrawable) maxWindow
										.getDrawable()).getBitmap(), filePath);
						long endTime = System.currentTimeMillis();
						// Delaying by 1000 minus the elapsed time keeps the progress dialog up for
						// about one second. A 300 ms save waits another 700 ms.
						final long timeRemain = endTime - startTime;
						// 保存过快时延时到至少1秒再显示结果
						// The handler field was created on the main thread, so the result runs
						// there rather than on this worker; a delay below 0 runs it at once.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								dismissDialog(result, filePath);
							}
						}, 1000 - timeRemain);
					}
				}).start();
				}else{
					dialogUtils.createDiaglog(getString(R.string.save_failed_nosdcard)).show();
				}
			}
		});
	}

	/**
	 * 关掉等待对话框，保存结果对话框
	 * 
	 * @param result
	 */
	final void dismissDialog(boolean result, String filePath) {
		// 关闭圈
		if (dialog != null && dialog.isShowing()) {
			// Setting dialog to null lets the next click pass the busy check in the download
			// listener.
			dialog.dismiss();
			dialog = null;
		}
		// The media-scanner broadcast is sent only for a written file, so the gallery can list the
		// new picture.
		if (result) {
			try {
				// 添加图片到媒体文件
				Intent i = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(new File(filePath));
				i.setData(uri);
				sendBroadcast(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String message = result ? getString(R.string.save_pic_success) : getString(R.string.save_pic_fail);
		dialogUtils.createDiaglog(message).show();
	}

	@Override
	public void onBackPressed() {
		// Back first closes the picture popup and leaves the activity only when no popup is
		// showing.
		if (picShow != null && picShow.isShowing()) {
			picShow.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Pager adapter over netPics. It creates a PhotoView for each page, loads it through the
	 * shared ImageLoader, and records the page the pager treats as current so the save action can
	 * read its drawable.
	 */
	class PicWindowAdapter extends PagerAdapter {
		private PhotoView currentView;

		@Override
		public int getCount() {
			return netPics.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			NetPic netPic = netPics.get(position);
			String sourcePath = netPic.getSourcepath();
			// An empty path leaves a blank PhotoView, and saving that page reports failure.
			if (!TextUtils.isEmpty(sourcePath)) {
				mImageLoader.displayImage(sourcePath, photoView, mOptions);
			}
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are the PhotoViews themselves, so a view matches its key only when it is the
			// same object.
			return view == object;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			// ViewPager calls this for the page it treats as current; getPrimaryItem returns null
			// until it has been called.
			currentView = (PhotoView) object;
		}

		public PhotoView getPrimaryItem() {
			return currentView;
		}
	}
}

/*
 * Base activity that wraps every subclass layout in a shared content_layout, which holds a title
 * bar and a content frame. Both setContentView overloads install the wrapper, look up the title
 * containers, and place the subclass view in content_container so that it fills the frame. The
 * left side of the title bar is rebuilt from an icon and text, and the right side can hold a menu
 * button. A loading view overlays the content and, while it is visible, consumes every key event.
 * navigateTo maps popup menu items to activities.
 */
package com.galraria.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galraria.device.DisplayUtils;
import com.galraria.service.SLAppication;
import com.galraria.view.CustomLoading;
import com.galraria.view.PopupMenu;
import com.circle.beauty.R;

public class TitleActivity extends BaseActivity {

	private ViewGroup titleLayout;// 标题栏位
	private FrameLayout contentContainer;
	private FrameLayout titleLeftContainer;
	protected LinearLayout rightTitleContainer;
	protected View menuBar ;

	private boolean loadingDisabled = false;

	@Override
	public void setContentView(int layoutResID) {
		// The wrapper must be installed first, because findTitleViews and addContentView both look
		// up views inside it.
		super.setContentView(R.layout.content_layout);
		findTitleViews();
		addContentView(LayoutInflater.from(this).inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(R.layout.content_layout);
		addContentView(view);
		findTitleViews();
	}

	private void addContentView(View view) {
		// Color 0 is fully transparent, so the wrapper's background shows through the subclass
		// view.
		view.setBackgroundColor(0);
		contentContainer = (FrameLayout) findViewById(R.id.content_container);
		contentContainer.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	protected final void hideTitleLayout() {
		titleLayout.setVisibility(View.GONE);
	}

	private void findTitleViews() {
		titleLayout = (ViewGroup) findViewById(R.id.title_layout);
		// This may pick up a progress view from the layout; showLoading builds its own only when
		// this lookup returns null.
		loadingView = findViewById(cn.v6.sixrooms.R.id.progress);

		titleLeftContainer = (FrameLayout) findViewById(R.id.left_title);
		rightTitleContainer = (LinearLayout) findViewById(R.id.right_title);
	
	}
	
	
	public final void setTitleRes(int resId) {
		setBackTitle(DisplayUtils.getString3(resId));
	}

	public final void setBackTitle(String pageTitle) {
		buildTitleBar(pageTitle, R.drawable.title_bar_back,new TitleMenuClickListener(this));
	}

	public final void showTitleWithIcon() {
		// Shows the app icon with a null listener, so tapping the title runs no action.
		buildTitleBar(DisplayUtils.getString3(-1), R.drawable.icon, null);
	}

	/**
	 * Rebuilds the left title from scratch on each call. A non-positive icon id hides the image
	 * and an empty title hides the text; for example, setBackTitle("") shows only the back arrow.
	 */
	private void buildTitleBar(String pageTitle, int titleIcon, View.OnClickListener listener) {
		titleLeftContainer.removeAllViews();
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.title_bar_icon, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.bar_title_icon);
		if (titleIcon > 0) {
			imageView.setImageResource(titleIcon);
		} else {
			imageView.setVisibility(View.GONE);
		}
		TextView title = (TextView) view.findViewById(R.id.bar_title_id);
		if (TextUtils.isEmpty(pageTitle)) {
			title.setVisibility(View.GONE);
		} else {
			title.setText(pageTitle);
		}
		view.setOnClickListener(listener);
		titleLeftContainer.addView(view);
	}

	
	protected final void showMenuButton() {
		// The menu view is inflated once and reused. Removing it before adding it again means
		// repeated calls leave a single copy in the right container.
		if (menuBar == null) {
			menuBar = LayoutInflater.from(getApplication()).inflate(R.layout.title_menu_bar, null);
			((ImageView) menuBar.findViewById(R.id.icon)).setImageResource(R.drawable.menu);
			menuBar.setOnClickListener(new TitleSettingClickListener(this));
		}
		menuBar.setVisibility(View.VISIBLE);
		rightTitleContainer.removeView(menuBar);
		rightTitleContainer.addView(menuBar,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	public void goBack() {
		finish();
	}

	private View loadingView = null;

	protected final void showLoading() {
		// The view is created on first use, added to the content frame, and brought above the
		// subclass content each time it is shown.
		if (loadingView == null) {
			loadingView = new CustomLoading(SLAppication.getAppContext());
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.gravity = Gravity.CENTER;
			contentContainer.addView(loadingView, layoutParams);
		}
		loadingView.setVisibility(View.VISIBLE);
		loadingView.bringToFront();
	}

	protected final void hideLoading() {
		if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While loading is visible, every key, back included, is consumed and goes no further.
		if (isLoadingShowing())
			return true;

		switch (event.getAction()){
		case KeyEvent.ACTION_DOWN:
			// Only back on key down is handled, and it calls goBack, which subclasses may
			// override; other keys go to the default dispatch.
			switch (event.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
				goBack();
				return true;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	public final boolean isLoadingShowing() {
		return !loadingDisabled && loadingView != null
				&& loadingView.getVisibility() == View.VISIBLE;
	}

	
	public final void navigateTo(PopupMenu.MenuItem2 item)
	{
		Intent intent = new Intent();
		// Any menu item other than these four starts nothing.
		if(PopupMenu.MenuItem2.Setting==item)
		{
			intent.setClass(this, SettingActivity.class);
		}
		else if(PopupMenu.MenuItem2.FeedBack==item)
		{
			intent.setClass(this, FeedBackActivity.class);
		}else if(PopupMenu.MenuItem2.About==item)
		{
			intent.setClass(this, AboutActivity.class);
		}else if(PopupMenu.MenuItem2.Self==item)
		{
			intent.setClass(this, CustomWallPaperActivity.class);
		}
		else
		{
			return;
		}
		startActivity(intent);
	}
}

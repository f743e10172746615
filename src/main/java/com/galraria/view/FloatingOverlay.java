/*
 * Keeps one view as a full-screen overlay window added directly through the window manager:
 * setView chooses the view, show adds it and hide removes it. The attached flag pairs the two
 * calls, so repeated show calls add the view once and hide removes it only while attached. Window
 * flags are fixed once in the constructor from a stored preference, and all three methods are
 * synchronized on the instance.
 */
package com.galraria.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.galraria.database.WeatherPrefs;

/**
 * 悬浮窗view
 * 
 */
public final class FloatingOverlay {
	private Context context;

	private WindowManager windowManager;

	private WindowManager.LayoutParams params;

	private boolean attached;

	private View view;

	/**
	 * Creates a new instance of FloatingOverlay.
	 * 
	 * @param context
	 */
	public FloatingOverlay(Context context) {
		this.context = context;
		this.attached = false;
		this.windowManager = (WindowManager) this.context.getApplicationContext().getSystemService("window");

		this.params = new WindowManager.LayoutParams();
		this.params.type = 2010;
		this.params.format = 1;
		// -1 is MATCH_PARENT for both dimensions, so the overlay window covers the whole screen.
		this.params.width = -1;
		this.params.height = -1;

		// A stored value of 1 replaces the flags with fullscreen plus no-limits, letting the
		// window extend beyond the screen; any other value, including the default 0, sets
		// fullscreen and clears no-limits on the existing flags.
		if(WeatherPrefs.getInt2("enable_statusbar_value",0) == 1){
			this.params.flags = (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}else{
			this.params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			this.params.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		}
	}

	/**
	 * 添加view到悬浮窗
	 */
	public synchronized void show() {
		// The window manager rejects adding a view that is already added, which the attached check
		// prevents.
		if ((this.view != null) && (!this.attached)) {
			this.windowManager.addView(this.view, this.params);
		}

		this.attached = true;
	}

	/**
	 * 从悬浮窗移除view
	 */
	public synchronized void hide() {
		if ((this.windowManager != null) && (this.attached)) {
			this.windowManager.removeView(this.view);
		}
		this.attached = false;
	}

	/**
	 * 设置要显示的view
	 */
	public synchronized void setView(View view) {
		this.view = view;
	}
}

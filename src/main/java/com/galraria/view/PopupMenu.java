/*
 * Popup window for a menu whose width is two fifths of the screen and whose two fixed item lists
 * are built once in the static initializer. It keeps its own reference to the dismiss listener
 * while still passing it on to PopupWindow. Of the key callbacks, only releasing Back does
 * anything, which closes the popup.
 */
package com.galraria.view;

import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.galraria.device.DisplayUtils;
import com.circle.beauty.R;

public final class PopupMenu extends PopupWindow implements KeyEvent.Callback {
	/**
	 * Each entry pairs a string resource for its title with a drawable resource for its icon, in
	 * that constructor order.
	 */
	public static enum MenuItem2 {
		FeedBack(R.string.menu_feedback, R.drawable.menu_feedback), 
		About(R.string.menu_about, R.drawable.menu_about),
		Setting(R.string.menu_setting, R.drawable.menu_setting),
		Self(R.string.menu_self, R.drawable.menu_self);

		private int titleRes;
		private int iconRes;

		MenuItem2(int ti, int ic) {
			titleRes = ti;
			iconRes = ic;
		}

	}

	public static final int menuWidth;
	public static final MenuItem2[] mainMenuItems;
	public static final MenuItem2[] selfMenuItems;
	
	private OnDismissListener dismissListener;
	
	static {
		// Multiplying before dividing keeps integer precision: a 1080-pixel screen gives 1080 * 2
		// / 5 = 432.
		menuWidth = DisplayUtils.getScreenWidth() * 2 / 5;
		
		mainMenuItems = new MenuItem2[] {
				MenuItem2.FeedBack,
				MenuItem2.About,
				MenuItem2.Setting,
				};
		selfMenuItems = new MenuItem2[] {
				MenuItem2.Self,				
		};
	}

	@Override
	public final void setOnDismissListener(OnDismissListener listener) {	
		// The listener is stored here and also handed to the base class, so this class holds the
		// same listener the window will call.
		dismissListener = listener;
		super.setOnDismissListener(listener);
	}
	

	@Override
	public final boolean onKeyDown(int i, KeyEvent e) {
		return false;
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Releasing Back dismisses the popup and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			handled = true;
		}
		return handled;
	}

	@Override
	public final boolean onKeyMultiple(int i, int j, KeyEvent e) {
		return false;
	}

	@Override
	public final boolean onKeyLongPress(int i, KeyEvent e) {
		return false;
	}

}

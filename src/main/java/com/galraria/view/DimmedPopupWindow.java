/*
 * Popup window that dims its host activity's window to 40% opacity while shown, and on dismiss
 * restores full opacity and clears its input field. host must be set before showAtLocation or
 * dismiss, and inputField before dismiss, since both are dereferenced without a null check.
 */
package com.galraria.view;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

public final class DimmedPopupWindow extends PopupWindow {

		EditText inputField;
		
		Activity host;

		@Override
		public void showAtLocation(View anchor, int gravity, int offsetX, int offsetY) {
			WindowManager.LayoutParams lp = host.getWindow().getAttributes();
			lp.alpha = 0.4f;

			host.getWindow().setAttributes(lp);
			super.showAtLocation(anchor, gravity, offsetX, offsetY);
		}
		
		@Override
		public void dismiss() {
			WindowManager.LayoutParams lp = host.getWindow().getAttributes();
			lp.alpha = 1.0f;
			host.getWindow().setAttributes(lp);

			super.dismiss();
			// The text is cleared after super.dismiss, so the next time the popup opens the field
			// starts empty.
			inputField.setText("");
		}
}

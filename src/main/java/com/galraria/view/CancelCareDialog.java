/*
 * Shows a two-button confirm dialog on a transparent window background and routes taps on its ok
 * and cancel text views to a ConfirmListener's onOk or onCancel. A null listener makes both taps
 * do nothing, and onClick never dismisses the dialog itself, so that is left to the listener or
 * the caller.
 */
package com.galraria.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.circle.beauty.R;

public final class CancelCareDialog extends Dialog implements View.OnClickListener{

		private ConfirmListener listener;

		private TextView okView, cancelView;

		public CancelCareDialog(Context context, ConfirmListener listener) {
				super(context);
				this.listener = listener;
				getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.cancel_care_dialog);
				cancelView = (TextView) findViewById(R.id.cancel);
				okView = (TextView) findViewById(R.id.ok);
				
				// The two text views exist only after setContentView, so the click wiring is done
				// here rather than in the constructor.
				cancelView.setOnClickListener(this);
				okView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
				switch (v.getId()) {
				case R.id.ok:
						if(listener != null){
								listener.onOk();
						}
						break;
				case R.id.cancel:
						if(listener != null){
								listener.onCancel();
						}
						break;
				}
		}

		public interface ConfirmListener{
				void onOk();

				void onCancel();
		}
		
		
}

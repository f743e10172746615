/*
 * Shows a themed dialog with a message and two text buttons, both of which close it unless their
 * listeners are replaced. The content view comes from a layout given to the constructor or, if
 * none is given, a default layout, and onCreate looks up the three views by id. Every setter
 * writes to those views, so it only works after onCreate has run, which the first show() triggers;
 * calls made earlier hit null fields.
 */
package com.selbebex.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selbebex.R;

/**自定义Dialog
 * @ClassName: CustomDialog 
 * @Description: 自定义双按钮提示Dialog
 */
public class CustomDialog extends Dialog{

	public Context mContext;
	protected View mView;
	
	private TextView mMessageView;
	private TextView mPositiveButton;
	private TextView mNegativeButton;
	
	public CustomDialog(Context context) {
		super(context,R.style.dialog);
		this.mContext = context;
		setCanceledOnTouchOutside(true);
	}
	
	public CustomDialog(Context context, int viewresId) {
		this(context);
		// A custom layout must contain views with the ids msg_tv, confirm and cancel, or initView
		// fails when it sets the click listeners.
		this.mView = getLayoutInflater().inflate(viewresId, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {// 绘制或创建
		super.onCreate(savedInstanceState);
		// Keeps a view inflated by the two-argument constructor; only when there is none is the
		// default layout used.
		if(mView==null){
			mView = getLayoutInflater().inflate(R.layout.login_dialog_custom, null);
		}
		setContentView(mView);
		initView();
	}
	
	protected void initView(){
		mMessageView = (TextView) findViewById(R.id.msg_tv);
		mPositiveButton = (TextView) findViewById(R.id.confirm);
		mNegativeButton = (TextView) findViewById(R.id.cancel);
		// 默认点击任一按钮关闭对话框
		mPositiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mNegativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * A null or empty message is ignored, leaving whatever text the layout already holds.
	 */
	public void setMessage(String message) {
		if (!TextUtils.isEmpty(message)) {
			mMessageView.setText(message);
		}
	}

	public void setMessage(int stringResId) {
		mMessageView.setText(stringResId);
	}
	
	public void setPositiveButtonText(String positiveButtonText) {
		mPositiveButton.setText(positiveButtonText);
	}

	public void setNegativeButtonText(String negativeButtonText) {
		mNegativeButton.setText(negativeButtonText);
	}

	/**
	 * Takes a color resource id, not a color value, and resolves it through the context's
	 * resources.
	 */
	public void setMessageTextColor(int colorId) {
		mMessageView.setTextColor(mContext.getResources().getColor(colorId));
	}
	
	public void setPosButtonTextColorResId(ColorStateList colorId) {
		mPositiveButton.setTextColor(colorId);
	}
	
	public void setPosButtonTextColorResId(int colorId) {
		mPositiveButton.setTextColor(mContext.getResources().getColor(colorId));
	}
	
	public void setNegaButtonTextColorResId(int colorId) {
		mNegativeButton.setTextColor(mContext.getResources().getColor(colorId));
	}
	
	public void setPosButtonBackgroundResId(int resId) {
		mPositiveButton.setBackgroundResource(resId);
	}
	
	public void setNegaButtonBackgroundResId(int resId) {
		mNegativeButton.setBackgroundResource(resId);
	}
	
	/**
	 * Replaces the default dismissing listener, so a click leaves the dialog open unless the new
	 * listener dismisses it.
	 */
	public void setPositiveButtonListener(android.view.View.OnClickListener listener) {
		mPositiveButton.setOnClickListener(listener);
	}

	public void setNegativeButtonListener(android.view.View.OnClickListener listener) {
		mNegativeButton.setOnClickListener(listener);
	}

	public void setPositiveButtonGone() {
		mPositiveButton.setVisibility(View.GONE);
	}
	
	public void setNegativeButtonGone() {
		mNegativeButton.setVisibility(View.GONE);
	}
}

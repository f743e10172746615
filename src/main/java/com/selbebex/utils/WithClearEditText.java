package com.selbebex.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.selbebex.R;

/**
 * 带清除按钮的输入框：按钮显示在右侧，点击清空内容
 */
public class WithClearEditText extends EditText {
	private final Drawable mDelDrawable;

	public WithClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDelDrawable = context.getResources().getDrawable(R.drawable.login_close_btn_lite);
		mDelDrawable.setBounds(0, 0, mDelDrawable.getIntrinsicWidth(), mDelDrawable.getIntrinsicHeight());
	}

	/**
	 * 内容不为空时才显示清除按钮
	 */
	public void showDelBtn(boolean show) {
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], show && length() > 0 ? mDelDrawable : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight() - mDelDrawable.getIntrinsicWidth()) {
			setText("");
			showDelBtn(false);
			return true;
		}
		return super.onTouchEvent(event);
	}
}

/*
 * Wraps the expression page layout and lets the hosting RoomActivity show or hide it. Only the
 * one-argument constructor inflates the layout and stores the activity, and its context must be a
 * RoomActivity or the cast throws.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.R;

public class ExpressionPage extends RelativeLayout implements View.OnClickListener {

	private RoomActivity mActivity;
	public RelativeLayout rl_expression_page;

	public ExpressionPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpressionPage(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.phone_room_expression_page, this, true);
		mActivity = (RoomActivity) context;

		initUI();
		initData();
		initListener();

	}

	private void initUI() {
		rl_expression_page = (RelativeLayout) findViewById(R.id.rl_expression_page);
	}

	private void initData() {
	}

	private void initListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	/**
	 * Applies the same visibility to the activity's rl_expression and to this page's container,
	 * keeping the two in step.
	 */
	public void setExpressionVisibility(int visibility) {
		mActivity.rl_expression.setVisibility(visibility);
		rl_expression_page.setVisibility(visibility);
	}
}

package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The room's pull-to-refresh list: a WeiBoListView whose listeners are handed this view, and whose
 * header pull can be turned off and on.
 */
public class PullToRefreshView extends WeiBoListView {

	public PullToRefreshView(Context context) {
		super(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshEnable(boolean enable) {
		isBanPullToRefresh(!enable);
	}

	public void setOnHeaderRefreshListener(final OnHeaderRefreshListener listener) {
		super.setOnHeaderRefreshListener(new WeiBoListView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(WeiBoListView view) {
				listener.onHeaderRefresh(PullToRefreshView.this);
			}
		});
	}

	public void setOnFooterRefreshListener(final OnFooterRefreshListener listener) {
		super.setOnFooterRefreshListener(new WeiBoListView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(WeiBoListView view) {
				listener.onFooterRefresh(PullToRefreshView.this);
			}
		});
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}

/*
 * Scroll listener for SimplePullDownView that flags when the end of the list is visible. When
 * scrolling stops there and more data is pending, it updates the footer and completes the refresh.
 * Both callbacks then forward the event to the view's own scroll listener, if one is set, on API 8
 * and above.
 */
package com.galraria.view;

import android.os.Build;
import android.widget.AbsListView;

final class PullDownScrollListener implements AbsListView.OnScrollListener {
	final SimplePullDownView pullDownView;
	
	PullDownScrollListener(SimplePullDownView s){
		pullDownView = s;
	}	
	
    @Override
    public final void onScrollStateChanged(AbsListView v, int status) {
        // Acts only when scrolling goes idle while pullEnabled is set, so stopping in mid-list
        // does nothing; onScroll sets that flag beforehand.
        if (pullDownView.pullEnabled && status == SCROLL_STATE_IDLE) {
            if (pullDownView.hasMore) {
                pullDownView.updateFooter();
                pullDownView.onRefreshComplete();
            }
        }
        if (pullDownView.scrollListener != null && Build.VERSION.SDK_INT >= 8) {
        	pullDownView.scrollListener.onScrollStateChanged(v, status);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end counts as reached once the visible range covers the total: first item 10 with 5
        // visible out of 15 gives 15 >= 15, so pull is enabled.
        if (firstVisibleItem + visibleItemCount >= totalItemCount + 0) {
            pullDownView.pullEnabled = true;
        } else {
            pullDownView.pullEnabled = false;
        }
        if (pullDownView.scrollListener != null && Build.VERSION.SDK_INT >= 8) {
        	pullDownView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}

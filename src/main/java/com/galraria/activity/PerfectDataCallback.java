/*
 * Handles results of the getRecomListByPageArd request for PerfectFragment's paged list. Results
 * for any other URL, or for a page other than the current pageIndex, are dropped; with pageIndex
 * 2, a page-1 reply is ignored.
 */
package com.galraria.activity;

import android.os.Bundle;

import com.galraria.model.PerfectListResponse;
import com.galraria.net.ApiCallback;
import com.galraria.net.ApiRequests;

final class PerfectDataCallback implements ApiCallback {
    final PerfectFragment fragment;

    PerfectDataCallback(PerfectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Bundle callArgs, String url, int code, Object result) {
        if ((ApiRequests.API_URL + "?c=apiBeauty&d=getRecomListByPageArd").equals(url)) {
            String message = "onDataReady:" + code;
            if (callArgs.getInt("page") == fragment.pageIndex) {
            	boolean hasMore = false;
                // Page 1 replaces the adapter items and later pages append to them. pageIndex
                // rises only when a PerfectListResponse arrives, so a failed page is requested
                // again.
                if ((result != null) && (result instanceof PerfectListResponse)) {
                    PerfectListResponse response = (PerfectListResponse) result;
                    if ((response.page != null) && (response.page.hasMorePages())) {
                    	hasMore = true;
                    }
                    if (fragment.pageIndex == 1) {
                        fragment.adapter.setItems(response.perfects);
                        fragment.pullView.onLoadComplete(hasMore);
                    } else {
                        fragment.adapter.addItems(response.perfects);
                        fragment.pullView.onLoadFailed(hasMore, code);
                    }
                    fragment.pageIndex += 1;
                } else if (fragment.pageIndex == 1)
                    fragment.pullView.onLoadComplete(false);
                else
                    fragment.pullView.onLoadFailed(true, code);
            }
        }
    }
}

/*
 * Connects the paging loader to the live room list: page changes request that page with this
 * object as callback, and each reply fills the fragment's adapter and tells its pull-down view
 * whether more pages remain.
 */
package com.galraria.sixroom;

import android.os.Bundle;

import com.galraria.model.PagingLoader;

final class LiveListCallback extends PagingLoader
{

    final SixRoomLiveFragment fragment;

    LiveListCallback(SixRoomLiveFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void setFirstPageHasMore(boolean hasMore)
    {
        fragment.refreshView.onLoadComplete(hasMore);
    }

    @Override
    public final void onPageChanged(int targetPage)
    {
        SixRoomUtils.requestLiveList(targetPage, this);
    }

    @Override
    public final void setHasMore(boolean hasMore)
    {
        fragment.refreshView.onLoadComplete(hasMore);
    }

    @Override
    public final void onResult(Bundle config, String url, int errorCode, Object result)
    {
        // Drops replies that arrive once the fragment is detached or that belong to a different
        // endpoint.
        if (fragment.isDetached() || !SixRoomUtils.LIVE_LIST_URL.equals(url)) {
            return;
        }
        if (result != null && !(result instanceof SixRoomListResult)) {
            return;
        }
        // The page number comes from the config bundle's "page" key, the same key requestLiveList
        // sets.
        final int page = config.getInt("page");
        if (!isCurrentPage(page)) {
            return;
        }
        if (result == null) {
            updatePaging(true);
        } else {
            final SixRoomListResult resultModel = (SixRoomListResult) result;
            if (resultModel.pageInfo != null) {
                setTotalPages(resultModel.pageInfo.allPage);
            }
            // Page 1 replaces the list, so a refresh clears earlier pages; any later page is
            // appended.
            if (page == 1) {
                fragment.adapter.setItems(resultModel.rooms);
            } else {
                fragment.adapter.addItems(resultModel.rooms);
            }
            updatePaging(false);
        }
    }
}

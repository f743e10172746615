/*
 * Reacts to paging in the album detail pager. On each selection it shows that album's info and
 * fills the index, total, view and like counters. On border events from OnBorderListener it either
 * shows a toast or requests more albums. The page count it reports is read from the activity's
 * pager adapter.
 */
package com.galraria.activity;

import com.galraria.device.ToastUtils;
import com.galraria.model.WallpaperAlbumInfo;
import com.galraria.view.OnBorderListener;
import com.circle.beauty.R;

final class AlbumPageChangeListener extends OnBorderListener{
    
    final AlbumDetailActivity activity;
    
    AlbumPageChangeListener(AlbumDetailActivity albumDetailActivity) {
        activity=albumDetailActivity;
    }

    @Override
    public final void onPageSelected(int i) {
        WallpaperAlbumInfo wallpaperAlbumInfo = activity.getAlbumInfo(i);
        AlbumDetailActivity.showAlbumInfo(activity,wallpaperAlbumInfo);
        // The index is shown 1-based: selecting position 0 displays "1", and position 4 displays
        // "5".
        activity.indexText.setText((new StringBuilder(String.valueOf(i + 1))).toString());
        activity.totalText.setText((new StringBuilder(String.valueOf(wallpaperAlbumInfo.total))).toString());
        activity.viewCountText.setText((new StringBuilder(String.valueOf(wallpaperAlbumInfo.viewCount))).toString());
        activity.likeCountText.setText((new StringBuilder(String.valueOf(wallpaperAlbumInfo.zan))).toString());
    }

    @Override
    public final int getPageCount()
    {
        return activity.pagerAdapter.getCount();
    }

    @Override
    public final void onBorderEvent(int i) {
        // Codes 1 and 2 only show a toast. Code 3 reports a load already running, or starts a new
        // load when more pages exist and loading is enabled, or otherwise says this is the last
        // page. Other codes do nothing.
        switch (i) {
            case 1:
                ToastUtils.showShort(R.string.viewpage_first);
                break;
            case 2:
                ToastUtils.showShort(R.string.viewpage_common);
                break;
            case 3:
                if (activity.isLoading) {
                    ToastUtils.showLong(R.string.viewpage_load_more);
                }
                else if (activity.hasMorePages && activity.loadEnabled) {
                    AlbumDetailActivity.loadMore(activity);
                    // The adapter is notified straight after loadMore so the pager reads its items
                    // again.
                    activity.pagerAdapter.notifyDataSetChanged();
                    ToastUtils.showLong(R.string.viewpage_load_more);
            }else{
                ToastUtils.showShort(R.string.viewpage_last);
            }
            break;
            default:
                break;
        }
    }
}

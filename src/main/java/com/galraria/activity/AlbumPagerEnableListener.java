/*
 * Passes zoom-scale state changes from a ZoomImageView to the static view pager of
 * AlbumDetailActivity, which turns its paging on or off.
 */
package com.galraria.activity;

import com.galraria.view.ZoomImageView;

final class AlbumPagerEnableListener implements ZoomImageView.OnScaleStateListener {
    
    AlbumPagerEnableListener() {
    }

    @Override
    public final void onScaleChanged(boolean enabled)
    {
        AlbumDetailActivity.viewPager.setPagerEnble(enabled);
    }
}

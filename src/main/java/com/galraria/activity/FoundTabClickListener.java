/*
 * Switches the found screen between its two pages when a tab is tapped. A tab that is already
 * selected is ignored.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.view.ThrottledClickListener;

final class FoundTabClickListener extends ThrottledClickListener {
    final FoundFragment fragment;

    FoundTabClickListener(FoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClickView(View view) {
        if (view.isSelected())
            return;
        // The tapped view is selected first. Id 0 then deselects wallpaperTab and shows pages[0];
        // id 1 deselects careTab and shows pages[1].
        view.setSelected(true);
        switch (view.getId()) {
            case 0:
                fragment.wallpaperTab.setSelected(false);
                FoundFragment.showPage(fragment, fragment.pages[0]);
                break;
            case 1:
                fragment.careTab.setSelected(false);
                FoundFragment.showPage(fragment, fragment.pages[1]);
                break;
            default:
                break;
        }
    }
}

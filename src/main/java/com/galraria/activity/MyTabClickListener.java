/*
 * Switches the My screen between its two pages when a tab is tapped, then calls dispatchAction. A
 * tab that is already selected is ignored.
 */
package com.galraria.activity;

import android.view.View;

import com.galraria.view.ThrottledClickListener;

final class MyTabClickListener extends ThrottledClickListener {
    final MyFragment fragment;

    MyTabClickListener(MyFragment myFragment) {
        fragment = myFragment;
    }

    @Override
    public final void onClickView(View view) {
        if (view.isSelected()) {
            return;
        }
        // Id 0 deselects wallpaperTab and shows pages[0]; id 1 deselects followTab and shows
        // pages[1].
        view.setSelected(true);
        switch (view.getId()) {
            case 0:
                fragment.wallpaperTab.setSelected(false);
                MyFragment.showPage(fragment, fragment.pages[0]);
                break;
            case 1:
                fragment.followTab.setSelected(false);
                MyFragment.showPage(fragment, fragment.pages[1]);
                break;
            default:
                break;
        }
        // dispatchAction runs for every tab that was not already selected, even one with an
        // unknown id.
        fragment.dispatchAction();
    }
}

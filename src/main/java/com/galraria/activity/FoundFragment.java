/*
 * Hosts two tabs, album and category, that swap AlbumFragment and CategoryFragment into a child
 * container. One click listener, which receives this fragment, serves both tabs, and the static
 * showPage lets it reach the private showFragment. The album page is shown first with its tab
 * selected.
 */
package com.galraria.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.galraria.view.PagerFragment;
import com.circle.beauty.R;

public class FoundFragment extends PagerFragment {
    TextView careTab;
    TextView wallpaperTab;
    Fragment[] pages = new Fragment[2];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.my_fragment_layout);
        careTab = (TextView) findChildView(R.id.title_care);
        // setId replaces the layout id with 0 and 1, the same numbers as the indices into pages.
        careTab.setId(0);
        careTab.setText("专辑 ");
        FoundTabClickListener listener = new FoundTabClickListener(this);
        careTab.setOnClickListener(listener);
        wallpaperTab = (TextView) findChildView(R.id.title_wallpaper);
        wallpaperTab.setId(1);
        wallpaperTab.setText("分类 ");
        wallpaperTab.setOnClickListener(listener);
        pages[0] = new AlbumFragment();
        pages[1] = new CategoryFragment();

        careTab.setSelected(true);
        wallpaperTab.setSelected(false);

        showFragment(pages[0]);
    }

    static void showPage(FoundFragment fragment, Fragment page) {
        fragment.showFragment(page);
    }

    private void showFragment(Fragment f) {
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        t.replace(R.id.my_collection_container, f);
        // Each switch is pushed onto the child back stack, and the same page instances are reused
        // on every switch.
        t.addToBackStack(null);
        t.commit();
    }

}

/*
 * Hosts two tabs, followed entries and saved wallpapers, that swap MyCareFragment and
 * MyWallpaperFragment into a child container, with tab titles carrying row counts from
 * LocalDataDao. It also tells an optional WallpaperActionListener which action set fits the
 * current state: dispatchAction chooses normal when the fragment is not resumed, care when the
 * follow tab is selected, and otherwise delete or wallpaper by the wallpaper edit mode. The tab
 * click listener and the wallpaper count listener receive this fragment, and showPage gives them
 * access to the private showFragment.
 */
package com.galraria.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.galraria.database.LocalDataDao;
import com.galraria.view.PagerFragment;
import com.circle.beauty.R;

public class MyFragment extends PagerFragment {
    Fragment[] pages = new Fragment[2];
    TextView followTab;
    TextView wallpaperTab;
    private WallpaperActionListener actionListener;
    private MyWallpaperFragment.EditMode wallpaperMode = MyWallpaperFragment.EditMode.NORMAL;

    /**
     * True between onResume and onPause; while it is false, dispatchAction reports onNormal.
     */
    private boolean editing = false;

    public final void setActionListener(WallpaperActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.my_fragment_layout);
        followTab = (TextView) findChildView(R.id.title_care);
        // setId replaces the layout id with 0 and 1, the same numbers as the indices into pages.
        followTab.setId(0);
        MyTabClickListener listener = new MyTabClickListener(this);
        followTab.setOnClickListener(listener);
        wallpaperTab = (TextView) findChildView(R.id.title_wallpaper);
        wallpaperTab.setId(1);
        wallpaperTab.setOnClickListener(listener);

        pages[0] = new MyCareFragment();
        pages[1] = new MyWallpaperFragment();

        ((MyWallpaperFragment) pages[1]).setCountListener(new WallpaperCountListener(this));

        followTab.setSelected(true);
        wallpaperTab.setSelected(false);
        showFragment(pages[0]);
    }

    @Override
    public void onResume() {
        super.onResume();
        followTab.setText("关注 " + LocalDataDao.countRows("follow"));
        // One is added to the stored wallpaper count, so 3 rows show as 壁纸 4, while the follow tab
        // shows its row count unchanged.
        int count = LocalDataDao.countRows("wallpaper") + 1;
        wallpaperTab.setText("壁纸 " + count);
        // Dispatches only when the value changes, so a repeated resume without a pause dispatches
        // nothing.
        setEditing(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setEditing(false);
    }

    static void showPage(MyFragment fragment, Fragment page) {
        fragment.showFragment(page);
    }

    private void showFragment(Fragment f) {
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        t.replace(R.id.my_collection_container, f);
        t.addToBackStack(null);
        t.commit();
    }

    final void dispatchAction() {
        if (actionListener != null) {
            WallpaperActionListener l = this.actionListener;
            // Example: resumed, wallpaper tab selected and mode DELETE gives onDelete; the same
            // state with mode NORMAL gives onWallpaper.
            if (!editing) {
                l.onNormal();
            } else if (followTab.isSelected()) {
                l.onCare();
            } else {
                if (wallpaperMode == MyWallpaperFragment.EditMode.DELETE) {
                    l.onDelete();
                } else {
                    l.onWallpaper();
                }
            }
        }
    }

    /**
     *
     * @param mode
     *            NORMAL or DELETE
     */
    public final void setWallpaperMode(MyWallpaperFragment.EditMode mode) {
        // pages[1] is filled in onCreate, so a mode set before that is ignored; the listener is
        // told before the wallpaper page receives the new mode.
        if (pages[1] != null) {
            this.wallpaperMode = mode;
            dispatchAction();
            ((MyWallpaperFragment) pages[1]).setMode(mode);
        }
    }

    private void setEditing(boolean editing) {
        if (editing != this.editing) {
            // A dispatch happens only on a real change of state.
            this.editing = editing;
            dispatchAction();
        }

    }

    /**
     * Callbacks for the four states chosen by dispatchAction; each dispatch with a listener set
     * calls exactly one of them.
     */
    public interface WallpaperActionListener {

        void onNormal();

        void onWallpaper();

        void onCare();

        void onDelete();
    }

}

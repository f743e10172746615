package com.galraria.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.galraria.device.EventReporter;
import com.galraria.sixroom.SixRoomLiveFragment;
import com.circle.beauty.R;

/**
 * The home screen: four tabs (recommended, found, live, mine) switched from the bottom bar, in the
 * order of EventReporter.HOME_EVENTS. On the wallpaper page of "mine" a bar offers a custom
 * wallpaper and deletion; a deletion is confirmed in place of the bottom bar. The "index" extra
 * picks the tab to open.
 */
public class HomeActivity extends TitleActivity implements View.OnClickListener {
    final Fragment[] fragments = { new PerfectFragment(), new FoundFragment(),
            new SixRoomLiveFragment(), new MyFragment() };
    ViewGroup dialogContainer;
    View dialogView;
    View bottomBar;
    private View wallpaperBar;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        showTitleWithIcon();
        showMenuButton();
        dialogContainer = (ViewGroup) findViewById(R.id.dialog_container);
        bottomBar = findViewById(R.id.bottom_bar);
        wallpaperBar = getLayoutInflater().inflate(R.layout.home_wallpaper_bar, dialogContainer, false);
        View selfView = wallpaperBar.findViewById(R.id.self);
        View deleteView = wallpaperBar.findViewById(R.id.delete);
        HomeTabClickListener barListener = new HomeTabClickListener(this, selfView, deleteView);
        selfView.setOnClickListener(barListener);
        deleteView.setOnClickListener(barListener);
        dialogView = getLayoutInflater().inflate(R.layout.home_delete_dialog, dialogContainer, false);
        View okView = dialogView.findViewById(R.id.ok);
        WallpaperDialogClickListener dialogListener = new WallpaperDialogClickListener(this, okView);
        okView.setOnClickListener(dialogListener);
        dialogView.findViewById(R.id.cancel).setOnClickListener(dialogListener);
        ((MyFragment) fragments[3]).setActionListener(new HomeFragmentCallbacks(this));
        ViewGroup tabs = (ViewGroup) bottomBar;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setTag(i);
            tabs.getChildAt(i).setOnClickListener(this);
        }
        showTab(getIntent().getIntExtra("index", 0));
    }

    @Override
    public void onClick(View tab) {
        showTab((Integer) tab.getTag());
    }

    private void showTab(int index) {
        if (index == current || index < 0 || index >= fragments.length) {
            return;
        }
        current = index;
        getSupportFragmentManager().beginTransaction().replace(R.id.home_content, fragments[index]).commit();
        EventReporter.onHomeEvent(index);
        refreshBottomBar();
    }

    /** Marks the current tab, and shows the wallpaper bar on the wallpaper page of "mine". */
    final void refreshBottomBar() {
        ViewGroup tabs = (ViewGroup) bottomBar;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == current);
        }
        MyFragment my = (MyFragment) fragments[3];
        dialogContainer.removeView(wallpaperBar);
        if (current == 3 && my.wallpaperTab != null && my.wallpaperTab.isSelected()
                && dialogView.getParent() == null) {
            dialogContainer.addView(wallpaperBar);
        }
    }

    final void exitWallpaperMode() {
        dialogContainer.removeView(dialogView);
        bottomBar.setVisibility(View.VISIBLE);
    }

    final void showDeleteConfirm() {
        bottomBar.setVisibility(View.GONE);
        dialogContainer.addView(dialogView);
    }

    @Override
    public void goBack() {
        finishAll();
    }
}

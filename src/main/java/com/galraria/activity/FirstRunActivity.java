/*
 * Decides at launch whether to show the swipeable introduction pages or go straight to
 * HomeActivity. It records whether Wi-Fi is enabled in ApiRequests.isWifi, writes default feature
 * settings on the very first launch, and treats an installed versionCode higher than the stored
 * one as a first run too. In the intro, the MyScrollLayout reports page changes through
 * onIndexChanged and the indicator images switch pages on click. Both paths go through setPage,
 * which keeps the single disabled indicator in step with currentPage. The start button's listener
 * receives this activity, and goHome opens HomeActivity and finishes this one.
 */
package com.galraria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galraria.database.WeatherPrefs;
import com.galraria.net.ApiRequests;
import com.galraria.service.KeyGuardService;
import com.galraria.device.DeviceUtils;
import com.galraria.device.EventReporter;
import com.galraria.view.IndexListener;
import com.galraria.view.MyScrollLayout;
import com.circle.beauty.R;

public class FirstRunActivity extends BaseActivity implements View.OnClickListener, IndexListener {
    private MyScrollLayout scrollLayout;
    ImageView startButton;
    private ImageView[] indicators;
    private int pageCount;
    private int currentPage;
    private WifiManager wifiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Only WIFI_STATE_ENABLED sets 1; every other state, including enabling, sets 0. This
        // checks the radio state, not whether a network is connected.
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            ApiRequests.isWifi = 1;
        } else {
            ApiRequests.isWifi = 0;
        }
        // Defaults to true when the key was never written.
        boolean isFirst = WeatherPrefs.getBoolean2("is_first_launcher", true);
        if (isFirst) {
            // Default 0/1 feature flags for a fresh install; an upgrade does not rewrite them,
            // because the version check below sets isFirst only after this block has run.
            WeatherPrefs.putInt("enable_lockscreen_value", 0);
            WeatherPrefs.putInt("enable_wallpaper_change_value", 0);
            WeatherPrefs.putInt("enable_mms_phone_value", 1);
            WeatherPrefs.putInt("enable_statusbar_value", 0);
            WeatherPrefs.putInt("enable_24hours_value", 0);
            WeatherPrefs.putInt("enable_unlock_music_value", 0);
            WeatherPrefs.putInt("enable_unlock_vibrate_value", 1);
            WeatherPrefs.putInt("enable_nofity_update_value", 1);
        }
        try {
            int lastVersion = WeatherPrefs.getInt2("apk_version", 0);

            int currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            // An upgrade, for example stored 5 and installed 6, shows the intro again and stores 6
            // so the next launch skips it; on a fresh install the default 0 also passes this test.
            if (currentVersion > lastVersion) {
                isFirst = true;
                WeatherPrefs.putInt("apk_version", currentVersion);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (isFirst) {
            setContentView(R.layout.activity_first_settings);
            // KeyGuardService is started only on the path that shows the intro.
            startService(new Intent(this, KeyGuardService.class));
            initViews();
            startButton.setOnClickListener(new FirstRunClickListener(this));
        }
        if (!isFirst) {
            goHome();
        } else {
            EventReporter.configureIntervals();
        }

    }

    /**
     * Assumes the indicator layout has at least as many ImageView children as the scroll layout
     * has pages; each indicator's tag holds its page index for onClick, and the disabled indicator
     * marks the current page.
     */
    private void initViews() {
        scrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
        LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.llayout);
        startButton = (ImageView) findViewById(R.id.first_start_btn);
        pageCount = scrollLayout.getChildCount();
        indicators = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
            indicators[i].setEnabled(true);
            indicators[i].setOnClickListener(this);
            indicators[i].setTag(i);
        }
        currentPage = 0;
        // Page 0 starts as current; a scroll layout with no children would make this index out of
        // range.
        indicators[currentPage].setEnabled(false);
        scrollLayout.setPageListener(this);
    }

    final void goHome() {
        Intent it = new Intent(this, HomeActivity.class);
        startActivity(it);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so it does not close this screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setPage(int index) {

        // Out-of-range indices and the page already current are ignored, so a repeated report of
        // the same page changes nothing.
        if (index < 0 || index > pageCount - 1 || currentPage == index) {
            return;
        }
        indicators[currentPage].setEnabled(true);
        indicators[index].setEnabled(false);
        currentPage = index;
    }

    @Override
    public final void onIndexChanged(int index) {
        setPage(index);
    }

    @Override
    public void onClick(View v) {
        // The tag set in initViews is the page index; if the scroll layout then reports the same
        // index through onIndexChanged, setPage ignores it.
        int pos = (Integer) v.getTag();
        setPage(pos);
        scrollLayout.snapToPage(pos);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // scrollLayout is still null when the intro was skipped, since initViews runs only on a
        // first run.
        if (scrollLayout != null) {
            DeviceUtils.releaseView(scrollLayout);
        }
    }
}

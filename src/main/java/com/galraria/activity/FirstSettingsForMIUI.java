/*
 * Guides the user through two MIUI setup steps, a permission step and then a developer-settings
 * step, each started by a button whose listener receives this activity. Progress is read back from
 * the WeatherPrefs flags miui_set_per and miui_set_dev, which this file only reads. Every resume
 * re-reads them: once the permission flag is set the first panel is swapped for the second, and
 * once the developer flag is set HomeActivity opens and this screen finishes.
 */
package com.galraria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galraria.database.WeatherPrefs;
import com.circle.beauty.R;

public class FirstSettingsForMIUI extends BaseActivity {
    private LinearLayout perLayout;
    private LinearLayout devLayout;
    private Button perButton;
    private Button devButton;
    private boolean perGranted = false;
    private boolean devGranted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_settings_miui);
        perLayout = (LinearLayout) findViewById(R.id.view_per_layout);
        devLayout = (LinearLayout) findViewById(R.id.view_dev_layout);
        perButton = (Button) findViewById(R.id.miuiPerSet);
        perButton.setOnClickListener(new MiuiPermissionClickListener(this));
        devButton = (Button) findViewById(R.id.miuiDevSet);
        devButton.setOnClickListener(new MiuiDevSettingsClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        perGranted = WeatherPrefs.getBoolean2("miui_set_per", false);
        devGranted = WeatherPrefs.getBoolean2("miui_set_dev", false);
        if (perGranted) {
            perLayout.setVisibility(View.GONE);
            devLayout.setVisibility(View.VISIBLE);
        }
        if (devGranted) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        perGranted = WeatherPrefs.getBoolean2("miui_set_per", false);
        devGranted = WeatherPrefs.getBoolean2("miui_set_dev", false);
        // Leaving before either step is recorded closes the screen; leaving with at least one flag
        // set keeps it, so onResume can move on when the user comes back.
        if (!perGranted && !devGranted) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed, so the steps cannot be skipped with it.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Builds the account and settings menu. Its header shows either the signed-in name with a logout
 * row or a sign-in row, depending on whether the stored account uid is empty. Six menu rows take
 * their titles from R.array.settings and their index as view id, and one SettingItemClickListener
 * is shared by all of them. The static helpers open the other screens or sign in and out, and
 * logout refreshes the header through findTitleViews.
 */
package com.galraria.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galraria.login.LoginLauncher;
import com.galraria.device.DeviceUtils;
import com.galraria.device.DisplayUtils;
import com.galraria.service.SLAppication;
import com.circle.beauty.R;
import com.selbebex.accountmanger.AccountSharedPreferencesManager;
import com.selbebex.proxy.LoginListener;
import com.selbebex.proxy.LoginProxy;

public class SettingActivity extends TitleActivity {

    private View loginView;
    private View logoutView;
    private View unloginView;

    /**
     * Package-visible so the static login() helper can pass it to LoginLauncher.
     */
    LoginListener loginListener = new SettingLoginListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        setTitleRes(R.string.setting_title);

        loginView = findViewById(R.id.setting_login);
        logoutView = findViewById(R.id.setting_logout);
        unloginView = findViewById(R.id.setting_unlogin);
        logoutView.setOnClickListener(new SettingLogoutClickListener(this));
        findTitleViews();

        // The array must hold exactly six titles, because six slots are filled below and the loop
        // visits every slot of an array sized by it.
        String[] arrays = getResources().getStringArray(R.array.settings);
        int length = arrays.length;
        Bitmap bmMark = DisplayUtils.loadBitmap(R.drawable.about_item_mark);
        View[] items = new View[length];
        items[0] = unloginView;
        items[1] = findViewById(R.id.setting_lock);
        items[2] = findViewById(R.id.setting_setting);
        items[3] = findViewById(R.id.setting_feedback);
        items[4] = findViewById(R.id.setting_qqgroup);
        items[5] = findViewById(R.id.setting_about);
        SettingItemClickListener listener = new SettingItemClickListener(this, length);
        for (int i = 0; i < length; i++) {
            ((ImageView) items[i].findViewById(R.id.mark)).setImageBitmap(bmMark);
            ((TextView) items[i].findViewById(R.id.title)).setText(arrays[i]);
            // Replacing the layout ids with indexes 0 to 5 lets the shared listener tell rows
            // apart by position, with 0 being the sign-in row.
            items[i].setId(i);
            items[i].setOnClickListener(listener);
        }
    }

    /**
     * An empty uid also clears all stored login info, so partial account data never outlives a
     * missing uid.
     */
    final void findTitleViews() {
        AccountSharedPreferencesManager accountSharedPreManager = AccountSharedPreferencesManager.getInstance(SLAppication.getAppContext());
        if (!TextUtils.isEmpty(accountSharedPreManager.getUid())) {
            loginView.setVisibility(View.VISIBLE);
            unloginView.setVisibility(View.GONE);
            logoutView.setVisibility(View.VISIBLE);
            ((TextView) loginView.findViewById(R.id.setting_name)).setText(accountSharedPreManager.getUsername());
        } else {
            accountSharedPreManager.clearAllLoginfo();
            loginView.setVisibility(View.GONE);
            logoutView.setVisibility(View.GONE);
            unloginView.setVisibility(View.VISIBLE);
        }
    }

    static void openAbout(SettingActivity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    static void joinQqGroup(SettingActivity activity) {
        DeviceUtils.joinQqGroup(activity);
    }

    static void openScreenLockList(SettingActivity activity) {
        activity.startActivity(new Intent(activity, ScreenLockListActivity.class));
    }

    static void openFeedback(SettingActivity activity) {
        activity.startActivity(new Intent(activity, FeedBackActivity.class));
    }

    static void openSettings(SettingActivity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    static void login(SettingActivity activity) {
        // Passes the activity's own listener so a finished login can report back to this screen.
        LoginLauncher.start(activity, activity.loginListener);
    }

    static void logout(SettingActivity activity) {
        // Clears the stored account first, so the header refresh that follows sees an empty uid
        // and shows the sign-in row.
        AccountSharedPreferencesManager.getInstance(SLAppication.getAppContext()).clearAllLoginfo();
        activity.findTitleViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the proxy's listener only when finishing keeps it registered while the activity
        // is merely stopped.
        if (isFinishing()) {
            LoginProxy.getInstance().setLoginListener(null);
        }
    }
}

/*
 * Shows the signed-in account's display name, uid and avatar, and handles the buttons that log out
 * or switch account. The logout button flips a ViewSwitcher to a confirm/cancel pair. Only the
 * confirm button clears the stored login and finishes the activity. Switching account clears login
 * data and rebuilds the activity's main view instead. Both paths call TencentLogin.logout first
 * and then report to LoginProxy with LOGOUT_ACCOUNT or LOGOUT_SWITCH_ACCOUNT.
 */
package com.selbebex.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.selbebex.R;
import com.selbebex.UserCenterActivity;
import com.selbebex.accountmanger.AccountSharedPreferencesManager;
import com.selbebex.accountmanger.TencentLogin;
import com.selbebex.httphelper.RegClient;
import com.selbebex.proxy.LoginProxy;
import com.selbebex.utils.ImageLoad;

public class LogoutView extends RelativeLayout implements View.OnClickListener {

    /**
     * These codes are passed to LoginProxy.onLogout to tell a plain logout from an account switch.
     */
    public static final int LOGOUT_ACCOUNT = 0; // 退出帐号

    public static final int LOGOUT_SWITCH_ACCOUNT = 1; // 切换帐号

    /**
     * Kept as the activity type so the view can call finish and iniMainView on it.
     */
    private final UserCenterActivity context;

    /**
     * Shows child 1 once the logout button is pressed and child 0 again after cancel.
     */
    private ViewSwitcher logoutButtonSwitch;

    private Button logoutTrueButton;

    private Button logoutFalseButton;

    /**
     * Path segment given to RegClient.url to build avatar URLs.
     */
    public static final String PORTRAIT_IMG_BASE = "/member/avatar/";

    public LogoutView(UserCenterActivity context) {
        super(context);
        this.context = context;
        initLayout();
    }

    private void initLayout() {
        // Inflating with this view as root attaches the layout directly to it, so the findViewById
        // calls below search it.
        LayoutInflater.from(context).inflate(
                R.layout.login_logoutlayout,
                this);
        logoutButtonSwitch = (ViewSwitcher) findViewById(R.id.logout_button_switch);

        logoutTrueButton = (Button) findViewById(R.id.logout_button_true);
        logoutTrueButton.setOnClickListener(this);

        logoutFalseButton = (Button) findViewById(R.id.logout_button_false);
        logoutFalseButton.setOnClickListener(this);

        Button logoutButton = (Button) findViewById(R.id.logout_button);
        logoutButton.setOnClickListener(this);

        Button logoutChangeButton = (Button) findViewById(R.id.logout_change_button);
        logoutChangeButton.setOnClickListener(this);
        ImageView portrait_img = (ImageView) findViewById(R.id.portrait_img);
        TextView userID_text = (TextView) findViewById(R.id.userid_text);
        TextView username_text = (TextView) findViewById(R.id.username_text);
        String nickname = AccountSharedPreferencesManager.getInstance(context).getNickname();
        // Falls back to the username when the nickname is null or empty.
        if (TextUtils.isEmpty(nickname))
            username_text.setText(AccountSharedPreferencesManager.getInstance(context).getUsername());
        else
            username_text.setText(nickname);
        userID_text.setText("Acme帐号：" + AccountSharedPreferencesManager.getInstance(context).getUid());
        String passid = AccountSharedPreferencesManager.getInstance(context).getPassid();
        // The text "null" counts as absent. A non-numeric passid makes parseInt throw
        // NumberFormatException out of the constructor.
        if (!TextUtils.isEmpty(passid) && !passid.equals("null")) {
            int targetid = Integer.parseInt(passid);
            // Integer division picks a folder: passid "7500" gives 7500 / 3000 = 2, so path is 3
            // and the URL ends "3/7500_big.jpg". Ids 0 to 2999 land in folder 1.
            int path_0c = (int) Math.ceil(targetid / 3000);
            int path = path_0c + 1;
            String imgUrl = RegClient.url(context, PORTRAIT_IMG_BASE) + path + "/" + passid + "_big.jpg";
            ImageLoad.loadImage(context, portrait_img, imgUrl, true);
        }
    }

    /**
     * 切换帐号
     */
    public void switchAccount() {
        // Login data is cleared before iniMainView runs, and unlike the confirm-logout path the
        // activity is not finished.
        TencentLogin.logout(context);
        AccountSharedPreferencesManager.getInstance(context).clearAllLoginfo();
        context.iniMainView();
        // 退出登录
        LoginProxy.getInstance().onLogout(context, LOGOUT_SWITCH_ACCOUNT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.logout_button_true) { // 退出
            TencentLogin.logout(context);
            AccountSharedPreferencesManager.getInstance(context).clearAllLoginfo();
            // finish only schedules the activity's end, so the onLogout call below still runs.
            context.finish();
            // 退出登录
            LoginProxy.getInstance().onLogout(context, LOGOUT_ACCOUNT);
        } else if (id == R.id.logout_button_false) { // 取消
            // Cancel fades the confirm pair out and slides the logout button back in.
            Animation slide_out_false = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
            Animation slide_in_false = AnimationUtils.loadAnimation(context, R.anim.login_slide_in_left_user);
            logoutButtonSwitch.setInAnimation(slide_in_false);
            logoutButtonSwitch.setOutAnimation(slide_out_false);
            logoutButtonSwitch.setDisplayedChild(0);

        } else if (id == R.id.logout_button) { // 弹出退出，取消
            // Fades the confirm pair in and slides the logout button out to the right.
            Animation slide_in_one = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            Animation slide_out_one = AnimationUtils.loadAnimation(context, R.anim.login_slide_out_right);
            logoutButtonSwitch.setInAnimation(slide_in_one);
            logoutButtonSwitch.setOutAnimation(slide_out_one);
            logoutButtonSwitch.setDisplayedChild(1);

        } else if (id == R.id.logout_change_button) { // 切换帐号
            switchAccount();
        }
    }

}

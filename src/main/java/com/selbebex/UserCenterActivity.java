package com.selbebex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selbebex.accountmanger.AccountSharedPreferencesManager;
import com.selbebex.accountmanger.TencentLogin;
import com.selbebex.httphelper.RegClient;
import com.selbebex.httphelper.VerificationCodeImgLoader;
import com.selbebex.proxy.LoginProxy;
import com.selbebex.utils.SwitchSkinUtils;
import com.selbebex.view.LogoutView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心：未登录时显示登录表单（服务器要求时带验证码），已登录时显示 LogoutView。登录成功或注册成功后
 * 通知 LoginProxy 并关闭。
 */
public class UserCenterActivity extends Activity implements View.OnClickListener {
    private FrameLayout mMainView;
    private EditText mUserNameEdit;
    private EditText mPasswordEdit;
    private EditText mCheckEdit;
    private View mCheckLayout;
    private ImageView mCheckImg;
    private TextView mLoginView;
    /**
     * 显示登录表单时为 true：回到本页时若已有帐号（注册成功），即按登录成功处理
     */
    private boolean mLoginShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_usercenter_layout);
        SwitchSkinUtils.setTitleViewSkin(findViewById(R.id.title_bar), this);
        findViewById(R.id.abs_back).setOnClickListener(this);
        TextView helpView = (TextView) findViewById(R.id.abs_next);
        helpView.setText("帮助");
        helpView.setVisibility(View.VISIBLE);
        helpView.setOnClickListener(this);
        mMainView = (FrameLayout) findViewById(R.id.usercenter_main);
        iniMainView();
    }

    /**
     * 按当前登录状态显示登录表单或帐号信息
     */
    public void iniMainView() {
        mMainView.removeAllViews();
        mLoginShown = !isLoggedIn();
        ((TextView) findViewById(R.id.abs_title)).setText(mLoginShown ? "登录" : "用户中心");
        if (!mLoginShown) {
            mMainView.addView(new LogoutView(this));
            return;
        }
        getLayoutInflater().inflate(R.layout.login_loginlayout, mMainView);
        mUserNameEdit = (EditText) findViewById(R.id.text_username);
        mPasswordEdit = (EditText) findViewById(R.id.text_password);
        mCheckLayout = findViewById(R.id.layout_check);
        mCheckEdit = (EditText) findViewById(R.id.editText_check);
        mCheckImg = (ImageView) findViewById(R.id.loginimg_check);
        mLoginView = (TextView) findViewById(R.id.button_login);
        int[] ids = {R.id.button_login, R.id.qqlogin, R.id.tv_register, R.id.tv_getPwd, R.id.loginimg_check};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private boolean isLoggedIn() {
        return !TextUtils.isEmpty(AccountSharedPreferencesManager.getInstance(this).getUid());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLoginShown && isLoggedIn()) {
            onLoginSuccess();
        }
    }

    private void onLoginSuccess() {
        finish();
        LoginProxy.getInstance().onLogin(this, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.abs_back) {
            finish();
        } else if (id == R.id.abs_next) {
            Intent intent = new Intent(this, SipHelpActivity.class);
            intent.putExtra("url", getString(R.string.help_center_url));
            intent.putExtra("title", "帮助");
            startActivity(intent);
        } else if (id == R.id.button_login) {
            login();
        } else if (id == R.id.qqlogin) {
            if (!TencentLogin.login(this)) {
                Toast.makeText(this, "QQ登录不可用", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_register) {
            startActivity(new Intent(this, RegisterInputPhoneActivity.class));
        } else if (id == R.id.tv_getPwd) {
            Intent intent = new Intent(this, RegWebsiteActivity.class);
            intent.putExtra("url", getString(R.string.find_passwd_url));
            intent.putExtra("left_str", "找回密码");
            startActivity(intent);
        } else if (id == R.id.loginimg_check) {
            loadCheckImg();
        }
    }

    private void login() {
        String username = mUserNameEdit.getText().toString().trim();
        String password = mPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        if (mCheckLayout.getVisibility() == View.VISIBLE) {
            params.put("code", mCheckEdit.getText().toString().trim());
        }
        mLoginView.setEnabled(false);
        mLoginView.setText("登录中...");
        RegClient.post(this, RegClient.LOGIN_URL, params, mLoginResponseHandler);
    }

    /**
     * 验证码图片在后台线程下载，与登录请求共用 Cookie
     */
    private void loadCheckImg() {
        new Thread() {
            @Override
            public void run() {
                final Bitmap bitmap = VerificationCodeImgLoader.verimgForLogin(getApplicationContext());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCheckImg.setImageBitmap(bitmap);
                    }
                });
            }
        }.start();
    }

    /**
     * sts 0 登录成功；2 需要验证码；其它显示 msg。验证码用过一次即失效，所以失败后重新加载。
     */
    private final JsonHttpResponseHandler mLoginResponseHandler = new JsonHttpResponseHandler() {
        @Override
        public void onFinish() {
            mLoginView.setEnabled(true);
            mLoginView.setText("登录");
        }

        @Override
        public void onFailure(Throwable error, String content) {
            Toast.makeText(UserCenterActivity.this, "抱歉，发生错误，请重试", Toast.LENGTH_SHORT).show();
            LoginProxy.getInstance().onLoginError(UserCenterActivity.this, 0);
        }

        @Override
        public void onSuccess(JSONObject data) {
            try {
                int status = Integer.parseInt(data.getString("sts"));
                if (status == 0) {
                    AccountSharedPreferencesManager.saveLoginInfo(UserCenterActivity.this, data.getString("uid"),
                            data.getString("passid"), data.getString("token"), data.getString("sec"),
                            data.getString("username"), null);
                    onLoginSuccess();
                    return;
                }
                Toast.makeText(UserCenterActivity.this, data.getString("msg"), Toast.LENGTH_SHORT).show();
                if (status == 2 || mCheckLayout.getVisibility() == View.VISIBLE) {
                    mCheckLayout.setVisibility(View.VISIBLE);
                    mCheckEdit.setText("");
                    loadCheckImg();
                }
            } catch (JSONException e) {
                onFailure(e, (String) null);
            }
        }
    };
}

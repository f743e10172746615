/*
 * Collects a new password twice after the phone-code step and submits the registration. The phone
 * number and code arrive as intent extras. A watcher on the first field grades the text and stores
 * that grade as the tag of the strength image. The validators later read the tag as the
 * minimum-strength test, and register() sends it as the password level. Focus loss and the
 * register button run the same checks, and each writes its result into one shared message text
 * that fades two seconds later. The response handler saves the login on success and sets a flag,
 * so the end of the fade closes the screen.
 */
package com.selbebex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selbebex.accountmanger.AccountSharedPreferencesManager;
import com.selbebex.httphelper.RegClientParam;
import com.selbebex.utils.PatternsUtil;
import com.selbebex.utils.SwitchSkinUtils;
import com.selbebex.utils.WithClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码后的密码设置页面：完成注册
 */
public class RegisterPasswordActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener
{
    /**
     * Set only when the server reports success; the fade-out listener reads it to decide whether
     * to close the screen once the success message has faded.
     */
    boolean mRegSuccess = false;
    WithClearEditText passwordEdt;
    WithClearEditText passworddEdt;
    TextView mRegView;
    private ImageView mPwdWarnView, mPwddWarnView;
    ImageView pwdstrongValresview, mPwddValresview;// 密码验证
    /**
     * Single message text shared by both fields and by the server responses; its parent
     * FrameLayout is shown and hidden together with it.
     */
    View pwdErrorInfoTxtFirst;

    private String mPhone;
    private String mCode;
    /**
     * Runs the delayed fade of the message text; it is cleared before each new post, so only the
     * fade of the latest message is pending.
     */
    private final Handler mHideHandler = new Handler();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_register_set_pwd_layout);
        SwitchSkinUtils.setTitleViewSkin(findViewById(R.id.title_bar), this);
        TextView titleTv = ((TextView) findViewById(R.id.abs_title));
        titleTv.setText("设置密码");
        findViewById(R.id.abs_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
       
        // Both extras come from the previous step and are sent unchanged with the password in
        // register().
        Intent intent = getIntent();
        mPhone = intent.getStringExtra("phone");
        mCode = intent.getStringExtra("code");

        passwordEdt = (WithClearEditText) findViewById(R.id.reg_password_edt);
        passworddEdt = (WithClearEditText) findViewById(R.id.reg_passwordd_edt);
        mRegView = (TextView) this.findViewById(R.id.reg_ok);
        mRegView.setOnClickListener(this);
        
        mPwdWarnView = (ImageView) findViewById(R.id.pwdstrong_warnview);
        mPwddWarnView = (ImageView) findViewById(R.id.pwddstrong_warnview);
        pwdstrongValresview = (ImageView) findViewById(R.id.pwdstrong_valresview);
        mPwddValresview = (ImageView) findViewById(R.id.pwdd_valresview);

        // The first field's watcher keeps the strength grade up to date, and the second field's
        // watcher gates the register button; focus changes on both run the validators below.
        passwordEdt.addTextChangedListener(pwdTextWatcher);
        passworddEdt.addTextChangedListener(pwddTextWatcher);
        passwordEdt.setOnFocusChangeListener(this);
        passworddEdt.setOnFocusChangeListener(this);
        pwdErrorInfoTxtFirst = findViewById(R.id.error_password);
    }

    /**
     * Maps a grade from PatternsUtil.passwordGrade onto a strength image and keeps the raw grade
     * as the view's tag, e.g. 12 shows level d, 20 level c, 27 or 40 level b. localValPwd rejects
     * tags below 15, and register() sends the tag as the level.
     */
    static void strongValRule(ImageView img, int pwdlen) {
        int res = R.drawable.login_strong_d;
        if (pwdlen < 15) {
            res = R.drawable.login_strong_d;
        } else if (pwdlen >= 15 && pwdlen < 25) {
            res = R.drawable.login_strong_c;
        } else if (pwdlen >= 25 && pwdlen < 30) {
            res = R.drawable.login_strong_b;
        } else if (pwdlen >= 30) {
            res = R.drawable.login_strong_b;
        }
        img.setImageResource(res);
        img.setTag(pwdlen);
    }

    private void showWarnView(ImageView warnImg) {
        warnImg.setVisibility(View.VISIBLE);
    }

    private void hideWarnView(ImageView warnImg) {
        warnImg.setVisibility(View.GONE);
    }

    /**
     * Shows the text and its frame, then schedules the fade, so every message hides itself after
     * about 2.3 seconds (2000 ms delay plus a 300 ms fade).
     */
    final void showInfoText(final View v, String str) {
        ((FrameLayout)v.getParent()).setVisibility(View.VISIBLE);
        v.setVisibility(View.VISIBLE);
        ((TextView) v).setText(str);
        hideAnimation(v);
    }

    private void hideAnimation(final View v) {
        // 2秒后淡出隐藏提示
        mHideHandler.removeCallbacksAndMessages(null);
        mHideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                AlphaAnimation mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
                mHideAnimation.setDuration(300);
                mHideAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // After the success message fades the activity finishes; any other message
                        // only hides.
                        v.setVisibility(View.GONE);
                        if (mRegSuccess) {
                            finish();
                        }
                    }
                });
                v.startAnimation(mHideAnimation);

            }
        }, 2000);
    }

    final void hideInfoText(View v) {
        ((FrameLayout)v.getParent()).setVisibility(View.GONE);
        v.setVisibility(View.GONE);
        ((TextView) v).setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Runs both validators again before submitting; the button stays disabled and relabelled until
     * one of the response callbacks restores it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reg_ok) {
            // The first field is passed as typed, because localValPwd trims it itself.
            if (!checkPwd(passwordEdt.getText().toString())
                    || !checkPwdd(passworddEdt.getText().toString().trim())) {
                return;
            }
            mRegView.setEnabled(false);
            mRegView.setText("稍等,注册中...");
            register();
        }
    }

    private void register() {
        String password = passwordEdt.getText().toString();
        if (!TextUtils.isEmpty(password)) {
            // The level is the grade tag stored by strongValRule, sent as a string; the password
            // itself is sent as typed.
            String pwdLevel = String.valueOf(pwdstrongValresview.getTag());
            RegClientParam.phoneRegister(this, mPwdResponseHandler, mPhone, password, pwdLevel, mCode);
        }
    }

    /**
     * Leaving a field validates its trimmed text, while entering a field clears its icons so the
     * user can edit without stale marks.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {// 失去焦点
            String mUserName = ((EditText) v).getText().toString().trim();
            checkEditText(mUserName, v.getId());
        } else {
            checkEditStatus(v);
        }
    }

    /**
     * 获取到焦点后的处理
     */
    private void checkEditStatus(View v) {
        int id = v.getId();
        if (id == R.id.reg_password_edt) {
            hidePwdErrorInfo();
        } else if (id == R.id.reg_passwordd_edt) {
            hidePwddErrorInfo();
        }
    }

    /**
     * 验证密码输入的合法性
     */
    private boolean checkEditText(String psw, int mViewId) {
        // Returns true for any view other than the two password fields.
        if (mViewId == R.id.reg_password_edt) {
            return checkPwd(psw);
        } else if (mViewId == R.id.reg_passwordd_edt) {
            return checkPwdd(psw);
        }
        return true;
    }

    /**
     * A valid first password is accepted only when the confirmation is empty or matches it. An
     * empty confirmation just clears the message, so its own error waits until that field is
     * validated.
     */
    private boolean checkPwd(String pwd) {
        if (localValPwd(pwd)) {
            if (!TextUtils.isEmpty(passworddEdt.getText().toString().trim())) {
                return checkPwdd(passworddEdt.getText().toString().trim());
            } else {
                hideInfoText(pwdErrorInfoTxtFirst);
                return true;
            }
        }
        return false;
        
    }
    
    /**
     * Empty input asks for the password again, a match clears the message and shows the pass icon,
     * and a mismatch shows the mismatch message; only a match returns true.
     */
    private boolean checkPwdd(String mPassWord) {
        if (TextUtils.isEmpty(mPassWord)) {
            passworddEdt.showDelBtn(false);
            showWarnView(mPwddWarnView);
            showInfoText(pwdErrorInfoTxtFirst, "请再次输入密码");
        } else {
            // onFocusChange passes trimmed text, so the first field is trimmed before comparing.
            if (passwordEdt.getText().toString().trim().equals(mPassWord)) {
                passworddEdt.showDelBtn(false);
                hideInfoText(pwdErrorInfoTxtFirst);
                showPast(mPwddValresview);
                return true;
            } else {
                passworddEdt.showDelBtn(false);
                showWarnView(mPwddWarnView);
                showInfoText(pwdErrorInfoTxtFirst, "两次输入密码不一致");
                
            }
        }
        return false;
    }

    private void showPast(View img) {
        img.setVisibility(View.VISIBLE);
    }

    private void hidePast(View img) {
        img.setVisibility(View.GONE);
    }

    /**
     * Checks in order: trimmed length of 6 to 16, not one of three listed sequences, then a grade
     * tag of at least 15. The first failure sets its message and returns false. E.g. a 5-character
     * entry gets the minimum-length message, and a 10-character entry graded 12 gets the
     * weak-strength message.
     */
    boolean localValPwd(String pwd) {
        String pwds = pwd.trim();
        if (pwds.length() < 6) {
            passwordEdt.showDelBtn(false);
            // An empty field shows the warning icon, while a short non-empty one shows the
            // strength image instead.
            if (pwds.length() != 0) {
                pwdstrongValresview.setVisibility(View.VISIBLE);
                hideWarnView(mPwdWarnView);
            } else {
                showWarnView(mPwdWarnView);
            }
            showInfoText(pwdErrorInfoTxtFirst, "最少6个字符");
            return false;
        } else if (pwds.length() > 16) {
            passwordEdt.showDelBtn(false);
            pwdstrongValresview.setVisibility(View.VISIBLE);
            hideWarnView(mPwdWarnView);
            showInfoText(pwdErrorInfoTxtFirst, "最多16个字符");
            return false;
        } else if (pwds.equals("123456") || pwds.equals("654321") || pwds.equals("111222")) {
            passwordEdt.showDelBtn(false);
            pwdstrongValresview.setVisibility(View.VISIBLE);
            hideWarnView(mPwdWarnView);
            showInfoText(pwdErrorInfoTxtFirst, "您的密码过于简单，请重新输入");
            return false;
        }
        // The tag is the grade that strongValRule stored from the text watcher, so this reflects
        // the latest edit of the field.
        if ((Integer) pwdstrongValresview.getTag() < 15) {
            pwdstrongValresview.setVisibility(View.VISIBLE);
            passwordEdt.showDelBtn(false);
            hideWarnView(mPwdWarnView);
            showInfoText(pwdErrorInfoTxtFirst, "密码强度太弱");
            return false;
        } else {
            hideInfoText(pwdErrorInfoTxtFirst);
            passwordEdt.showDelBtn(false);
            pwdstrongValresview.setVisibility(View.VISIBLE);
            return true;
        }

    }

    /**
     * 隐藏密码警示图片和验证结果图片
     */
    public void hidePwdErrorInfo() {
        // Acts only when an icon is visible; it then brings back the delete button that validation
        // had hidden.
        if (mPwdWarnView.getVisibility() == View.VISIBLE || pwdstrongValresview.getVisibility() == View.VISIBLE) {
            hideWarnView(mPwdWarnView);
            hidePast(pwdstrongValresview);
            passwordEdt.showDelBtn(true);
        }
    }

    /**
     * 隐藏确认密码警示图片和验证结果图片
     */
    public void hidePwddErrorInfo() {
        if (mPwddWarnView.getVisibility() == View.VISIBLE || mPwddValresview.getVisibility() == View.VISIBLE) {
            hideWarnView(mPwddWarnView);
            hidePast(mPwddValresview);
            passworddEdt.showDelBtn(true);
        }
    }

    /**
     * Regrades on every edit; the strength image is hidden here and shown again only by
     * localValPwd. Clearing the field skips regrading, so the previous tag remains.
     */
    private final TextWatcher pwdTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                String pwd = s.toString();
                int pwdlen = PatternsUtil.passwordGrade(pwd);
                pwdstrongValresview.setVisibility(View.GONE);
                strongValRule(pwdstrongValresview, pwdlen);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Enables the register button only while the confirmation has at least 6 characters and equals
     * the first field exactly, untrimmed. Any other state disables the button, and both branches
     * clear the shared message.
     */
    private final TextWatcher pwddTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (passworddEdt.getText().toString().length() >= 6
                    && TextUtils.equals(passworddEdt.getText().toString(), passwordEdt.getText().toString())) {
                passworddEdt.showDelBtn(false);
                hideInfoText(pwdErrorInfoTxtFirst);
                showPast(mPwddValresview);
                mRegView.setEnabled(true);
            } else {
                passworddEdt.showDelBtn(true);
                hideInfoText(pwdErrorInfoTxtFirst);
                hidePast(mPwddValresview);
                mRegView.setEnabled(false);
            }
        }
    };

    /**
     * All three callbacks restore the button label and state, so it is re-enabled whichever of
     * them the library calls.
     */
    private JsonHttpResponseHandler mPwdResponseHandler = new JsonHttpResponseHandler() {
        @Override
        public void onFinish() {
            mRegView.setEnabled(true);
            mRegView.setText("完成注册");
        }

        @Override
        public void onFailure(Throwable error, String info) {
            mRegView.setEnabled(true);
            mRegView.setText("完成注册");
            if (!TextUtils.isEmpty(info)) {
                showInfoText(pwdErrorInfoTxtFirst, info);
            } else {
                showInfoText(pwdErrorInfoTxtFirst, "抱歉，发生错误，请重试");
            }
        }

        @Override
        public void onSuccess(JSONObject data) {
            mRegView.setEnabled(true);
            mRegView.setText("完成注册");
            if (data != null) {
                try {
                    // The sts value is read as a string and parsed. 0 means registered, 1 carries
                    // an error message, and 2 carries a message plus a url; other values show
                    // nothing. A missing key ends in the catch with nothing shown.
                    int status = Integer.parseInt(data.getString("sts"));
                    String msg = data.getString("msg");
                    if (status == 0) {
                        String uid = data.getString("uid");
                        String sec = data.getString("sec");
                        String passid = data.getString("passid");
                        String token = data.getString("token");
                        String name = data.getString("username");
                        // Stores the returned account fields for later logins; the last argument
                        // is passed as null.
                        AccountSharedPreferencesManager.saveLoginInfo(RegisterPasswordActivity.this, uid, passid,
                                token, sec, name, null);
                        // The flag is set before the message is shown, so the end of that
                        // message's fade closes the screen.
                        mRegSuccess = true;
                        showInfoText(pwdErrorInfoTxtFirst, "恭喜，注册成功！");
                    } else if (status == 1) {
                        showInfoText(pwdErrorInfoTxtFirst, msg);
                    } else if (status == 2) {
                        String url = data.getString("url");
                        showInfoText(pwdErrorInfoTxtFirst, msg + " " + url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}

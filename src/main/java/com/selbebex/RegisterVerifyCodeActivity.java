package com.selbebex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.selbebex.httphelper.RegClientParam;
import com.selbebex.utils.SwitchSkinUtils;

/**
 * 注册第二步：填写发到手机的验证码，校验通过后进入 RegisterPasswordActivity 设置密码
 */
public class RegisterVerifyCodeActivity extends Activity implements View.OnClickListener {
    /**
     * 重新获取验证码前的等待秒数
     */
    private static final int RESEND_SECONDS = 60;
    private String mPhone;
    private EditText mCodeEdit;
    private TextView mResendView;
    private TextView mErrorView;
    private TextView mCommitView;
    private int mSeconds;
    private final Handler mHandler = new Handler();
    private final Runnable mCountDown = new Runnable() {
        @Override
        public void run() {
            if (mSeconds > 0) {
                mResendView.setText(mSeconds + "秒后重新获取");
                mSeconds--;
                mHandler.postDelayed(this, 1000);
            } else {
                mResendView.setText("重新获取");
                mResendView.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_register_verify_code_layout);
        SwitchSkinUtils.setTitleViewSkin(findViewById(R.id.title_bar), this);
        ((TextView) findViewById(R.id.abs_title)).setText("填写验证码");
        findViewById(R.id.abs_back).setOnClickListener(this);
        mPhone = getIntent().getStringExtra("phone");
        ((TextView) findViewById(R.id.phone_num_text)).setText("验证码已发送至 " + mPhone);
        mCodeEdit = (EditText) findViewById(R.id.edit_code);
        mResendView = (TextView) findViewById(R.id.calculate_btn);
        mResendView.setOnClickListener(this);
        mErrorView = (TextView) findViewById(R.id.error_info_text);
        mCommitView = (TextView) findViewById(R.id.button_commit);
        mCommitView.setOnClickListener(this);
        startCountDown();
    }

    private void startCountDown() {
        mResendView.setEnabled(false);
        mSeconds = RESEND_SECONDS;
        mCountDown.run();
    }

    private void showError(String error) {
        mErrorView.setText(error);
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mCountDown);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.abs_back) {
            finish();
        } else if (id == R.id.calculate_btn) {
            RegClientParam.getMessageCode(this, mResendResponseHandler, mPhone);
            startCountDown();
        } else if (id == R.id.button_commit) {
            String code = mCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showError("请输入验证码");
                return;
            }
            mErrorView.setVisibility(View.GONE);
            mCommitView.setEnabled(false);
            mCommitView.setText("请稍等...");
            RegClientParam.submitPhoneVerification(this, mCheckResponseHandler, mPhone, code);
        }
    }

    /**
     * 校验结果："200.0" 通过，"400.0" 验证码错误
     */
    private final AsyncHttpResponseHandler mCheckResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(String content) {
            if ("200.0".equals(content)) {
                Intent intent = new Intent(RegisterVerifyCodeActivity.this, RegisterPasswordActivity.class);
                intent.putExtra("phone", mPhone);
                intent.putExtra("code", mCodeEdit.getText().toString().trim());
                startActivity(intent);
                finish();
            } else if ("400.0".equals(content)) {
                showError("验证码错误");
            } else {
                showError("抱歉，发生错误，请重试");
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            showError("抱歉，发生错误，请重试");
        }

        @Override
        public void onFinish() {
            mCommitView.setEnabled(true);
            mCommitView.setText("下一步");
        }
    };

    /**
     * 重新获取的结果与首次获取相同："200.0" 已发送
     */
    private final AsyncHttpResponseHandler mResendResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(String content) {
            if ("400.1".equals(content)) {
                showError("验证发送太频繁");
            } else if (!"200.0".equals(content)) {
                showError("抱歉，发生错误，请重试");
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            showError("抱歉，发生错误，请重试");
        }
    };
}

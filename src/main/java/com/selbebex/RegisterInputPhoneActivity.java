/*
 * Collects an 11-digit phone number for registration and runs a two-step server exchange: a
 * registration check, then a verification-code request. The next button is enabled only at exactly
 * 11 characters. Tapping it calls checkPhoneRegistered, whose handler parses a code from the reply
 * and then opens a confirm dialog, shows an error dialog or toasts. Confirming calls
 * getVerifyCode, and a "200.0" reply opens RegisterVerifyCodeActivity with that phone and closes
 * this screen. The title bar's next button opens RegWebsiteActivity for result, and a RESULT_OK
 * from it also closes this screen, while the agreement and privacy links open SipLicensActivity
 * with state 2 or 3.
 */
package com.selbebex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.selbebex.httphelper.RegClientParam;
import com.selbebex.utils.CustomDialog;
import com.selbebex.utils.SwitchSkinUtils;

public class RegisterInputPhoneActivity extends Activity implements TextWatcher, View.OnClickListener {

    /**
     * Shared by both response handlers and afterTextChanged, which all change its enabled state
     * and label.
     */
    TextView mNextStepView;
    EditText mInputPhoneEdit;
    private TextView mServiceText;
    private TextView mPrivacyText;
    private TextView mRegServiceView;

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
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_user_register_layout);
        SwitchSkinUtils.setTitleViewSkin(findViewById(R.id.title_bar), this);
        ((TextView) findViewById(R.id.abs_title)).setText("注册");
        findViewById(R.id.abs_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterInputPhoneActivity.this.finish();
            }
        });
        // The title bar's right button opens the web registration page for result; see onClick and
        // onActivityResult.
        findViewById(R.id.abs_next).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.abs_next)).setText("其它方式");
        findViewById(R.id.abs_next).setOnClickListener(this);

        mNextStepView = (TextView) findViewById(R.id.button_next);
        mNextStepView.setOnClickListener(this);
        mInputPhoneEdit = (EditText) findViewById(R.id.input_phone_edit);
        mInputPhoneEdit.addTextChangedListener(this);

        // These two views and the matching spans below open the same SipLicensActivity states, so
        // either tap target reaches the same page.
        mServiceText = (TextView) findViewById(R.id.reg_serviceagreement);
        mPrivacyText = (TextView) findViewById(R.id.reg_privcystatement);
        mServiceText.setOnClickListener(this);
        mPrivacyText.setOnClickListener(this);

        mRegServiceView = (TextView) findViewById(R.id.reg_serviceagreement_str);
        // The privacy statement sits at the end of the text, the service agreement right before it
        SpannableString spannable = new SpannableString(getString(R.string.serviceagreement_str));
        // Spans are placed by counting back from the end of the text. Example: if the whole text,
        // the privacy string and the service-agreement string have lengths 20, 6 and 7, the
        // privacy span covers [13, 20) and the service span covers [7, 13), which is 7 - 1 = 6
        // characters. The whole text must be long enough to keep the start index non-negative, or
        // setSpan throws.
        int serviceStrLength = getString(R.string.serviceagreement_str).length();
        int privacyStatementLength = getString(R.string.privcystatement).length();
        int serviceAgreementSpanLength = getString(R.string.serviceagreement).length() - 1;
        spannable.setSpan(mClickableSpan1, serviceStrLength - privacyStatementLength - 1, serviceStrLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(mClickableSpan, serviceStrLength - privacyStatementLength - 1 - serviceAgreementSpanLength,
                serviceStrLength - privacyStatementLength - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRegServiceView.setText(spannable);
        // LinkMovementMethod routes touches on the text to the ClickableSpans.
        mRegServiceView.setMovementMethod(LinkMovementMethod.getInstance());
        mRegServiceView.setFocusable(false);
        mRegServiceView.setClickable(false);
        mRegServiceView.setLongClickable(false);
    }

    /**
     * Span over the service-agreement part of the text; it opens SipLicensActivity with state 2,
     * the same as tapping reg_serviceagreement.
     */
    ClickableSpan mClickableSpan = new ClickableSpan() {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(RegisterInputPhoneActivity.this, SipLicensActivity.class);
            intent.putExtra("state", 2);
            startActivity(intent);
        }

        // Draws the link in the service colour with no underline, replacing the default link
        // styling.
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.reg_text_service_color));
            ds.setUnderlineText(false);
        }
    };

    /**
     * Span over the privacy part of the text; it opens SipLicensActivity with state 3, like
     * reg_privcystatement.
     */
    ClickableSpan mClickableSpan1 = new ClickableSpan() {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(RegisterInputPhoneActivity.this, SipLicensActivity.class);
            intent.putExtra("state", 3);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(getResources().getColor(R.color.reg_text_service_color));
        }
    };

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from leaking once the
        // activity goes away.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // One listener serves the title bar, the main screen and the error dialog's reLogin,
        // findPwd and cancel buttons, which showErrorDialog binds to this activity.
        final int viewId = v.getId();
        if (viewId == R.id.button_next) {
            // The edit's current text is passed; checkPhoneRegistered ignores anything that is not
            // exactly 11 characters.
            checkPhoneRegistered(mInputPhoneEdit.getText().toString());
        } else if (viewId == R.id.reLogin) {
            finish();
        } else if (viewId == R.id.findPwd) {
            // The page is opened without right_str, so it shows no next button, and this screen
            // finishes at once instead of waiting for a result.
            Intent intent = new Intent(RegisterInputPhoneActivity.this, RegWebsiteActivity.class);
            intent.putExtra("url", getString(R.string.find_passwd_url));
            intent.putExtra("left_str", "找回密码");
            startActivity(intent);
            finish();
        } else if (viewId == R.id.cancel) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } else if (viewId == R.id.reg_serviceagreement) {
            Intent intent = new Intent(RegisterInputPhoneActivity.this, SipLicensActivity.class);
            intent.putExtra("state", 2);
            startActivity(intent);
        } else if (viewId == R.id.reg_privcystatement) {
            Intent intent = new Intent(RegisterInputPhoneActivity.this, SipLicensActivity.class);
            intent.putExtra("state", 3);
            startActivity(intent);
        } else if (viewId == R.id.abs_next) {
            // right_str makes RegWebsiteActivity show a next button whose RESULT_OK closes this
            // screen in onActivityResult.
            Intent intent = new Intent(RegisterInputPhoneActivity.this, RegWebsiteActivity.class);
            intent.putExtra("url", getString(R.string.web_reg_url));
            intent.putExtra("left_str", "其它方式");
            intent.putExtra("right_str", "重新登录");
            startActivityForResult(intent, REQUEST_WEB_REG);
        }
    }

    /**
     * Request code matched in onActivityResult; any other request code is ignored.
     */
    public static final int REQUEST_WEB_REG = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_WEB_REG:
                // Leaving the web page by its back button returns without RESULT_OK, so this
                // screen stays open.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    /**
     * Created lazily by showErrorDialog and reused across calls; onDestroy and the cancel button
     * dismiss it.
     */
    private Dialog mDialog;

    final void showErrorDialog() {
        // The dialog object persists, but its content view is set again on every show, so the
        // three button listeners are bound again each time.
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.dialog);
        }
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        // setContentView runs after show, and the findViewById lookups below depend on this layout
        // being in place.
        mDialog.setContentView(R.layout.login_dialog_error_phone);
        mDialog.findViewById(R.id.reLogin).setOnClickListener(this);
        mDialog.findViewById(R.id.findPwd).setOnClickListener(this);
        mDialog.findViewById(R.id.cancel).setOnClickListener(this);
    }

    final void confirmPhoneDialog(final String phone) {
        // Unlike mDialog, a fresh dialog is built on each call, with the phone as its message.
        final CustomDialog dialog = new CustomDialog(this, R.layout.login_dialog_confirm_phone);
        dialog.show();
        dialog.setMessage(phone);
        dialog.setPositiveButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming dismisses first, then requests a code for the same phone that was
                // checked.
                dialog.dismiss();
                getVerifyCode(phone);
            }
        });

        dialog.setNegativeButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Holds the phone sent with the registration check, so the success handler confirms that
     * number even if the edit text changed while the request was running.
     */
    private String mCheckedPhone;

    /**
     * Holds the phone sent with the verification-code request; it is forwarded to
     * RegisterVerifyCodeActivity on success.
     */
    private String mVerifyPhone;

    private void checkPhoneRegistered(String phone) {
        // Input that is empty or not 11 characters is dropped with no message; afterTextChanged
        // normally keeps the button disabled in that case.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            mCheckedPhone = phone;
            RegClientParam.checkPhone(this, mCheckPhoneResponseHandler, phone);
        }
    }

    /**
     * onStart disables the button and shows a wait label so the request cannot be sent twice;
     * onSuccess, onFailure and onFinish each restore it.
     */
    private AsyncHttpResponseHandler mCheckPhoneResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onStart() {
            mNextStepView.setText("请稍等...");
            mNextStepView.setEnabled(false);
        }

        @Override
        public void onSuccess(String content) {
            mNextStepView.setText("下一步");
            mNextStepView.setEnabled(true);
            if (content == null) {
                return;
            }
            // The code is the text between the first "(" and the first ")". Example: a reply of
            // "cb(3)" yields "3" and opens the error dialog, while "cb()" yields an empty code and
            // the generic retry toast. Code 0 leads to the confirm dialog, 1 and 2 to toasts, and
            // any other code does nothing.
            final String errorStart = "(";
            final String errorEnd = ")";
            if (content.indexOf(errorStart) == -1 || content.indexOf(errorEnd) == -1) {
                Toast.makeText(getApplicationContext(), "抱歉，发生错误，请重试", Toast.LENGTH_SHORT).show();
                return;
            }
            final String errorCode = content.substring(content.indexOf(errorStart) + 1, content.indexOf(errorEnd));
            if (!TextUtils.isEmpty(errorCode)) {
                if ("0".equals(errorCode)) {
                    confirmPhoneDialog(mCheckedPhone);
                } else if ("1".equals(errorCode)) {
                    Toast.makeText(getApplicationContext(), "手机号格式错误", Toast.LENGTH_SHORT).show();
                } else if ("2".equals(errorCode)) {
                    Toast.makeText(getApplicationContext(), "已被用户当做用户名使用", Toast.LENGTH_SHORT).show();
                } else if ("3".equals(errorCode)) {
                    showErrorDialog();
                }
            } else {
                Toast.makeText(getApplicationContext(), "抱歉，发生错误，请重试", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            mNextStepView.setText("下一步");
            mNextStepView.setEnabled(true);
            // When present, the server's failure body is shown as it is; otherwise a generic retry
            // message appears.
            if (!TextUtils.isEmpty(content)) {
                Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "抱歉，发生错误，请重试", Toast.LENGTH_SHORT).show();
            }
        }

        // Restores the button as the last callback of the request, whatever its outcome.
        @Override
        public void onFinish() {
            mNextStepView.setText("下一步");
            mNextStepView.setEnabled(true);
        }
    };

    final void getVerifyCode(String phone) {
        // Same 11-character guard as checkPhoneRegistered.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            mVerifyPhone = phone;
            RegClientParam.getPhoneVerifyCode(this, mGetVerifyResponseHandler, phone);
        }
    }

    /**
     * Handles the button like mCheckPhoneResponseHandler, but compares the whole reply as a
     * string.
     */
    private AsyncHttpResponseHandler mGetVerifyResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onStart() {
            mNextStepView.setText("请稍等...");
            mNextStepView.setEnabled(false);
        }

        @Override
        public void onSuccess(String content) {
            mNextStepView.setText("下一步");
            mNextStepView.setEnabled(true);
            if (content == null) {
                return;
            }
            // Only these exact strings are handled, so any other reply, such as "200" without
            // ".0", gives no feedback. "400.0" reuses the error dialog from the registration
            // check, while "400.1" only toasts.
            if ("400.0".equals(content)) {
                showErrorDialog();
            } else if ("200.0".equals(content)) {
                Intent intent = new Intent(RegisterInputPhoneActivity.this, RegisterVerifyCodeActivity.class);
                // Uses the phone argument of getVerifyCode, not the text in the input box at
                // response time.
                intent.putExtra("phone", mVerifyPhone);
                startActivity(intent);
                // Finishing removes this screen, so going back from the verify screen skips it.
                finish();
            } else if ("300.0".equals(content)) {
                Toast.makeText(RegisterInputPhoneActivity.this, "手机格式错误", Toast.LENGTH_SHORT).show();
            } else if ("500.0".equals(content)) {
                Toast.makeText(RegisterInputPhoneActivity.this, "服务器忙", Toast.LENGTH_SHORT).show();
            } else if ("400.1".equals(content)) {
                Toast.makeText(RegisterInputPhoneActivity.this, "验证发送太频繁", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            mNextStepView.setText("下一步");
            mNextStepView.setEnabled(true);

            if (!TextUtils.isEmpty(content)) {
                Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "抱歉，发生错误，请重试", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFinish() {
            mNextStepView.setText("下一步");
            mNextStepView.setEnabled(true);
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the edit itself rather than s, which holds the same text. The button is enabled
        // only at exactly 11 characters, so a 10- or 12-character entry disables it.
        if (mInputPhoneEdit.getText().length() == 11) {
            mNextStepView.setEnabled(true);
        } else {
            mNextStepView.setEnabled(false);
        }

    }

}

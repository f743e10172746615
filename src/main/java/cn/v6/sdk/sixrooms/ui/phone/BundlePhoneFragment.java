/*
 * A screen where the user types a phone number to bind. The number is checked locally, then
 * confirmed in a dialog, and then sent with the ticket to VerifyCodeBundlePhoneEngine to request a
 * verification code. Each engine callback hides the progress overlay. The callback then either
 * hands code "203" to the host activity, shows an error dialog, or passes the number, password and
 * result to the host through BundlePhoneCallBack. The host must be a MsgVerifyFragmentActivity
 * that also implements BundlePhoneCallBack, and the fragment's arguments must carry a "ticket"
 * string.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.engine.VerifyCodeBundlePhoneEngine;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.LogTool;
import cn.v6.sixrooms.utils.Utility;

public class BundlePhoneFragment extends Fragment implements View.OnClickListener {
    private View view;
    /**
     * Host activity, set in onCreate; it shows toasts, handles shared errors and is finished by
     * the back button.
     */
    MsgVerifyFragmentActivity activity;
    /**
     * 标题
     */
    private TextView tTitle;
    /**
     * 提示信息
     */
    private TextView tv_loadingHint;
    /**
     * 返回
     */
    private TextView tBack;
    /**
     * 下一步
     */
    private TextView tNext;
    /**
     * 手机号码EditText
     */
    private EditText eBundlePhoneNumber;
    /**
     * progress
     */
    RelativeLayout rBundlePhoneNumberProgreebar;
    /**
     * dialog
     */
    private DialogUtils dialogUtils;
    /**
     * 引擎
     */
    VerifyCodeBundlePhoneEngine verifyCodeBundlePhoneEngine;
    private Bundle bundle;
    /**
     * 用户输入的手机号码
     */
    String phoneNumber;
    /**
     * 密码
     */
    String password = "";
    /**
     * 令牌
     */
    String ticket;
    BundlePhoneCallBack bundlePhoneCallBack;


    public static BundlePhoneFragment newInstance() {
        return new BundlePhoneFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both casts throw ClassCastException unless the host activity is a
        // MsgVerifyFragmentActivity that also implements BundlePhoneCallBack.
        activity = (MsgVerifyFragmentActivity) getActivity();
        bundlePhoneCallBack = (BundlePhoneCallBack) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.phone_activity_bundle_phone, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view comes from onCreateView. initView looks up its widgets, and initListener
        // depends on tBack and tNext already being found, so the three init calls must run in this
        // order.
        view = getView();
        // Arguments must be set before the fragment is attached, because the next line reads
        // "ticket" from them without a null check.
        bundle = getArguments();
        ticket = bundle.getString("ticket");
        initView();
        initData();
        initListener();
    }

    private void initView() {
        rBundlePhoneNumberProgreebar = (RelativeLayout) view.findViewById(R.id.bundle_phone_number_progreebar);
        tv_loadingHint = (TextView) view.findViewById(R.id.tv_loadingHint);
        tv_loadingHint.setText(getResources().getString(R.string.bundle_send));
        tBack = (TextView) view.findViewById(R.id.tv_left);
        tTitle = (TextView) view.findViewById(R.id.tv_title);
        tTitle.setText(R.string.keep_phone_secret);
        tNext = (TextView) view.findViewById(R.id.tv_right);
        eBundlePhoneNumber = (EditText) view.findViewById(R.id.et_bundle_phone_number);
    }

    private void initData() {
        dialogUtils = new DialogUtils(activity);
        // One engine is created per view creation. Each callback first hides the overlay that was
        // shown when the request started.
        verifyCodeBundlePhoneEngine = new VerifyCodeBundlePhoneEngine(new VerifyCodeBundlePhoneEngine.CallBack() {
            @Override
            public void handleErrorInfo(String code, String message) {
                rBundlePhoneNumberProgreebar.setVisibility(View.GONE);
                // Code "203" goes to the activity's shared result handler; any other server code
                // is shown in this fragment's own error dialog.
                if ("203".equals(code)) {
                    activity.handleErrorResultBase(code, message, activity);
                } else {
                    showErrorDialog(code, message);
                }
            }

            @Override
            public void error(int error) {
                rBundlePhoneNumberProgreebar.setVisibility(View.GONE);
                activity.showErrorToastBase(error);
            }

            @Override
            public void bundleVerifysucceed(String message, String handlerResult) {
                rBundlePhoneNumberProgreebar.setVisibility(View.GONE);
                activity.showToast(message);
                // Hands the entered number, the empty password and the engine's result to the host
                // activity, which continues the flow.
                bundlePhoneCallBack.msgVerifySucceed(phoneNumber, password, handlerResult);
            }
        });
    }

    private void initListener() {
        tBack.setOnClickListener(this);
        tNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the previous one are dropped, so a double tap cannot
        // open two confirm dialogs.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_left) {
            activity.finish();
        } else if (id == R.id.tv_right) {
            showBundleDialog();
        }
    }

    private void showBundleDialog() {
        //获取用户输入的手机号码
        phoneNumber = eBundlePhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            activity.showToast(getResources().getString(R.string.bundle_phone_number_empty));
            return;
        }
        //判断用户输入的手机号是否正确
        if (!Utility.judgeStringIfPhoneNumber(phoneNumber)) {
            activity.showToast(getResources().getString(R.string.bundle_phone_number_error));
            return;
        }
        //确认绑定手机号 dialog
        String message = String.format(getResources().getString(R.string.bundle_phone_confirm_number_msg), phoneNumber);
        // The network request is only started from the dialog's positive button; cancelling just
        // logs.
        dialogUtils.createConfirmDialog(102, getResources().getString(R.string.bundle_phone_confirm_number_title),
                message, getResources().getString(R.string.bundle_phone_cancel), getResources().getString(R.string.bundle_phone_confirm),
                new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int setTag) {
                        LogTool.i("绑定 positive");
                        // The overlay stays visible until one of the engine callbacks hides it.
                        rBundlePhoneNumberProgreebar.setVisibility(View.VISIBLE);
                        verifyCodeBundlePhoneEngine.getMsgVerifyCode(phoneNumber, password, ticket);
                    }

                    @Override
                    public void negative(int setTag) {
                        LogTool.i("绑定 negative");
                    }
                }).show();

    }

    /**
     * Shows the server message in a dialog with a single confirm button; its listener methods do
     * nothing.
     */
    final void showErrorDialog(String code, String msg) {
        dialogUtils.createConfirmDialogs(206, getResources().getString(R.string.tip_show_tip_title), msg, getResources().getString(R.string.bundle_phone_confirm), new DialogUtils.DialogListener() {
            @Override
            public void positive(int setTag) {
            }

            @Override
            public void negative(int setTag) {
            }
        }).show();
    }

    /**
     * Implemented by the host activity to receive a successful verification result.
     */
    public interface BundlePhoneCallBack {
        void msgVerifySucceed(String phoneNumber, String password, String handlerResult);
    }
}

package cn.v6.sdk.sixrooms.ui.phone;

/** The recharge screen that the room's gift page, more menu and the profile start; its screen is still to be written. */
public class RechargeActivity extends BaseActivity {
}

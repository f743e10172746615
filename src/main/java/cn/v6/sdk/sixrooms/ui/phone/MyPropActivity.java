package cn.v6.sdk.sixrooms.ui.phone;

/** The props screen that the profile starts; its screen is still to be written. */
public class MyPropActivity extends BaseActivity {
}

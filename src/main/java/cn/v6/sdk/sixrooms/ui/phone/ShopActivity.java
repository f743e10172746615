package cn.v6.sdk.sixrooms.ui.phone;

/** The shop that the room's more menu starts; its screen is still to be written. */
public class ShopActivity extends BaseActivity {
}

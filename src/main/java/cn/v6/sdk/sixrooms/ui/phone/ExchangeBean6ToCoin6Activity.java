package cn.v6.sdk.sixrooms.ui.phone;

/** The screen that exchanges beans for coins, which the profile starts; its screen is still to be written. */
public class ExchangeBean6ToCoin6Activity extends BaseActivity {
}

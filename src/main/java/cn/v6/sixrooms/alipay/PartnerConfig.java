/*
 * Holds fixed Alipay partner settings as public static constants for payment code to read, with no
 * methods or state.
 */
package cn.v6.sixrooms.alipay;

/**
 * 
 * 从支付宝获得
 * 
 */

public class PartnerConfig {
	
	public static final String PARTNER = "YOUR_PARTNER_ID";
	
	public static final String RSA_ALIPAY_PUBLIC = "";
	public static final String RSA_PRIVATE = "";
	
	public static final String SELLER = "seller@shop.example";
	
	public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin222_0223.apk";
}

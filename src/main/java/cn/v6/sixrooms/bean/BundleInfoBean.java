package cn.v6.sixrooms.bean;

/**
 * The phone bound to the user's account, with the states an engine reports.
 */
public class BundleInfoBean {
	public static final String OK = "ok";
	public static final String ERROR = "error";
	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}

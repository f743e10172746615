package cn.v6.sixrooms.bean;

/**
 * The badges of a chat line's sender: privilege codes, the car code ("0" for none) and rid.
 */
public class BadgeBean {
	private String priv;
	private String pngcar;
	private String rid;

	public String getPriv() {
		return priv;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public String getPngcar() {
		return pngcar;
	}

	public void setPngcar(String pngcar) {
		this.pngcar = pngcar;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}
}

package cn.v6.sixrooms.bean;

/**
 * The room's settings: its background picture, the anchor's private note and who may chat in
 * public ("0" all, "1" admins, "2" by wealth level).
 */
public class RoomParamInfoBean {
	private String bgUrl;
	private String privnote;
	private String pubchat;

	public String getBGURL() {
		return bgUrl;
	}

	public void setBGURL(String bgUrl) {
		this.bgUrl = bgUrl;
	}

	public String getPrivnote() {
		return privnote;
	}

	public void setPrivnote(String privnote) {
		this.privnote = privnote;
	}

	public String getPubchat() {
		return pubchat;
	}

	public void setPubchat(String pubchat) {
		this.pubchat = pubchat;
	}
}

package cn.v6.sixrooms.bean;

import android.text.TextUtils;

/**
 * The key a user's chat lines must carry, and what the user may do in the room (typeID 404, 408
 * and 701).
 */
public class AuthKeyBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String priv;
	private String authKey;
	private int speakState;

	public String getPriv() {
		return priv;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	/**
	 * Sets the speak state: 1 without a key (a visitor can't speak), 2 when priv holds "stopmsg"
	 * (the user is muted), otherwise 0.
	 */
	public void analyze() {
		if (TextUtils.isEmpty(authKey)) {
			speakState = 1;
		} else if (priv != null && priv.contains("stopmsg")) {
			speakState = 2;
		} else {
			speakState = 0;
		}
	}

	public int getSpeakState() {
		return speakState;
	}
}

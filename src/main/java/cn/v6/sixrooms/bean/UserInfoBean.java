package cn.v6.sixrooms.bean;

/**
 * A user in the room, read by Gson from the room's user lists or made from a socket frame. priv
 * holds comma-separated codes, the first of them the identity: 5 anchor, 7 admin, 8 patrol, 9
 * assistant, 10 room admin. coin6rank is the wealth level, wealthrank the anchor level.
 */
public class UserInfoBean {
	private String uid;
	private String urid;
	private String uname;
	private String priv;
	private String badge;
	private String flag;
	private int coin6rank;
	private int wealthrank;
	private int proxyState;
	private String familyNum;
	private int userIdentity;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUrid() {
		return urid;
	}

	public void setUrid(String urid) {
		this.urid = urid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPriv() {
		return priv;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public String getBadge() {
		return badge;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public int getCoin6rank() {
		return coin6rank;
	}

	public void setCoin6rank(int coin6rank) {
		this.coin6rank = coin6rank;
	}

	public int getWealthrank() {
		return wealthrank;
	}

	public void setWealthrank(int wealthrank) {
		this.wealthrank = wealthrank;
	}

	public int getProxyState() {
		return proxyState;
	}

	public void setProxyState(int proxyState) {
		this.proxyState = proxyState;
	}

	public String getFamilyNum() {
		return familyNum;
	}

	public void setFamilyNum(String familyNum) {
		this.familyNum = familyNum;
	}

	/** Reads the identity from priv's first code; 0 when there is none. */
	public void analyze() {
		userIdentity = 0;
		if (priv != null) {
			try {
				userIdentity = Integer.parseInt(priv.split(",")[0].trim());
			} catch (NumberFormatException e) {
			}
		}
	}

	public int getUserIdentity() {
		return userIdentity;
	}

	public int getWealthLevel() {
		return coin6rank;
	}

	public int getAnchorLevel() {
		return wealthrank;
	}
}

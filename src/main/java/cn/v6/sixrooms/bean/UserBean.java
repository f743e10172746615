package cn.v6.sixrooms.bean;

/**
 * A user of the live rooms: id and room id, name, picture, coins (coin6, all of them, the wealth
 * level, what the next level lacks and its step), beans (wealth, the anchor level, what the next lacks
 * and its step), follows and fans, with the states an engine reports.
 */
public class UserBean {
	public static final String USERINFO_OK = "userinfo_ok";
	public static final String ERROR = "error";
	public static final String DISMISS = "dismiss";
	public static final String LOGINFAILED = "loginfailed";
	public static final String RID_OK = "rid_ok";
	/** The coins the user holds. */
	public String coin6;
	private String id;
	private String rid;
	private String alias;
	private String picuser;
	private String coin6all;
	private String coin6rank;
	private String coin6late;
	private String coinstep;
	private String wealth;
	private String wealthrank;
	private String wealtlate;
	private String wealthstep;
	private String follownum;
	private String fansnum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getPicuser() {
		return picuser;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	public String getCoin6all() {
		return coin6all;
	}

	public void setCoin6all(String coin6all) {
		this.coin6all = coin6all;
	}

	public String getCoin6rank() {
		return coin6rank;
	}

	public void setCoin6rank(String coin6rank) {
		this.coin6rank = coin6rank;
	}

	public String getCoin6late() {
		return coin6late;
	}

	public void setCoin6late(String coin6late) {
		this.coin6late = coin6late;
	}

	public String getCoinstep() {
		return coinstep;
	}

	public void setCoinstep(String coinstep) {
		this.coinstep = coinstep;
	}

	public String getWealth() {
		return wealth;
	}

	public void setWealth(String wealth) {
		this.wealth = wealth;
	}

	public String getWealthrank() {
		return wealthrank;
	}

	public void setWealthrank(String wealthrank) {
		this.wealthrank = wealthrank;
	}

	public String getWealtlate() {
		return wealtlate;
	}

	public void setWealtlate(String wealtlate) {
		this.wealtlate = wealtlate;
	}

	public String getWealthstep() {
		return wealthstep;
	}

	public void setWealthstep(String wealthstep) {
		this.wealthstep = wealthstep;
	}

	public String getFollownum() {
		return follownum;
	}

	public void setFollownum(String follownum) {
		this.follownum = follownum;
	}

	public String getFansnum() {
		return fansnum;
	}

	public void setFansnum(String fansnum) {
		this.fansnum = fansnum;
	}

	public String getCoin6() {
		return coin6;
	}
}

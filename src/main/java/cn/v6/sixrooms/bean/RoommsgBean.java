package cn.v6.sixrooms.bean;

/**
 * A line of the room's chat, read by Gson from the room's messages or made from a socket frame.
 * tm is seconds, or a time with ':'. typeID "-1" is a system line and "901" one that links to a room.
 */
public class RoommsgBean {
	private String typeID;
	private String tm;
	private String fid;
	private String frid;
	private String from;
	private String toid;
	private String torid;
	private String to;
	private String content;
	private String uname;
	private String priv;
	private String prop;
	private int rolelist;
	private GiftItemBean giftItemBean;
	private BadgeBean badgeBean;

	public String getTypeID() {
		return typeID;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public String getTm() {
		return tm;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFrid() {
		return frid;
	}

	public void setFrid(String frid) {
		this.frid = frid;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getToid() {
		return toid;
	}

	public void setToid(String toid) {
		this.toid = toid;
	}

	public String getTorid() {
		return torid;
	}

	public void setTorid(String torid) {
		this.torid = torid;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getProp() {
		return prop;
	}

	public void setProp(String prop) {
		this.prop = prop;
	}

	public int getRolelist() {
		return rolelist;
	}

	public void setRolelist(int rolelist) {
		this.rolelist = rolelist;
	}

	public GiftItemBean getGiftItemBean() {
		return giftItemBean;
	}

	public void setGiftItemBean(GiftItemBean giftItemBean) {
		this.giftItemBean = giftItemBean;
	}

	public BadgeBean getBadgeBean() {
		return badgeBean;
	}

	public void setBadgeBean(BadgeBean badgeBean) {
		this.badgeBean = badgeBean;
	}
}

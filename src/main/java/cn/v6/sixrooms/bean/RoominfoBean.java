package cn.v6.sixrooms.bean;

/**
 * The room: the anchor's id, the room id, name, picture and level, and the user's guard.
 */
public class RoominfoBean {
	private String id;
	private String rid;
	private String alias;
	private String picuser;
	private String wealthrank;
	private String guardname;
	private String guardendtime;
	private String isguard;
	private int rolelist;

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

	public String getWealthrank() {
		return wealthrank;
	}

	public void setWealthrank(String wealthrank) {
		this.wealthrank = wealthrank;
	}

	public String getGuardname() {
		return guardname;
	}

	public void setGuardname(String guardname) {
		this.guardname = guardname;
	}

	public String getGuardendtime() {
		return guardendtime;
	}

	public void setGuardendtime(String guardendtime) {
		this.guardendtime = guardendtime;
	}

	public String getIsguard() {
		return isguard;
	}

	public void setIsguard(String isguard) {
		this.isguard = isguard;
	}

	public int getRolelist() {
		return rolelist;
	}

	public void setRolelist(int rolelist) {
		this.rolelist = rolelist;
	}
}

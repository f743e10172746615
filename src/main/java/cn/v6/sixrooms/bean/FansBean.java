package cn.v6.sixrooms.bean;

/**
 * A fan on an anchor's fans list, read by Gson: who, the wealth level, and the coins given.
 */
public class FansBean {
	private String uid;
	private String alias;
	private int coin6rank;
	private String contribution;

	public String getUid() {
		return uid;
	}

	public String getAlias() {
		return alias;
	}

	public int getCoin6rank() {
		return coin6rank;
	}

	public String getContribution() {
		return contribution;
	}
}

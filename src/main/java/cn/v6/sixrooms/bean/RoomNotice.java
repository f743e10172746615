package cn.v6.sixrooms.bean;

/**
 * A notice of the room.
 */
public class RoomNotice {
	private String id;
	private String pubtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}
}

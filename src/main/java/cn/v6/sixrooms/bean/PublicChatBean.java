package cn.v6.sixrooms.bean;

/**
 * A public chat line (typeID 101), read by Gson from the frame's content: its fields are the keys
 * of the frame. "to" is empty for a line to everyone.
 */
public class PublicChatBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String fid;
	private String frid;
	private String from;
	private String to;
	private String toid;
	private String torid;
	private String content;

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

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

package cn.v6.sixrooms.bean;

/**
 * The room's live: its rid, title, start time in seconds, reds received and the stream address.
 */
public class LiveinfoBean {
	private String rid;
	private String title;
	private String starttime;
	private String allgetnum;
	private String rtmp;

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getAllgetnum() {
		return allgetnum;
	}

	public void setAllgetnum(String allgetnum) {
		this.allgetnum = allgetnum;
	}

	public String getRtmp() {
		return rtmp;
	}

	public void setRtmp(String rtmp) {
		this.rtmp = rtmp;
	}
}

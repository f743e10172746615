package cn.v6.sixrooms.bean;

/**
 * The answer to an app report: the newest version and where to get it.
 */
public class AppUpdateBean {
	private String ver;
	private String url;

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

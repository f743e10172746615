package cn.v6.sixrooms.bean;

/**
 * One song of a song list.
 */
public class SubLiveListBean {
	private String uid;
	private String mscName;
	private String mscFirst;
	private String salias;
	private int status;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMscName() {
		return mscName;
	}

	public void setMscName(String mscName) {
		this.mscName = mscName;
	}

	public String getMscFirst() {
		return mscFirst;
	}

	public void setMscFirst(String mscFirst) {
		this.mscFirst = mscFirst;
	}

	public String getSalias() {
		return salias;
	}

	public void setSalias(String salias) {
		this.salias = salias;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}

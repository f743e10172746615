package cn.v6.sixrooms.bean;

import java.util.List;

/**
 * The anchor's song list or the list of songs asked for (typeID 701), by type.
 */
public class SongLiveListBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String type;
	private List<SubLiveListBean> liveList;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<SubLiveListBean> getLiveList() {
		return liveList;
	}

	public void setLiveList(List<SubLiveListBean> liveList) {
		this.liveList = liveList;
	}
}

/*
 * A serializable pair of an anchor type id and its watch count, both kept as strings exactly as
 * set, with toString printing both for logging.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

public class LiveTypeCountBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to
	 * this class.
	 */
	private static final long serialVersionUID = -3368711248333229031L;
	private String watchCount;
	private String anchorTypeId;
	public String getWatchCount() {
		return watchCount;
	}
	public void setWatchCount(String watchCount) {
		this.watchCount = watchCount;
	}
	public String getAnchorTypeId() {
		return anchorTypeId;
	}
	public void setAnchorTypeId(String anchorTypeId) {
		this.anchorTypeId = anchorTypeId;
	}
	@Override
	public String toString() {
		return "LiveTypeCountBean [watchCount=" + watchCount + ", anchorTypeId=" + anchorTypeId + "]";
	}
}

package cn.v6.sixrooms.bean;

import java.util.List;

/**
 * The first pictures of a user's album and how many it holds, with the states an engine reports.
 */
public class MBlogPictureBean {
	public static final String OK = "ok";
	public static final String NODATA = "nodata";
	public static final String ERROR = "error";
	public static final String NORESULT = "noresult";
	public static final String DISMISS = "dismiss";
	private List<MBlogPictureBeanData> dataList;
	private int total;

	public List<MBlogPictureBeanData> getDataList() {
		return dataList;
	}

	public void setDataList(List<MBlogPictureBeanData> dataList) {
		this.dataList = dataList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}

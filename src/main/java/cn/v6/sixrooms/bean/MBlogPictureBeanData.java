package cn.v6.sixrooms.bean;

/**
 * One picture of a user's album.
 */
public class MBlogPictureBeanData {
	private String picurl;

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
}

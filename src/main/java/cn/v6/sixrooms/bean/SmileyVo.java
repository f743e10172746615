package cn.v6.sixrooms.bean;

/**
 * One smiley: a file of the gift pack, or a resource when fileName is null.
 */
public class SmileyVo {
	private String fileName;
	private int resID;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getResID() {
		return resID;
	}

	public void setResID(int resID) {
		this.resID = resID;
	}
}

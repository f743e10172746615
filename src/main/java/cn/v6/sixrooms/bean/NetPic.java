/*
 * A plain picture record whose ten fields are all strings, filled either through the ten-argument
 * constructor or through the setters. No field is parsed, checked or converted, so numeric-looking
 * values such as the visit and comment counts stay text, and callers must convert them themselves.
 */
package cn.v6.sixrooms.bean;

/**
 * 图片实体
 *
 */
public class NetPic {
	private String picid;
	/** 访问次数 */
	private String visit_num;
	/** 图片地址 */
	private String sourcepath;
	private String title;
	/** 创建时间 */
	private String addtm;
	private String tid;
	private String ipaddress;
	private String status;
	/** 所属相册  */
	private String abums;
	/** 评论数量 */
	private String comNum;
	/**
	 * Leaves every field null until its setter is called, so readers of a bean built this way
	 * should expect nulls.
	 */
	public NetPic() {}
	/**
	 * Arguments are assigned by position to the fields of the same names; since all ten are
	 * strings, swapping two at a call site still compiles and goes unnoticed.
	 */
	public NetPic(String picid, String visit_num, String sourcepath, String title, String addtm, String tid,
			String ipaddress, String status, String abums, String comNum) {
		this.picid = picid;
		this.visit_num = visit_num;
		this.sourcepath = sourcepath;
		this.title = title;
		this.addtm = addtm;
		this.tid = tid;
		this.ipaddress = ipaddress;
		this.status = status;
		this.abums = abums;
		this.comNum = comNum;
	}
	/**
	 * Getters and setters pass values through unchanged.
	 */
	public String getPicid() {
		return picid;
	}
	public void setPicid(String picid) {
		this.picid = picid;
	}
	public String getVisit_num() {
		return visit_num;
	}
	public void setVisit_num(String visit_num) {
		this.visit_num = visit_num;
	}
	public String getSourcepath() {
		return sourcepath;
	}
	public void setSourcepath(String sourcepath) {
		this.sourcepath = sourcepath;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAddtm() {
		return addtm;
	}
	public void setAddtm(String addtm) {
		this.addtm = addtm;
	}
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getIpaddress() {
		return ipaddress;
	}
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getAbums() {
		return abums;
	}
	public void setAbums(String abums) {
		this.abums = abums;
	}
	public String getComNum() {
		return comNum;
	}
	public void setComNum(String comNum) {
		this.comNum = comNum;
	}
	/**
	 * Lists all ten fields by name; any unset field prints as null.
	 */
	@Override
	public String toString() {
		return "NetPic [picid=" + picid + ", visit_num=" + visit_num + ", sourcepath=" + sourcepath + ", title="
				+ title + ", addtm=" + addtm + ", tid=" + tid + ", ipaddress=" + ipaddress + ", status=" + status
				+ ", abums=" + abums + ", comNum=" + comNum + "]";
	}
	
	
}

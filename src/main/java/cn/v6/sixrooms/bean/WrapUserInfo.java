package cn.v6.sixrooms.bean;

import java.util.List;

/**
 * The room's users: all of them, the anchors, the admins, the guards, and the admins of all.
 */
public class WrapUserInfo extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String num;
	private String typeID;
	private List<UserInfoBean> allList;
	private List<UserInfoBean> livList;
	private List<UserInfoBean> admList;
	private List<UserInfoBean> safeList;
	private List<UserInfoBean> allAdmList;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getTypeID() {
		return typeID;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public List<UserInfoBean> getAllList() {
		return allList;
	}

	public void setAllList(List<UserInfoBean> allList) {
		this.allList = allList;
	}

	public List<UserInfoBean> getLivList() {
		return livList;
	}

	public void setLivList(List<UserInfoBean> livList) {
		this.livList = livList;
	}

	public List<UserInfoBean> getAdmList() {
		return admList;
	}

	public void setAdmList(List<UserInfoBean> admList) {
		this.admList = admList;
	}

	public List<UserInfoBean> getSafeList() {
		return safeList;
	}

	public void setSafeList(List<UserInfoBean> safeList) {
		this.safeList = safeList;
	}

	public List<UserInfoBean> getAllAdmList() {
		return allAdmList;
	}

	public void setAllAdmList(List<UserInfoBean> allAdmList) {
		this.allAdmList = allAdmList;
	}
}

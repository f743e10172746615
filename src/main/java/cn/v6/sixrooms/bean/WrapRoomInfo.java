package cn.v6.sixrooms.bean;

import java.util.ArrayList;

/**
 * All a room shows on entering: the room, its live, settings, users, messages and notices, whether
 * the user follows it, and the user's guard ("1" silver, "0" gold, "2" none) with its notice.
 */
public class WrapRoomInfo {
	private RoominfoBean roominfoBean;
	private LiveinfoBean liveinfoBean;
	private RoomParamInfoBean roomParamInfoBean;
	private WrapUserInfo wrapUserInfo;
	private ArrayList<RoommsgBean> roommsgBeans;
	private String isFav;
	private ArrayList<RoomNotice> roomNotices;
	private String isUserSafe;
	private RoommsgBean roommsgBeanPriv;

	public RoominfoBean getRoominfoBean() {
		return roominfoBean;
	}

	public void setRoominfoBean(RoominfoBean roominfoBean) {
		this.roominfoBean = roominfoBean;
	}

	public LiveinfoBean getLiveinfoBean() {
		return liveinfoBean;
	}

	public void setLiveinfoBean(LiveinfoBean liveinfoBean) {
		this.liveinfoBean = liveinfoBean;
	}

	public RoomParamInfoBean getRoomParamInfoBean() {
		return roomParamInfoBean;
	}

	public void setRoomParamInfoBean(RoomParamInfoBean roomParamInfoBean) {
		this.roomParamInfoBean = roomParamInfoBean;
	}

	public WrapUserInfo getWrapUserInfo() {
		return wrapUserInfo;
	}

	public void setWrapUserInfo(WrapUserInfo wrapUserInfo) {
		this.wrapUserInfo = wrapUserInfo;
	}

	public ArrayList<RoommsgBean> getRoommsgBeans() {
		return roommsgBeans;
	}

	public void setRoommsgBeans(ArrayList<RoommsgBean> roommsgBeans) {
		this.roommsgBeans = roommsgBeans;
	}

	public String getIsFav() {
		return isFav;
	}

	public void setIsFav(String isFav) {
		this.isFav = isFav;
	}

	public ArrayList<RoomNotice> getRoomNotices() {
		return roomNotices;
	}

	public void setRoomNotices(ArrayList<RoomNotice> roomNotices) {
		this.roomNotices = roomNotices;
	}

	public String getIsUserSafe() {
		return isUserSafe;
	}

	public void setIsUserSafe(String isUserSafe) {
		this.isUserSafe = isUserSafe;
	}

	public RoommsgBean getRoommsgBeanPriv() {
		return roommsgBeanPriv;
	}

	public void setRoommsgBeanPriv(RoommsgBean roommsgBeanPriv) {
		this.roommsgBeanPriv = roommsgBeanPriv;
	}
}

package cn.v6.sixrooms.bean;

/**
 * The time the room's user list last changed (typeID 413).
 */
public class UserListTmBean extends MessageBean {
	private static final long serialVersionUID = 1L;
}

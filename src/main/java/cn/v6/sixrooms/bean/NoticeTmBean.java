package cn.v6.sixrooms.bean;

/**
 * The time the room's notices last changed (typeID 415 and 416).
 */
public class NoticeTmBean extends MessageBean {
	private static final long serialVersionUID = 1L;
}

package cn.v6.sixrooms.bean;

/**
 * The time the fans list last changed (typeID 414).
 */
public class FansListTmBean extends MessageBean {
	private static final long serialVersionUID = 1L;
}

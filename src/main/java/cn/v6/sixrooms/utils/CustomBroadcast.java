package cn.v6.sixrooms.utils;

/**
 * Broadcast的常量类
 */

public class CustomBroadcast {
	// 关注主播
	public static final String FOLLOW = "SIXROOMS.BROADCAST.LIVE_ANCHOR_ATTENTION";

	// 用户信息
	public static final String USER_INFO = "cn.v6.broadcast.receiver.USER_INFO_ACTION";
}

package cn.v6.sdk.sixrooms.app;

import cn.v6.sixrooms.R;

/**
 * The live room's server addresses, all under the one setting live_room_host. They are read once,
 * through GlobleValue.mContext, which the room sets before its first request. The API is one
 * script that takes the request's padapi.
 */
public class UrlStrs {
	private static final String HOST = GlobleValue.mContext.getString(R.string.live_room_host);
	public static final String URL_INDEX_INFO = HOST + "/coop/mobile/index.php";
	public static final String URL_PIC_INFO = URL_INDEX_INFO;
	public static final String URL_ROOM_INFO = URL_INDEX_INFO;
	public static final String URL_RTMP_ADDRESS = HOST + "/coop/mobile/watchip.php";
	public static final String GIFT_URL = HOST + "/gift/gift.jpg";
	public static final String UNKNOW_PORTRAIT = HOST + "/pic/unknown.png";
}

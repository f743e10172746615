/*
 * Fetches the data a client needs on entering a live room, posting the padapi name, room id and
 * player uid to the room-info URL and turning the JSON reply into a WrapRoomInfo delivered through
 * CallBack. getRoomInfo picks one of three parsers by Type; the full parser and the stream parser
 * start a second request, getRTMPAddress, which builds an rtmp address from the server's watchip
 * reply. The two extra constructors wrap simpler listeners in CallBack, so an EngineCallBack is
 * reached through a RoomInfoCallBack. Failed or rejected replies are retried by calling the
 * request method again, counted in one count field shared by getRoomInfo and getUid.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.LiveinfoBean;
import cn.v6.sixrooms.bean.RoomNotice;
import cn.v6.sixrooms.bean.RoomParamInfoBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入房间发送http请求引擎类
 * 
 */
public class RoomInfoEngine {
	protected static final String TAG = "RoomInfoEngine";
	/**
	 * Sent as the rid request parameter by both getRoomInfo and getUid.
	 */
	private String rid;
	/**
	 * Sent as the playeruid parameter by getRoomInfo only; getUid leaves it out.
	 */
	private String playeruid;
	/** 请求URL接口 */
	private String padapi = "coop-mobile-inroom.php";

	/**
	 * Chooses which parser getRoomInfo's reply goes to, and is passed back as the tag of each
	 * RoomInfoCallBack success.
	 */
	public enum Type {
		COMMON, PRIV, RTMP
	};

	/**
	 * Receives every result and error; set once by this constructor, which the other two delegate
	 * to.
	 */
	CallBack callBack;

	public RoomInfoEngine(CallBack callBack, String rid, String playeruid) {
		this.callBack = callBack;
		this.rid = rid;
		this.playeruid = playeruid;
	}

	/**
	 * For the room: each result with the kind of request that brought it; the stream address
	 * comes as RTMP, in the live info. An error is an ErrorBean with the code as its flag.
	 */
	public RoomInfoEngine(final RoomInfoCallBack roomInfoCallBack, String rid, String playeruid) {
		// Each CallBack method maps to one RoomInfoCallBack call; resultInfo is tagged COMMON even
		// when it comes from getUid's parse.
		this(new CallBack() {
			@Override
			public void resultInfo(WrapRoomInfo wrapRoomInfo) {
				roomInfoCallBack.getRoomInfoSuccessHandle(wrapRoomInfo, Type.COMMON);
			}

			@Override
			public void getPriv(WrapRoomInfo wrapRoomInfo) {
				roomInfoCallBack.getRoomInfoSuccessHandle(wrapRoomInfo, Type.PRIV);
			}

			@Override
			public void error(int code) {
				ErrorBean errorBean = new ErrorBean();
				// A numeric code such as 1006 becomes the string flag "1006".
				errorBean.setFlag(String.valueOf(code));
				errorBean.setMessage("");
				roomInfoCallBack.getRoomInfoFailHandle(errorBean);
			}

			@Override
			public void rtmpURL(String rtmpURL, String startTime) {
				// Only the live info is filled in, so RTMP successes carry no roominfo, user lists
				// or notices.
				LiveinfoBean liveinfoBean = new LiveinfoBean();
				liveinfoBean.setRtmp(rtmpURL);
				liveinfoBean.setStarttime(startTime);
				WrapRoomInfo wrapRoomInfo = new WrapRoomInfo();
				wrapRoomInfo.setLiveinfoBean(liveinfoBean);
				roomInfoCallBack.getRoomInfoSuccessHandle(wrapRoomInfo, Type.RTMP);
			}
		}, rid, playeruid);
	}

	/** For getUid(): RID_OK with the anchor's uid as the message, or ERROR. */
	public RoomInfoEngine(final EngineCallBack engineCallBack, String rid, String playeruid) {
		this(new RoomInfoCallBack() {
			@Override
			public void getRoomInfoSuccessHandle(WrapRoomInfo wrapRoomInfo, Type type) {
				// The room id from roominfo is passed as the message string, with the whole
				// wrapper as the object.
				engineCallBack.dealWithResultData(UserBean.RID_OK, wrapRoomInfo.getRoominfoBean().getId(), wrapRoomInfo);
			}

			@Override
			public void getRoomInfoFailHandle(ErrorBean errorBean) {
				// Every failure code collapses into ApiHandler.NET_ERROR here, so the listener
				// cannot tell the codes apart.
				engineCallBack.dealWithResultData(UserBean.ERROR, ApiHandler.NET_ERROR, null);
			}
		}, rid, playeruid);
	}

	/** Whether the user's guard notice is of a guard: its priv holds 7569 (silver) or 7570 (gold). */
	public static boolean isGuardVip(RoommsgBean roommsgBean) {
		String priv = roommsgBean.getPriv();
		// A null priv counts as false; contains matches either code anywhere in the string.
		return priv != null && (priv.contains("7569") || priv.contains("7570"));
	}

	/**
	 * 从网络获取进入到房间所需的信息
	 */
	public void getRoomInfo(final Type type) {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("padapi", padapi));
		request.add(new BasicNameValuePair("rid", rid));
		request.add(new BasicNameValuePair("playeruid", playeruid));

		NetworkService service = new NetworkService();

		// new Handler() binds to the Looper of the calling thread, so this method must be called
		// from a thread that has one; the reply and any retry run back on that thread.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String heroJsonData = msg.getData().getString("result");
				// A result of "fail" is handled like a rejected flag: retried, then reported as
				// 1006.
				if (!"fail".equals(heroJsonData)) {
					try {
						JSONObject root = new JSONObject(heroJsonData);
						String flag = root.getString("flag");
						// "001" is the only accepted flag; any other flag is retried.
						if ("001".equals(flag)) {
							switch (type) {
							case COMMON:
								parse(root);
								break;
							case PRIV:
								parsePriv(root);
								break;
							case RTMP:
								parseRtmp(root);
								break;
							}
							// Resetting after a success gives the next request a full set of
							// retries.
							count = 0;
						} else {
							// With count starting at 0, the first three consecutive failures raise
							// it to 3 and resend, and the fourth reports the error and resets it,
							// so at most four attempts are made.
							if (count < 3) {
								count++;
								getRoomInfo(type);
							} else {
								count = 0;
								callBack.error(1006);
							}
						}
					} catch (JSONException e) {
						// JSON errors, including those thrown from inside the parsers, are retried
						// the same way but end with 1007 instead of 1006.
						if (count < 3) {
							count++;
							getRoomInfo(type);
						} else {
							count = 0;
							callBack.error(1007);
						}
						e.printStackTrace();
					} catch (NumberFormatException e) {
						// These two exceptions are reported at once with no retry and leave count
						// unchanged.
						callBack.error(1015);
						e.printStackTrace();
					} catch (StringIndexOutOfBoundsException e) {
						callBack.error(1016);
						e.printStackTrace();
					}
				} else {
					if (count < 3) {
						count++;
						getRoomInfo(type);
					} else {
						count = 0;
						callBack.error(1006);
					}
				}
			}
		};

		service.sendAsyncRequest(handler, UrlStrs.URL_ROOM_INFO, request);
	}

	/**
	 * 从网络获取进入到房间所需的信息
	 */
	public void getUid() {
		// Same retry rules as getRoomInfo, but only JSON errors are caught, and every accepted
		// reply goes to parseUid.
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("padapi", padapi));
		request.add(new BasicNameValuePair("rid", rid));

		NetworkService service = new NetworkService();

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String heroJsonData = msg.getData().getString("result");
				if (!"fail".equals(heroJsonData)) {
					try {
						JSONObject root = new JSONObject(heroJsonData);
						String flag = root.getString("flag");
						if ("001".equals(flag)) {
							parseUid(root);
							count = 0;
						} else {
							if (count < 3) {
								count++;
								getUid();
							} else {
								count = 0;
								callBack.error(1006);
							}
						}
					} catch (JSONException e) {
						if (count < 3) {
							count++;
							getUid();
						} else {
							count = 0;
							callBack.error(1007);
						}
						e.printStackTrace();
					}
				} else {
					if (count < 3) {
						count++;
						getUid();
					} else {
						count = 0;
						callBack.error(1006);
					}
				}
			}
		};

		service.sendAsyncRequest(handler, UrlStrs.URL_ROOM_INFO, request);
	}

	/**
	 * Consecutive-failure counter shared by getRoomInfo and getUid, so when both run, the failures
	 * of one use up the retries of the other.
	 */
	int count = 0;

	/***
	 * 涉及到UID获取房间基础信息
	 * 
	 * @param root
	 * @throws JSONException
	 */
	final void parseUid(JSONObject root) throws JSONException {
		// Only roominfo is read; the wrapper reaches resultInfo with no live info, lists or
		// notices.
		WrapRoomInfo wrapRoomInfo = new WrapRoomInfo();
		JSONObject contentJSON = root.getJSONObject("content");
		JSONObject roominfoJSON = contentJSON.getJSONObject("roominfo");
		wrapRoomInfo.setRoominfoBean(parseRoomInfo(roominfoJSON));
		callBack.resultInfo(wrapRoomInfo);
	}

	/**
	 * 接口数据解析
	 * 
	 * @param root
	 * @throws JSONException
	 */
	final void parse(JSONObject root) throws JSONException {
		// Each getJSONObject or getString without a has check throws JSONException when its key is
		// missing, which sends the whole reply back to the retry path in getRoomInfo.
		WrapRoomInfo wrapRoomInfo = new WrapRoomInfo();
		JSONObject contentJSON = root.getJSONObject("content");

		// 取得房间基础信息
		JSONObject roominfoJSON = contentJSON.getJSONObject("roominfo");
		wrapRoomInfo.setRoominfoBean(parseRoomInfo(roominfoJSON));

		JSONObject liveinfoJSON;
		// 取得直播信息
		liveinfoJSON = contentJSON.getJSONObject("liveinfo");
		String title = "";
		if (liveinfoJSON.has("title")) {
			title = liveinfoJSON.getString("title");
		}
		String starttime = "";
		if (liveinfoJSON.has("starttime")) {
			starttime = liveinfoJSON.getString("starttime");
		}
		// The stream entry is the object under key "1" of liveinfo's content; its flvtitle names
		// the stream and its rid becomes the live id.
		JSONObject secondliveJson = liveinfoJSON.getJSONObject("content")
				.getJSONObject("1");
		String liveId = "";
		String argAddress = "";
		if (secondliveJson.has("flvtitle")) {
			argAddress = secondliveJson.getString("flvtitle");
		}
		if (secondliveJson.has("rid")) {
			liveId = secondliveJson.getString("rid");
		}
		// 回调出去 rtmp 地址
		if (liveinfoJSON.has("flvtitle")) {
			// An empty flvtitle on liveinfo itself means no stream: rtmpURL gets empty strings at
			// once, before resultInfo below. Otherwise, or if the key is absent, the address is
			// requested and rtmpURL arrives later, with an empty start time here.
			if (TextUtils.isEmpty(liveinfoJSON.getString("flvtitle"))) {
				callBack.rtmpURL("", "");
			} else {
				getRTMPAddress(argAddress, "");
			}
		} else {
			getRTMPAddress(argAddress, "");
		}

		// allgetnum must be present under red in the stream entry.
		String allgetnum = secondliveJson.getJSONObject("red").getString(
				"allgetnum");

		LiveinfoBean liverInfo = new LiveinfoBean();
		liverInfo.setRid(liveId);
		liverInfo.setTitle(title);
		liverInfo.setStarttime(starttime);
		liverInfo.setAllgetnum(allgetnum);
		wrapRoomInfo.setLiveinfoBean(liverInfo);

		// 取得房间参数信息
		JSONObject roomParamInfoJSON = contentJSON
				.getJSONObject("roomParamInfo");
		JSONObject operationJSON = roomParamInfoJSON.getJSONObject("operation");
		RoomParamInfoBean roomParamInfoBean = new RoomParamInfoBean();
		String privnote = "";
		if (operationJSON.has("privnote")) {
			privnote = operationJSON.getString("privnote");
		}
		String pubchat = operationJSON.getString("pubchat");

		// backstyle is itself a JSON string; an empty one leaves the background URL unset, and a
		// non-empty one must hold bgimg.
		String backStyleStr = operationJSON.getString("backstyle");

		if (!TextUtils.isEmpty(backStyleStr)) {
			JSONObject backStyleJson = new JSONObject(backStyleStr);

			String bgUrl = backStyleJson.getString("bgimg");

			roomParamInfoBean.setBGURL(bgUrl);
		}

		roomParamInfoBean.setPrivnote(privnote);
		roomParamInfoBean.setPubchat(pubchat);
		wrapRoomInfo.setRoomParamInfoBean(roomParamInfoBean);

		// 取得房间用户列表
		String roomlistStr = contentJSON.getString("roomlist");
		// roomlist is likewise a JSON string, parsed to reach content.num, content.typeID and the
		// four arrays under content.content.
		JSONObject roomlistJSON = new JSONObject(roomlistStr);

		JSONObject roomlistContentJSON = roomlistJSON.getJSONObject("content");

		String num = roomlistContentJSON.getString("num");
		String typeID = roomlistContentJSON.getString("typeID");

		JSONObject contentJSON2 = roomlistJSON.getJSONObject("content")
				.getJSONObject("content");

		JSONArray allJSONA = contentJSON2.getJSONArray("all");
		JSONArray livJSONA = contentJSON2.getJSONArray("liv");
		JSONArray admJSONA = contentJSON2.getJSONArray("adm");
		JSONArray safeJSONA = contentJSON2.getJSONArray("safe");
		JSONObject obJSON;
		WrapUserInfo wrapUserInfo = new WrapUserInfo();
		wrapUserInfo.setNum(num);
		wrapUserInfo.setTypeID(typeID);

		ArrayList<UserInfoBean> allList = new ArrayList<UserInfoBean>();
		ArrayList<UserInfoBean> livList = new ArrayList<UserInfoBean>();
		ArrayList<UserInfoBean> admList = new ArrayList<UserInfoBean>();
		ArrayList<UserInfoBean> safeList = new ArrayList<UserInfoBean>();

		ArrayList<UserInfoBean> allAdmList = new ArrayList<UserInfoBean>();

		UserInfoBean bean;

		/* 全量解析后遍历管理员，存储报管理员名单 */
		for (int i = 0; i < allJSONA.length(); i++) {
			obJSON = allJSONA.getJSONObject(i);
			bean = JsonParseUtils.json2Obj(obJSON.toString(), UserInfoBean.class);
			bean.analyze();

			int userinfo = bean.getUserIdentity();
			if (userinfo == 7
					|| userinfo == 8
					|| userinfo == 9) {
				allAdmList.add(bean);
			}

			allList.add(bean);
		}

		for (int i = 0; i < livJSONA.length(); i++) {
			obJSON = livJSONA.getJSONObject(i);
			bean = JsonParseUtils.json2Obj(obJSON.toString(), UserInfoBean.class);
			bean.analyze();
			livList.add(bean);
		}

		for (int i = 0; i < admJSONA.length(); i++) {
			obJSON = admJSONA.getJSONObject(i);
			bean = JsonParseUtils.json2Obj(obJSON.toString(), UserInfoBean.class);
			bean.analyze();
			/* 报管理员名单 */
			allAdmList.add(bean);

			admList.add(bean);
		}

		for (int i = 0; i < safeJSONA.length(); i++) {
			obJSON = safeJSONA.getJSONObject(i);
			bean = JsonParseUtils.json2Obj(obJSON.toString(), UserInfoBean.class);
			bean.analyze();

			// 提取出自己的禁言状态
			if (null != GlobleValue.mUserBeans) {
				String userId = GlobleValue.mUserBeans.getId();
				String obBean = bean.getUid();
				if (obBean.equals(userId)) {
					String badge = bean.getBadge();
					if ((null != badge) && (badge.length() > 0)) {
						if (badge.contains("7569")) {
							wrapRoomInfo.setIsUserSafe("1");
						} else if (badge.contains("7570")) {
							wrapRoomInfo.setIsUserSafe("0");
						} else {
							wrapRoomInfo.setIsUserSafe("2");
						}
					}
				}
			}

			safeList.add(bean);
		}

		wrapUserInfo.setAllList(allList);
		wrapUserInfo.setLivList(livList);
		wrapUserInfo.setAdmList(admList);
		wrapUserInfo.setSafeList(safeList);
		wrapUserInfo.setAllAdmList(allAdmList);
		wrapRoomInfo.setWrapUserInfo(wrapUserInfo);

		// 公告消息
		String RoommsgStrBase = contentJSON.getString("roommsg");
		// The roommsg string goes through Utility.Utility before parsing, and the result must be a
		// JSON array of message objects.
		String roommsgStr = Utility.Utility(RoommsgStrBase);

		JSONArray roommsgJSONA = new JSONArray(roommsgStr);
		ArrayList<RoommsgBean> roommsgBeans = new ArrayList<RoommsgBean>();

		for (int i = 0; i < roommsgJSONA.length(); i++) {
			obJSON = roommsgJSONA.getJSONObject(i);
			roommsgBeans.add(JsonParseUtils.json2Obj(obJSON.toString(),
					RoommsgBean.class));
		}

		wrapRoomInfo.setRoommsgBeans(roommsgBeans);

		String isFav = contentJSON.getString("isFav");
		wrapRoomInfo.setIsFav(isFav);

		JSONArray notices = contentJSON.getJSONArray("notice");// 最新公告
		ArrayList<RoomNotice> listNotices = new ArrayList<RoomNotice>();
		for (int i = 0; i < notices.length(); i++) {
			JSONObject object = notices.getJSONObject(i);
			JSONObject contentJSON2_2 = object.getJSONObject("content");
			// Each notice's inner content object is mapped to RoomNotice, while id and pubtime
			// come from the outer element.
			RoomNotice roomNotice = JsonParseUtils.json2Obj(
					contentJSON2_2.toString(), RoomNotice.class);
			roomNotice.setId(object.getString("id"));
			roomNotice.setPubtime(object.getString("pubtime"));
			listNotices.add(roomNotice);
		}

		wrapRoomInfo.setRoomNotices(listNotices);// 公告消息

		// 如果没有取到用户的禁言状态
		boolean isNot = TextUtils.isEmpty(wrapRoomInfo.getIsUserSafe());
		// A full parse thus always reports a status: with no logged-in user or no matching safe
		// entry it is "2".
		if (isNot) {
			wrapRoomInfo.setIsUserSafe("2");
		}

		// resultInfo fires only after every section has parsed; a JSONException anywhere before
		// this means no resultInfo for that attempt, though rtmpURL may already have been called
		// or its request sent.
		callBack.resultInfo(wrapRoomInfo);
	}

	/**
	 * 接口数据解析
	 * 
	 * @param root
	 * @throws JSONException
	 */
	final void parsePriv(JSONObject root) throws JSONException {
		// Reads only roominfo and the safe array, and hands the wrapper to getPriv instead of
		// resultInfo.
		WrapRoomInfo wrapRoomInfo = new WrapRoomInfo();
		JSONObject contentJSON = root.getJSONObject("content");
		wrapRoomInfo.setRoominfoBean(parseRoomInfo(contentJSON.getJSONObject("roominfo")));

		// 取得房间用户列表
		String roomlistStr = contentJSON.getString("roomlist");
		JSONObject roomlistJSON = new JSONObject(roomlistStr);
		JSONObject contentJSON2 = roomlistJSON.getJSONObject("content")
				.getJSONObject("content");
		JSONArray safeJSONA = contentJSON2.getJSONArray("safe");
		JSONObject obJSON;
		UserInfoBean bean;
		// The user's own guard entry, read as the notice of the guard; empty when the user has none.
		RoommsgBean roommsgBeanPriv = new RoommsgBean();
		roommsgBeanPriv.setContent("");
		for (int i = 0; i < safeJSONA.length(); i++) {
			obJSON = safeJSONA.getJSONObject(i);
			bean = JsonParseUtils.json2Obj(obJSON.toString(), UserInfoBean.class);
			bean.analyze();

			// 提取出自己的禁言状态
			if (null != GlobleValue.mUserBeans) {
				String userId = GlobleValue.mUserBeans.getId();
				String obBean = bean.getUid();
				if (obBean.equals(userId)) {
					// The whole matching safe entry is mapped as a RoommsgBean, replacing the
					// empty default; if several entries match, the last one wins.
					roommsgBeanPriv = JsonParseUtils.json2Obj(obJSON.toString(), RoommsgBean.class);
					String badge = bean.getBadge();
					if ((null != badge) && (badge.length() > 0)) {
						// Same badge rules as in parse.
						if (badge.contains("7569")) {
							wrapRoomInfo.setIsUserSafe("1");
						} else if (badge.contains("7570")) {
							wrapRoomInfo.setIsUserSafe("0");
						} else {
							wrapRoomInfo.setIsUserSafe("2");
						}
					}
				}
			}
		}
		wrapRoomInfo.setRoommsgBeanPriv(roommsgBeanPriv);
		// parsePriv sets no default. If no safe entry matched, the status stays unset.
		callBack.getPriv(wrapRoomInfo);
	}

	/**
	 * 接口数据解析
	 * 
	 * @param root
	 * @throws JSONException
	 */
	final void parseRtmp(JSONObject root) throws JSONException {
		// Reads only the stream part of liveinfo and reports through rtmpURL, carrying starttime
		// along, where parse passes an empty one.
		JSONObject contentJSON = root.getJSONObject("content");
		JSONObject liveinfoJSON = contentJSON.getJSONObject("liveinfo");
		String starttime = "";
		if (liveinfoJSON.has("starttime")) {
			starttime = liveinfoJSON.getString("starttime");
		}
		JSONObject secondliveJson = liveinfoJSON.getJSONObject("content")
				.getJSONObject("1");
		String argAddress = "";
		if (secondliveJson.has("flvtitle")) {
			argAddress = secondliveJson.getString("flvtitle");
		}
		// 回调出去 rtmp 地址
		if (liveinfoJSON.has("flvtitle")) {
			if (TextUtils.isEmpty(liveinfoJSON.getString("flvtitle"))) {
				callBack.rtmpURL("", starttime);
			} else {
				getRTMPAddress(argAddress, starttime);
			}
		} else {
			getRTMPAddress(argAddress, starttime);
		}
	}

	/**
	 * 从网络获取直播地址
	 * @param startTime 
	 */
	private void getRTMPAddress(final String flvtitle, final String startTime) {
		// The request sends no parameters; the reply is plain text in which the address sits
		// between <watchip> and </watchip>.
		NetworkService service = new NetworkService();
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String reponse = msg.getData().getString("result");
				if (!"fail".equals(reponse)) {
					try {
						// 若含有<watchip>标签则取出标签内地址
						String startText = "<watchip>";
						String endText = "</watchip>";
						String addTag = ":8080";

						int startTag = reponse.indexOf(startText);
						int endTag = reponse.indexOf(endText);

						String address = reponse.substring(startTag
								+ startText.length(), endTag);

						// 地址不带端口时补上默认端口
						if (!address.contains(":")) {
							address += addTag;
						}
						address = "rtmp://" + address + "/liverepeater/"
								+ flvtitle;
						callBack.rtmpURL(address, startTime);
						// return skips the error below; a "fail" result or any exception while
						// slicing falls through to error(1006), with no retry.
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				callBack.error(1006);
			}
		};

		service.sendAsyncRequest(handler, UrlStrs.URL_RTMP_ADDRESS, "");
	}

	/**
	 * resultInfo gets full or uid-only parses, getPriv the guard-status parse, rtmpURL the stream
	 * address (possibly empty), and error an int code: 1006, 1007, 1015 or 1016.
	 */
	public interface CallBack {
		public void resultInfo(WrapRoomInfo wrapRoomInfo);

		public void getPriv(WrapRoomInfo wrapRoomInfo);

		public void error(int code);

		public void rtmpURL(String rtmpURL, String startTime);
	}

	public interface RoomInfoCallBack {
		void getRoomInfoSuccessHandle(WrapRoomInfo wrapRoomInfo, Type type);

		void getRoomInfoFailHandle(ErrorBean errorBean);
	}

	/**
	 * 解析房间信息
	 * 
	 * @param roominfoObj
	 * @return
	 */
	private RoominfoBean parseRoomInfo(JSONObject roominfoObj) {
		// A missing uoption or picuser only logs the exception; the bean is still returned,
		// without picuser.
		RoominfoBean roomInfoBean = JsonParseUtils.json2Obj(
				roominfoObj.toString(), RoominfoBean.class);
		try {
			roomInfoBean.setPicuser(roominfoObj.getJSONObject("uoption")
					.getString("picuser"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return roomInfoBean;
	}
}

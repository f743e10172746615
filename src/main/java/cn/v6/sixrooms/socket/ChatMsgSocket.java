package cn.v6.sixrooms.socket;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.BadgeBean;
import cn.v6.sixrooms.bean.BroadcastBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.FansListTmBean;
import cn.v6.sixrooms.bean.GiftBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.PrivateChatBean;
import cn.v6.sixrooms.bean.PublicChatBean;
import cn.v6.sixrooms.bean.RedEnvelopeBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SongLiveListBean;
import cn.v6.sixrooms.bean.SubRedBean;
import cn.v6.sixrooms.bean.UserListTmBean;
import cn.v6.sixrooms.bean.WelcomeBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.ReadGiftEngine;
import cn.v6.sixrooms.utils.ChatStringFormet;

/**
 * The room's chat connection: a chat TcpService to the anchor's room, through which the room
 * sends its lines, gifts, reds, songs and orders, and which hands each frame it receives to the
 * room's receive and notify methods, lines as RoommsgBeans.
 */
public class ChatMsgSocket implements ChatListener {
	private RoomActivity mActivity;
	private String uid;
	private TcpService tcpService;

	public ChatMsgSocket(RoomActivity activity, String uid, String encpass, String anchorUid) {
		mActivity = activity;
		this.uid = uid;
		ChatStringFormet.mRedSourceId = R.drawable.rooms_third_red;
		tcpService = new TcpService(uid, encpass, anchorUid, "CHAT_SOCKET");
		tcpService.addChatListener(this);
		tcpService.start();
	}

	/** Sends a command with the user's uid and key; dropped before the connection is there. */
	private void send(String name, String... fields) {
		String[] all = new String[fields.length + 4];
		all[0] = "uid";
		all[1] = uid;
		all[2] = "authKey";
		all[3] = tcpService.getAuthKey();
		System.arraycopy(fields, 0, all, 4, fields.length);
		TcpFactory factory = tcpService.getTcpFactory();
		if (factory != null) {
			try {
				factory.sendCmd(SocketUtil.command(name, all));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void sendPublicChat(String text, String anchorUid) {
		tcpService.sendPublicChat(text);
	}

	public void sendPublicToPersonChat(String text, String anchorUid, String toUid, String toUname, String toRid) {
		send("chat", "type", "public", "content", text, "to", toUid, "toname", toUname, "torid", toRid);
	}

	public void sendPrivateChat(String text, String anchorUid, String toUid, String toUname, String toRid) {
		send("chat", "type", "private", "content", text, "to", toUid, "toname", toUname, "torid", toRid);
	}

	public void sendRed(String anchorUid, int num) {
		send("red", "to", anchorUid, "num", String.valueOf(num));
	}

	/** stockFlag 1 sends from the user's stock. */
	public void sendGift(String toUid, String rid, String giftId, int count, int stockFlag) {
		send("gift", "to", toUid, "rid", rid, "item", giftId, "num", String.valueOf(count), "stock",
				String.valueOf(stockFlag), "anonym", "0");
	}

	public void sendAnonymGift(String toUid, String rid, String giftId, int count, int stockFlag) {
		send("gift", "to", toUid, "rid", rid, "item", giftId, "num", String.valueOf(count), "stock",
				String.valueOf(stockFlag), "anonym", "1");
	}

	public void stopMessage(String toUid, String rid) {
		send("priv", "t", "stopmsg", "to", toUid, "rid", rid);
	}

	public void recoverMessage(String toUid, String rid) {
		send("priv", "t", "recover", "to", toUid, "rid", rid);
	}

	public void kickRoom(String toUid, String rid) {
		send("priv", "t", "kill", "to", toUid, "rid", rid);
	}

	public void getSongList(String rid) {
		send("song", "t", "showlivelist", "rid", rid);
	}

	public void getSongCalledList(String rid) {
		send("song", "t", "showcalledlist", "rid", rid);
	}

	/** Asks the anchor of the song's uid for the song. */
	public void setSong(String name, String singer, String remark, String songUid) {
		send("song", "t", "addcalledsong", "rid", songUid, "name", name, "singer", singer);
	}

	public void stopChatService() {
		tcpService.stop();
	}

	private static RoommsgBean line(String typeID, String tm, String fid, String frid, String from, String content) {
		RoommsgBean line = new RoommsgBean();
		line.setTypeID(typeID);
		line.setTm(tm);
		line.setFid(fid);
		line.setFrid(frid);
		line.setFrom(from);
		line.setContent(content);
		return line;
	}

	@Override
	public void onPublicChatReceive(PublicChatBean bean) {
		RoommsgBean line = line("101", bean.getTm(), bean.getFid(), bean.getFrid(), bean.getFrom(), bean.getContent());
		line.setTo(bean.getTo());
		line.setToid(bean.getToid());
		line.setTorid(bean.getTorid());
		mActivity.notifyPublicDataSetChanged(line, false);
	}

	@Override
	public void onPrivateChatReceive(PrivateChatBean bean) {
		RoommsgBean line = line("107", bean.getTm(), bean.getFid(), bean.getFrid(), bean.getFrom(), bean.getContent());
		line.setTo(bean.getTname());
		line.setToid(bean.getTo());
		line.setTorid(bean.getTrid());
		mActivity.notifyPrivateDataSetChanged(line);
	}

	/** A line without a sender's id, showing the guard's badge and car of who comes in. */
	@Override
	public void onWelcomeReceive(WelcomeBean bean) {
		RoommsgBean line = line("-2", bean.getTm(), "", bean.getRid(), bean.getAlias(), bean.getMsg());
		BadgeBean badge = new BadgeBean();
		badge.setPriv(bean.getPriv());
		badge.setPngcar(bean.getPngcar());
		badge.setRid(bean.getRid());
		line.setBadgeBean(badge);
		mActivity.notifyPublicDataSetChanged(line, false);
	}

	/** Each red is a system line that ends with the red's image, and counts. */
	@Override
	public void onRedEnvelopeReceive(RedEnvelopeBean bean) {
		for (SubRedBean red : bean.getRedList()) {
			String tm = bean.getTime(red.getTm());
			mActivity.notifyPublicDataSetChanged(line("-1", tm, red.getFid(), red.getFrid(), red.getFrom(), "送出" + red.getNum() + "朵红花"), true);
		}
	}

	/** The gift of the catalogue, with who sent how many, to the room and as a line. */
	@Override
	public void onGiftReceive(GiftBean bean) {
		GiftItemBean gift = new ReadGiftEngine(mActivity).getGiftItemBeanById(String.valueOf(bean.getItem()));
		if (gift == null) {
			return;
		}
		gift.setNum(bean.getNum());
		gift.setFid(bean.getFid());
		gift.setFrid(bean.getFrid());
		mActivity.receiveGift(gift);
		RoommsgBean line = line("201", bean.getTm(), String.valueOf(bean.getFid()), String.valueOf(bean.getFrid()),
				bean.getFrom(), bean.getNum() + "个" + gift.getName() + "*");
		line.setTo(bean.getTo());
		line.setToid(String.valueOf(bean.getTid()));
		line.setTorid(String.valueOf(bean.getTrid()));
		line.setGiftItemBean(gift);
		mActivity.notifyPublicDataSetChanged(line, false);
	}

	@Override
	public void onBroadcastReceive(BroadcastBean bean) {
		RoommsgBean line = line("102", bean.getTm(), "", "", bean.getFrom(), bean.getContent());
		line.setTo(bean.getTo());
		mActivity.notifyPublicDataSetChanged(line, false);
	}

	@Override
	public void onAuthKeyReceive(AuthKeyBean bean) {
		mActivity.receiveSpeakState(bean);
	}

	@Override
	public void onErrorReceive(ErrorBean bean) {
		mActivity.receiveError(bean);
	}

	@Override
	public void onLiveStateReceive(LiveStateBean bean) {
		mActivity.liveStateReceive(bean);
	}

	@Override
	public void onAllUserListReceive(WrapUserInfo bean) {
		mActivity.receiveAllChatList(bean);
	}

	@Override
	public void onUserListTmReceive(UserListTmBean bean) {
		mActivity.receiveChatList(String.valueOf(bean.getTime()));
	}

	@Override
	public void onFansListTmReceive(FansListTmBean bean) {
		mActivity.receiveFansTm(String.valueOf(bean.getTime()));
	}

	@Override
	public void onNoticeTmReceive(NoticeTmBean bean) {
		mActivity.receive(bean);
	}

	@Override
	public void onChatPermissionReceive(ChatPermissionBean bean) {
		mActivity.receiveChatPermission(bean);
	}

	@Override
	public void onSongLiveListReceive(SongLiveListBean bean) {
		if ("song_showlivelist".equals(bean.getType())) {
			mActivity.showSongMenuList(bean.getLiveList());
		} else {
			mActivity.showSongQueueList(bean.getLiveList());
		}
	}

	@Override
	public void onReconnectSocket() {
		mActivity.reconnectChatSocket();
	}
}

package cn.v6.sixrooms.bean;

/**
 * Who may chat in public now (typeID 114): the value a room's pubchat takes.
 */
public class ChatPermissionBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private int chatType;

	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}
}

package cn.v6.sixrooms.socket;

import cn.v6.sixrooms.bean.AddressBean;

import java.util.List;

/**
 * The addresses of the IM and chat socket servers, each "host:port"; the IM list is kept for the
 * next IM socket. The current address is the first of its list.
 */
public class SocketAddress {
	private static SocketAddress instance;
	private List<String> imAddressList;
	private List<String> chatAddressList;

	public static synchronized SocketAddress getInstance() {
		if (instance == null) {
			instance = new SocketAddress();
		}
		return instance;
	}

	public List<String> getImAddressList() {
		return imAddressList;
	}

	public void setImAddressList(List<String> imAddressList) {
		this.imAddressList = imAddressList;
	}

	public void setChatAddressList(List<String> chatAddressList) {
		this.chatAddressList = chatAddressList;
	}

	public AddressBean getCurrentImAddress() {
		return toBean(imAddressList.get(0));
	}

	public AddressBean getCurrentChatAddress() {
		return toBean(chatAddressList.get(0));
	}

	private static AddressBean toBean(String address) {
		int colon = address.lastIndexOf(':');
		AddressBean bean = new AddressBean();
		bean.setAddress(address.substring(0, colon));
		bean.setPort(Integer.parseInt(address.substring(colon + 1)));
		return bean;
	}
}

package cn.v6.sixrooms.bean;

/**
 * One address of a chat or IM socket server.
 */
public class AddressBean {
	private String address;
	private int port;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}

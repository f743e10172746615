package cn.v6.sixrooms.socket;

/**
 * The user's IM connection, logged in while the room is open.
 */
public class IMMsgSocket {
	private TcpService tcpService;

	public IMMsgSocket(String uid, String encpass) {
		tcpService = new TcpService(uid, encpass, "", "IM_SOCKET");
		tcpService.start();
	}

	public void stopIMSocket() {
		tcpService.stop();
	}
}

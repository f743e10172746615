package cn.v6.sixrooms.socket;

/**
 * One frame a TcpFactory received.
 */
public class ReceiveEvent {
	private TcpCommand recCmd;

	public ReceiveEvent(TcpCommand recCmd) {
		this.recCmd = recCmd;
	}

	public TcpCommand getRecCmd() {
		return recCmd;
	}
}

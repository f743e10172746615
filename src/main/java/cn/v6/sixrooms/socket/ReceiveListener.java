package cn.v6.sixrooms.socket;

/**
 * Takes the frames a TcpFactory receives.
 */
public interface ReceiveListener {
	void onReceive(ReceiveEvent event);
}

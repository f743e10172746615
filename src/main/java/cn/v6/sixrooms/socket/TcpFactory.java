package cn.v6.sixrooms.socket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * One connection to a chat or IM socket server. start() connects on a thread of its own and sends
 * the login first; commands wait in a queue until they are written, each as a line; every line
 * that comes back goes to the listeners as a TcpCommand. stop(), or the server's closing, ends
 * the connection after the commands sent before it.
 */
public class TcpFactory {
	/** Put in the queue by stop() and at the end of the input: the writer closes the connection there. */
	private static final String STOP = new String("stop");
	private String host;
	private int port;
	private String loginStr;
	private String encpass;
	private String socketType;
	private int timeout;
	private final List<ReceiveListener> listeners = new ArrayList<ReceiveListener>();
	private final BlockingQueue<String> commands = new LinkedBlockingQueue<String>();
	private Socket socket;

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setLoginStr(String loginStr) {
		this.loginStr = loginStr;
	}

	public void setEncpass(String encpass) {
		this.encpass = encpass;
	}

	public void setSocketType(String socketType) {
		this.socketType = socketType;
	}

	/** The connect timeout in milliseconds. */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void addReceiveListener(ReceiveListener listener) {
		listeners.add(listener);
	}

	public void sendCmd(String command) throws InterruptedException {
		commands.put(command);
	}

	public void start() {
		new Thread(socketType) {
			@Override
			public void run() {
				try {
					socket = new Socket();
					socket.connect(new InetSocketAddress(host, port), timeout);
					new Thread(socketType + "-reader") {
						@Override
						public void run() {
							read();
						}
					}.start();
					write();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					close();
				}
			}
		}.start();
	}

	public void stop() {
		commands.add(STOP);
	}

	private void write() throws IOException, InterruptedException {
		OutputStream out = socket.getOutputStream();
		for (String command = loginStr; command != STOP; command = commands.take()) {
			out.write((command + "\n").getBytes("UTF-8"));
			out.flush();
		}
	}

	private void read() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			for (String line; (line = in.readLine()) != null;) {
				ReceiveEvent event = new ReceiveEvent(new TcpCommand(line));
				for (ReceiveListener listener : listeners) {
					listener.onReceive(event);
				}
			}
		} catch (IOException e) {
			// closed by stop()
		} finally {
			commands.add(STOP);
		}
	}

	private synchronized void close() {
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

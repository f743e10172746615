package cn.v6.sixrooms.socket;

/**
 * A frame of the chat socket: a line of three fields split by tabs, the command, "1" where the
 * content is encoded ("0" where it is plain) and the content.
 */
public class TcpCommand {
	private String commandValue;
	private boolean encBoolValue;
	private String contentValue;

	/** Reads a line; a line with fewer fields has an empty content. */
	public TcpCommand(String line) {
		String[] fields = line.split("\t", 3);
		commandValue = fields[0];
		encBoolValue = fields.length > 1 && "1".equals(fields[1]);
		contentValue = fields.length > 2 ? fields[2] : "";
	}

	public String getCommandValue() {
		return commandValue;
	}

	public boolean getEncBoolValue() {
		return encBoolValue;
	}

	public String getContentValue() {
		return contentValue;
	}
}

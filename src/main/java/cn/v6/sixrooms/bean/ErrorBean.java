package cn.v6.sixrooms.bean;

/**
 * An error or notice the chat socket or an engine reports: the server's flag and the text to show.
 */
public class ErrorBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String flag;
	private String message;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}

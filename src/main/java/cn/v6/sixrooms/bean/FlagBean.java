package cn.v6.sixrooms.bean;

/**
 * A flag frame of the chat socket; "205" means the server closed the link.
 */
public class FlagBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String flag;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}

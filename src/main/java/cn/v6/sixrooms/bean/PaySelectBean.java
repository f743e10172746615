package cn.v6.sixrooms.bean;

/**
 * One choice of a payment list.
 */
public class PaySelectBean {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

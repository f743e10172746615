package cn.v6.sixrooms.bean;

/**
 * The live state of the room (typeID 105); 0 means the live has ended.
 */
public class LiveStateBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private int state;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}

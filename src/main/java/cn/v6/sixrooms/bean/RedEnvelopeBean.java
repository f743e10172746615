/*
 * A message bean carrying a list of SubRedBean entries, alongside the type id and time it inherits
 * from MessageBean.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class RedEnvelopeBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private List<SubRedBean> redList;

	public List<SubRedBean> getRedList() {
		return redList;
	}

	/**
	 * Stores the given list reference itself, so later changes to that list show through this
	 * bean.
	 */
	public void setRedList(List<SubRedBean> redList) {
		this.redList = redList;
	}
}

/*
 * A serializable pair of a gift id and a gift total, both stored as strings exactly as set, with
 * toString listing both for logs.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

public class RepertoryBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String giftID;
	/**
	 * The total stays text; callers needing a number must parse it themselves.
	 */
	private String gifTotal;
	public String getGiftID() {
		return giftID;
	}
	public void setGiftID(String giftID) {
		this.giftID = giftID;
	}
	public String getGifTotal() {
		return gifTotal;
	}
	public void setGifTotal(String gifTotal) {
		this.gifTotal = gifTotal;
	}
	@Override
	public String toString() {
		return "RepertoryBean [giftID=" + giftID + ", gifTotal=" + gifTotal + "]";
	}
}

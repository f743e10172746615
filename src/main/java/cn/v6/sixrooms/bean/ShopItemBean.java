package cn.v6.sixrooms.bean;

/**
 * The shop's goods.
 */
public class ShopItemBean {
	/** One kind of goods. */
	public static class Item {
		/** One offer of it: its price in coins (c) and how many days it lasts (d). */
		public static class ItemDetails {
			private String c;
			private String d;

			public String getC() {
				return c;
			}

			public void setC(String c) {
				this.c = c;
			}

			public String getD() {
				return d;
			}

			public void setD(String d) {
				this.d = d;
			}
		}
	}
}

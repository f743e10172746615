/*
 * Groups a list of gift beans under one category code and turns that code into a short display
 * label on demand.
 */
package cn.v6.sixrooms.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public class WrapGiftItem {
	/**
	 * 礼物类型，
	 * 1初级礼物、2中级礼物、3高级礼物、4豪华礼物、5贵族礼物、6特殊礼物、8趣味礼物、9套装礼物、10守护礼物、11伴舞礼物、12库存礼物
	 * */
	private String tag;
	/**
	 * Written only by getTagName; there is no setter for it.
	 */
	private String tagName;
	private ArrayList<GiftItemBean> giftItemBeans;
	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public ArrayList<GiftItemBean> getGiftItemBeans() {
		return giftItemBeans;
	}

	public void setGiftItemBeans(ArrayList<GiftItemBean> giftItemBeans) {
		this.giftItemBeans = giftItemBeans;
	}

	/**
	 * Recomputes the label from tag on each call and caches it in tagName; codes outside the
	 * table, such as "7", and null or empty tags leave the previous value, so the result is null
	 * unless an earlier call matched.
	 */
	public String getTagName() {
		if(!TextUtils.isEmpty(tag)){
			if("1".equals(tag)){
				tagName = "初级";
			}else if("2".equals(tag)){
				tagName = "中级";
			}else if("3".equals(tag)){
				tagName = "高级";
			}else if("4".equals(tag)){
				tagName = "豪华";
			}else if("5".equals(tag)){
				tagName = "贵族";
			}else if("6".equals(tag)){
				tagName = "特殊";
			}else if("8".equals(tag)){
				tagName = "趣味";
			}else if("9".equals(tag)){
				tagName = "套礼";
			}else if("10".equals(tag)){
				tagName = "守护";
			}else if("11".equals(tag)){
				tagName = "伴舞";
			}else if("12".equals(tag)){
				tagName = "库存";
			}
		}
		return tagName;
	}
	
}

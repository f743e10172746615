/*
 * Shows VIP shop offers as list rows, each with a price and a period in months taken from one
 * ItemDetails entry. The type string chosen at construction sets the background and text colour
 * for every row alike. getView inflates a new row on each call, so arg1 is not reused.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.ShopItemBean.Item.ItemDetails;

import java.util.List;

public class ShopVipAdapter extends BaseAdapter {

	List<ItemDetails> list;
	String type;
	private Context mContext;

	
	public ShopVipAdapter(List<ItemDetails> list, String type, Context mContext) {
		this.list = list;
		this.type = type;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View view = View.inflate(mContext, R.layout.phone_fragment_shop_item, null);
		TextView price = (TextView) view.findViewById(R.id.price);
		TextView period = (TextView) view.findViewById(R.id.period);
		// Only "pvip", "gvip" and "gcard" are matched; any other type, null included, keeps the
		// layout's own background and text colours.
		if ("pvip".equals(type)) {
			view.setBackgroundResource(R.drawable.rooms_third_shop_vip_purple_button_bg);
			price.setTextColor(mContext.getResources().getColor(R.color.shop_purple));
			period.setTextColor(mContext.getResources().getColor(R.color.shop_purple));
		} else if ("gvip".equals(type)) {
			view.setBackgroundResource(R.drawable.rooms_third_shop_vip_yellow_button_bg);
			price.setTextColor(mContext.getResources().getColor(R.color.shop_golden));
			period.setTextColor(mContext.getResources().getColor(R.color.shop_golden));
		} else if ("gcard".equals(type)) {
			view.setBackgroundResource(R.drawable.rooms_third_shop_vip_green_button_bg);
			price.setTextColor(mContext.getResources().getColor(R.color.shop_green));
			period.setTextColor(mContext.getResources().getColor(R.color.shop_green));
		}
		ItemDetails itemDetails = list.get(arg0);
		// The price is getC followed by a fixed text suffix.
		price.setText(itemDetails.getC()+"六币");
		// getD is parsed as a day count and divided by 30 with integer division, so "90" gives 3
		// and "45" gives 1. Text that is not a number throws NumberFormatException.
		int days = Integer.parseInt(itemDetails.getD())/30;
		period.setText(days+"个月");
		return view;
	}

	
}

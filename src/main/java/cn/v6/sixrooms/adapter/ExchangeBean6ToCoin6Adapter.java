/*
 * Binds a list of string maps to exchange rows, each with an image picked by row position, an
 * amount from key "c" and a price from key "w", both shown with digit grouping. Tapping a row's
 * exchange view passes that row's raw "w" string to the owning activity's exchange method. setList
 * only replaces the list reference and does not call notifyDataSetChanged itself.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.ui.phone.ExchangeBean6ToCoin6Activity;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.utils.DrawableResourceUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * bean6兑换coin6的ListView适配器
 */
public class ExchangeBean6ToCoin6Adapter extends BaseAdapter
{
	List<Map<String, String>>		list;
	ExchangeBean6ToCoin6Activity	context;
	private DecimalFormat df;
	
	public ExchangeBean6ToCoin6Adapter(List<Map<String, String>> list, ExchangeBean6ToCoin6Activity context)
	{
		super();
		this.list = list;
		this.context = context;
		// With "###,###", DecimalFormat groups digits in threes using the default locale's
		// separator, so 1234567 becomes "1,234,567" where that separator is a comma.
		df = new DecimalFormat("###,###");
	}
	
	public void setList(List<Map<String, String>> list)
	{
		this.list = list;
	}
	
	@Override
	public int getCount()
	{
		return list.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A fresh row is inflated and its four child views are looked up once. The holder is
		// attached by setTag further down on both paths, so a recycled row always carries one.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.phone_activity_exchange_bean6_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.get = (TextView) convertView.findViewById(R.id.get);
			holder.pay = (TextView) convertView.findViewById(R.id.pay);
			holder.exchange = (TextView) convertView.findViewById(R.id.exchange);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置图片
		int resourceByPosition = DrawableResourceUtils.getBean6ImageResourceByPosition(position);
		// A result of -1 means no image for this position, and the ImageView is then left as it
		// was.
		if (resourceByPosition != -1)
		{
			holder.image.setImageResource(resourceByPosition);
		}
		// 设置coin6
		String c = String.format(context.getString(R.string.exchange_item_howMuchYouWant), df.format(Integer.parseInt(list
				.get(position).get("c"))));
		// The text above came from Integer.parseInt on the "c" value, so a missing or non-integer
		// value throws. For example, "5000" is formatted as "5,000" and placed into the string
		// resource.
		holder.get.setText(c);
		// 设置bean6
		String w = String.format(context.getString(R.string.exchange_item_howMuchYouPay), df.format(Integer.parseInt(list
				.get(position).get("w"))));
		holder.pay.setText(w);
		// 兑换按钮
		holder.exchange.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The listener is replaced on every bind and reads the final position, so a
				// recycled view always exchanges its current row. It passes the unformatted "w"
				// value, not the grouped text.
				context.exchange(list.get(position).get("w"));
			}
		});
		convertView.setTag(holder);
		return convertView;
	}
	
	private static class ViewHolder
	{
		public ImageView image;
		public TextView get;
		public TextView pay;
		public TextView exchange;
	}
}

/*
 * Shows one text row per PaySelectBean, using its content as the row text. The bean list is held
 * by reference, so the count and items track it.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.PaySelectBean;

import java.util.List;

public class PaySelectAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<PaySelectBean> selectBeans;
	
	public PaySelectAdapter(Context context,List<PaySelectBean> beans){
		this.mContext = context;
		this.selectBeans = beans;
	}

	@Override
	public int getCount() {
		return selectBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return selectBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so an item's id changes if items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view is reused with its tagged holder only when it is a LinearLayout; any
		// other view is replaced by a freshly inflated row with a new holder.
		if (convertView != null&& convertView instanceof LinearLayout) {
			holder = (ViewHolder) convertView.getTag();
		}else{
			convertView = View.inflate(mContext, R.layout.phone_pay_select_item, null);
			holder = new ViewHolder();
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		}
		holder.tv_content.setText(selectBeans.get(position).getContent());
		
		return convertView;
	}
	
	
	static class ViewHolder{
		TextView tv_content;
	}

}

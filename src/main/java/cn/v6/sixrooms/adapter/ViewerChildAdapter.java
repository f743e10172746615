/*
 * Supplies the seven cells of the viewer action grid: the constructor fills a label list and a
 * drawable list in the same order, and getView pairs them by position into a public_menu_item
 * cell. The grid's click position is what ViewerAdapter passes to RoomActivity.viewerTabClick, so
 * the order of entries decides which action an index means.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;

import java.util.ArrayList;

public class ViewerChildAdapter extends BaseAdapter {

	private ArrayList<String> data;
	/**
	 * Must stay the same length and order as data, since getView reads both lists at the same
	 * position.
	 */
	private ArrayList<Drawable> drawable_2;
	private Context mContext;

	public ViewerChildAdapter(Context context){
		mContext = context;
		Resources res = context.getResources();
		data = new ArrayList<String>();
		data.add("公聊");
		data.add("私聊");
		data.add("查看资料");
		data.add("送礼物");
		data.add("禁言");
		data.add("解除禁言");
		data.add("踢出房间");

		drawable_2 = new ArrayList<Drawable>();
		drawable_2.add(res.getDrawable(R.drawable.rooms_third_chatting));
		drawable_2.add(res.getDrawable(R.drawable.rooms_third_chatting_private));
		drawable_2.add(res.getDrawable(R.drawable.rooms_third_data));
		drawable_2.add(res.getDrawable(R.drawable.rooms_third_gift));
		drawable_2.add(res.getDrawable(R.drawable.rooms_third_banned));
		drawable_2.add(res.getDrawable(R.drawable.rooms_third_not_banned));
		drawable_2.add(res.getDrawable(R.drawable.rooms_third_kick_out));
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, matching the fixed order of the lists.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView != null){
			// The holder on a recycled cell's tag already holds its label and image views.
			holder = (ViewHolder) convertView.getTag();
		}else{
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.public_menu_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			convertView.setTag(holder);
		}
		holder.name.setText(data.get(position));
		holder.pic.setImageDrawable(drawable_2.get(position));
		return convertView;
	}

	static class ViewHolder{
	    TextView name;
	    ImageView pic;
	}
}

package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserInfoBean;

import java.util.List;

/**
 * The names of the users one may chat to. The list is kept, not copied.
 */
public class RoomChatListAdapter extends BaseAdapter {
	private List<UserInfoBean> users;
	private Context mContext;

	public RoomChatListAdapter(List<UserInfoBean> users, Context context) {
		this.users = users;
		mContext = context;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name = (TextView) (convertView != null ? convertView
				: View.inflate(mContext, R.layout.phone_room_chat_list_item, null));
		name.setText(users.get(position).getUname());
		return name;
	}
}

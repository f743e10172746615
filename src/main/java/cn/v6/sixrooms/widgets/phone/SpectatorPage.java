package cn.v6.sixrooms.widgets.phone;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ViewerAdapter;
import cn.v6.sixrooms.adapter.ViewerChildAdapter;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.socket.ChatMsgSocket;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's viewers tab: the viewers, the managers or the guards, each row opening the actions on
 * that user (chat, profile, gift, mute, unmute, kick), which the room carries out.
 */
public class SpectatorPage extends RelativeLayout implements View.OnClickListener {
	public boolean isLoadingDate;
	private LinearLayout ll_spectator_page;
	private TextView tv_common_spectator_count, tv_manager_count, tv_guard_count;
	private final List<UserInfoBean> shown = new ArrayList<UserInfoBean>();
	private final ViewerAdapter adapter;
	private WrapUserInfo users;
	private int option = R.id.ll_common_spectator;
	ChatMsgSocket chatMsgSocket;

	public SpectatorPage(RoomActivity activity, WrapRoomInfo wrapRoomInfo, ChatMsgSocket chatMsgSocket) {
		super(activity);
		LayoutInflater.from(activity).inflate(R.layout.phone_room_spectator_page, this, true);
		ll_spectator_page = (LinearLayout) findViewById(R.id.ll_spectator_page);
		tv_common_spectator_count = (TextView) findViewById(R.id.tv_common_spectator_count);
		tv_manager_count = (TextView) findViewById(R.id.tv_manager_count);
		tv_guard_count = (TextView) findViewById(R.id.tv_guard_count);
		findViewById(R.id.ll_common_spectator).setOnClickListener(this);
		findViewById(R.id.ll_manager).setOnClickListener(this);
		findViewById(R.id.ll_guard).setOnClickListener(this);
		adapter = new ViewerAdapter(activity, shown, new ViewerChildAdapter(activity));
		((ExpandableListView) findViewById(R.id.lv_spectator)).setAdapter(adapter);
		setRoomInfo(wrapRoomInfo, chatMsgSocket);
	}

	public void setRoomInfo(WrapRoomInfo wrapRoomInfo, ChatMsgSocket chatMsgSocket) {
		this.chatMsgSocket = chatMsgSocket;
		updateSpectator(wrapRoomInfo.getWrapUserInfo());
	}

	public void updateSpectator(WrapUserInfo wrapUserInfo) {
		users = wrapUserInfo;
		tv_common_spectator_count.setText("(" + wrapUserInfo.getNum() + ")");
		tv_manager_count.setText("(" + size(wrapUserInfo.getAllAdmList()) + ")");
		tv_guard_count.setText("(" + size(wrapUserInfo.getSafeList()) + ")");
		show(option);
	}

	public void setSpectatorPageVisible(int visibility) {
		ll_spectator_page.setVisibility(visibility);
	}

	private static int size(List<UserInfoBean> list) {
		return list == null ? 0 : list.size();
	}

	/** The guards' rows show who of them is here (state 30). */
	private void show(int option) {
		this.option = option;
		List<UserInfoBean> list = option == R.id.ll_manager ? users.getAllAdmList()
				: option == R.id.ll_guard ? users.getSafeList() : users.getAllList();
		shown.clear();
		if (list != null) {
			shown.addAll(list);
		}
		adapter.state(option == R.id.ll_guard ? 30 : 0);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		show(v.getId());
	}
}

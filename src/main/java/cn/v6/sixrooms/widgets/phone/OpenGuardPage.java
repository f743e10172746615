package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.RoommsgBean;

/**
 * The guard page of the room's more menu: whether the user guards this room and until when, the
 * silver and the gold guard's privileges, and the way to recharge for one. The room answers
 * getGuardInfo with setRoomPrivateMsg and setGuard.
 */
public class OpenGuardPage extends RelativeLayout implements View.OnClickListener {
	private final RoomActivity mActivity;
	private TextView tv_guard_body_title, tv_guard_desc;
	private RoommsgBean roomPrivateMsg;

	public OpenGuardPage(Context context) {
		super(context);
		mActivity = (RoomActivity) context;
		LayoutInflater.from(context).inflate(R.layout.phone_room_open_guard_page, this, true);
		tv_guard_body_title = (TextView) findViewById(R.id.tv_guard_body_title);
		tv_guard_desc = (TextView) findViewById(R.id.tv_guard_desc);
		findViewById(R.id.tv_silver_guard).setOnClickListener(this);
		findViewById(R.id.tv_gold_guard).setOnClickListener(this);
		findViewById(R.id.tv_supply).setOnClickListener(this);
		findViewById(R.id.iv_title_close).setOnClickListener(this);
		getGuardInfo();
	}

	public void getGuardInfo() {
		mActivity.updateRoomGuardInfo();
	}

	public void setRoomPrivateMsg(RoommsgBean roomPrivateMsg) {
		this.roomPrivateMsg = roomPrivateMsg;
	}

	/** A guard sees the notice of the guard bought; anyone else is told how to become one. */
	public void setGuard(boolean isGuard) {
		tv_guard_body_title.setText(isGuard ? roomPrivateMsg.getContent() : getResources().getString(R.string.tip_not_guard));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_silver_guard) {
			tv_guard_desc.setText(R.string.guard_silver_privilege);
		} else if (id == R.id.tv_gold_guard) {
			tv_guard_desc.setText(R.string.guard_gold_privilege);
		} else if (id == R.id.tv_supply) {
			mActivity.startActivity(new Intent(mActivity, RechargeActivity.class));
		} else {
			setVisibility(View.GONE);
		}
	}
}

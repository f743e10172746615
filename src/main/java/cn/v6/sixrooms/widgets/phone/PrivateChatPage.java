/*
 * Hosts the private chat list inside a RelativeLayout built from its own layout; callers attach a
 * ChatRecordAdapter, jump to the newest row and toggle the page container's visibility.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ChatRecordAdapter;

public class PrivateChatPage extends RelativeLayout implements View.OnClickListener {
	private ListView lv_private_chat;

	private RelativeLayout ll_prichat_page;

	private Context mContext;

	public PrivateChatPage(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public PrivateChatPage(Context context) {
		super(context);
		// Attaching to this view makes the inflated views its children, so initUI's findViewById
		// lookups must run after this call.
		LayoutInflater.from(context).inflate(R.layout.phone_room_prichat_page,
				this, true);
		mContext = context;
		initUI();
		initData();
		initListener();
	}

	private void initData() {

	}

	private void initListener() {

	}

	private void initUI() {
		lv_private_chat = (ListView) findViewById(R.id.lv_private_chat);
		ll_prichat_page = (RelativeLayout) findViewById(R.id.ll_prichat_page);
	}

	public void onClick(View v) {
	}

	public void setSelection() {
		// Selects the last row, e.g. 5 records select position 4; the list field is set only by
		// the one-argument constructor.
		lv_private_chat.setSelection(lv_private_chat.getCount() - 1);
	}

	public void setAdapter(ChatRecordAdapter chatRecordAdapter) {
		lv_private_chat.setAdapter(chatRecordAdapter);
	}

	public void setFansPageVisible(int visibility) {
		ll_prichat_page.setVisibility(visibility);
	}

}

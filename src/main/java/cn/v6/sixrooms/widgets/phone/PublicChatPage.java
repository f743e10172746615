/*
 * Same structure for the public chat list: the one-argument constructor inflates its layout and
 * finds the list and container, and the setters then drive the adapter, scrolling and visibility.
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

public class PublicChatPage extends RelativeLayout implements View.OnClickListener {
	private ListView lv_public_chat;

	private Context mContext;

	private RelativeLayout ll_pubchat_page;

	public PublicChatPage(Context context, AttributeSet attr) {
		// Skips inflation and view lookup, so every view field stays null after this constructor.
		super(context, attr);
	}

	public PublicChatPage(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.phone_room_pubchat_page,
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
		lv_public_chat = (ListView) findViewById(R.id.lv_public_chat);
		ll_pubchat_page = (RelativeLayout) findViewById(R.id.ll_pubchat_page);
	}

	public void onClick(View v) {
	}

	public void setSelection() {
		// Skips the call when the views were never looked up; otherwise selects index count minus
		// one, e.g. 3 records give position 2.
		if (lv_public_chat != null) {
			lv_public_chat.setSelection(lv_public_chat.getCount() - 1);
		}
	}

	public void setAdapter(ChatRecordAdapter chatRecordAdapter) {
		lv_public_chat.setAdapter(chatRecordAdapter);
	}

	public void setFansPageVisible(int visibility) {
		ll_pubchat_page.setVisibility(visibility);
	}

}

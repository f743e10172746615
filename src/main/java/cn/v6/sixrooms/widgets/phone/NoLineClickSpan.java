/*
 * Makes a nickname in a room message clickable without an underline; a click picks the message's
 * sender or receiver according to type, loads their id, name and room id into a UserInfoBean, and
 * asks the hosting RoomActivity to show the user menu.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.UserInfoBean;

/**
 * 无下划线的可点击昵称，点击后弹出用户菜单
 *
 */
public class NoLineClickSpan extends ClickableSpan {
	private String text;
	public boolean showBgColor;
	private TextPaint tp;
	private RoommsgBean roomBean;
	private UserInfoBean info;
	private int type = 0; // 0: 点击发送者，1: 点击接收者
	private Context mContext;
	private View myWidget;
	private static final String TAG = NoLineClickSpan.class.getSimpleName();

	public NoLineClickSpan(Context context, RoommsgBean roomBean, int type) {
		this.mContext = context;
		this.roomBean = roomBean;
		this.type = type;
	}

	@Override
	public void onClick(View widget) {
		CharSequence context = ((TextView) widget).getText();
		int start = ((TextView) widget).getSelectionStart();
		int end = ((TextView) widget).getSelectionEnd();
		// Selection bounds of -1 mean there is no selection, so the click is ignored; otherwise
		// the selected word becomes the menu's title.
		if (start != -1 && end != -1) {
			CharSequence selectedWord = context.subSequence(start, end);
			// Clicking the literal "我" opens no menu.
			if (!"我".equals(selectedWord.toString())) {
				info = new UserInfoBean();
				// 房间内点击哪个人
				if (type == 0) { // 点击发送者的昵称
					info.setUid(roomBean.getFid());
					info.setUname(roomBean.getFrom());
					info.setUrid(roomBean.getFrid());

				} else if (1 == type) { // 点击接收者的昵称
					info.setUid(roomBean.getToid());
					info.setUname(roomBean.getTo());
					info.setUrid(roomBean.getTorid());
				}
				((RoomActivity) mContext).setUserInfo(info);
				((RoomActivity) mContext).showPublicMenu(selectedWord.toString());
			}
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(mContext.getResources().getColor(
				R.color.pad_room_anchor_name_tv_roomnum_color));
		ds.setUnderlineText(false); // set to false to remove underline
	}
}

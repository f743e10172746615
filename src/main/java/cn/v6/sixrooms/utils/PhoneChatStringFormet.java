package cn.v6.sixrooms.utils;

import android.content.Context;
import android.text.Spannable;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.widgets.phone.NoLineClickSpan;

/**
 * A chat line of the phone room: ChatStringFormet's line, on whose sender's and receiver's names
 * a tap opens the user menu.
 */
public class PhoneChatStringFormet {

	public static Spannable TextViewShowType(RoommsgBean roommsgBean, Context context, String fid, RoomActivity.Chat chat) {
		Spannable spannable = ChatStringFormet.TextViewShowType(roommsgBean, context);
		String text = spannable.toString();
		String from = roommsgBean.getFrom();
		int fromStart = Utility.ifNullStr(from) ? -1 : text.indexOf(from);
		if (fromStart != -1) {
			spannable.setSpan(new NoLineClickSpan(context, roommsgBean, 0), fromStart, fromStart + from.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		String to = roommsgBean.getTo();
		int toStart = Utility.ifNullStr(to) ? -1 : text.indexOf(to, fromStart == -1 ? 0 : fromStart + from.length());
		if (toStart != -1) {
			spannable.setSpan(new NoLineClickSpan(context, roommsgBean, 1), toStart, toStart + to.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}

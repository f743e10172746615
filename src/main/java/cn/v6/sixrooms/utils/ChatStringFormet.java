/*
 * Builds the styled chat line for one room message. The text reads "time name(rid)说：content", or
 * "time name(rid)对to(rid)说：content" when there is a recipient. PhoneSmileyParser adds smiley
 * spans, names are painted blue and shown rids red. Gift messages use 向 and 送 as connectors and
 * get a rose image on the last "*". System messages (typeID "-1") end with a "*" that becomes the
 * mRedSourceId image when that id is set. Every span position comes from the lengths of these
 * pieces, so the text and the offsets must change together.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.RoommsgBean;

/**
 * 格式化聊天文字
 *
 */
public class ChatStringFormet {
	
	/**
	 * Rids strictly between these two bounds get no parenthesised suffix; see hasRid.
	 */
	private static final int mMinUIID = 30000000;

	private static final int mMaxUIID = 80000000;
	
	/**
	 * Drawable id for the system-message image; 0 means no image is drawn, and nothing in this
	 * class assigns it.
	 */
	public static int mRedSourceId;

	public static Spannable TextViewShowType(RoommsgBean roommsgBean, Context context){
		PhoneSmileyParser mPhoneSmileyParser;
		GiftItemBean giftItemBean = roommsgBean == null ? null : roommsgBean.getGiftItemBean();
		mPhoneSmileyParser = PhoneSmileyParser.getInstance(GlobleValue.mContext);
		//定义 ShowType
		Spannable spannable = null;
		//颜色
		int color_blue = context.getResources().getColor(R.color.pad_room_anchor_name_tv_roomnum_color);
    	int color_red = context.getResources().getColor(R.color.red);
		
		if(!Utility.ifNullObject(roommsgBean)){
			//typeid值（-1为系统消息）
			String typeID = roommsgBean.getTypeID();
			//需要显示内容
			String content = roommsgBean.getContent();
			//表示从哪里来的名称
			String from = roommsgBean.getFrom();
			//表示从哪里来的rid
			String frid = roommsgBean.getFrid();
			//表示去哪里
			String to =  roommsgBean.getTo();
			//表示去哪里的rid
			String torid = roommsgBean.getTorid();
			//时间
			String tm = roommsgBean.getTm();
			// A time without a colon gets three zeros appended before DateUtil formats it as an
			// hour.
			if(!tm.contains(":")){
				tm = DateUtil.getHourTime(tm+"000");
			}
			
			//============================定义 对与说 ReqString====================================
			//对
			String _duiString = "对";
			//说
			String _shuoString = "说：";
			if(giftItemBean!=null){
				_duiString = "向";
				_shuoString = "送";
			}
			// Integer.parseInt throws NumberFormatException on a non-numeric rid. For example,
			// frid "12345" passes hasRid and yields "(12345)", while "50000000" yields no suffix.
			boolean _isFromRid = hasRid(Utility.ifNullStr(frid)?-1:Integer.parseInt(frid));
			//frid的
			String fridString = "";
			if(_isFromRid){
				fridString = "(";
				fridString +=frid +")";
			}
			boolean _isToRid = hasRid(Utility.ifNullStr(torid)?-1:Integer.parseInt(torid));
			//torid的
			String toridString = "";
			if(_isToRid){
				toridString = "(";
				toridString +=torid +")";
			}
			//============================普通消息====================================
			String _fromString = tm +" "+ from + fridString;
			//拼接 
			String _string = "";
			//isChecktoString
			boolean isChecktoString = false;
			// Without a recipient, a system message ends with a "*" placeholder that the image
			// replaces below.
			if(Utility.ifNullStr(to)){
				if("-1".equals(typeID)){//-1是系统消息
					isChecktoString = false;
					_string = _fromString+": "+content+"*";
					//如果有type值为-1 则在最后加个图片 在下面处理
					
				}else{
					isChecktoString = false;
					_string = _fromString+_shuoString+content;
				}
			}else{
				isChecktoString = true;
				_string = _fromString+_duiString+to+toridString+_shuoString+content;
			}
			if(isChecktoString){
				spannable = mPhoneSmileyParser.addSmileySpans(_string, roommsgBean.getPriv(),roommsgBean.getProp());
				// The name starts after the time and the joining space; tm "12:30" puts it at
				// index 6.
				int fromStart = tm.length() + 1;
				if(Utility.ifNullStr(fridString) || !_isFromRid){
					//fromRid为空或者fromID小于30000000 则
					if(giftItemBean==null || giftItemBean.getFrid()!=0){
						spannable.setSpan(new ForegroundColorSpan(color_blue), fromStart, fromStart + from.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}else{
					// Blue runs from the name start up to the "(" of fridString, and red covers
					// the parenthesised rid.
					spannable.setSpan(new ForegroundColorSpan(color_blue), fromStart, _string.indexOf(fridString),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannable.setSpan(new ForegroundColorSpan(color_red),_string.indexOf(fridString), _string.indexOf(fridString) + fridString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// The recipient starts after the sender part and the connector: "12:30 Ann" (9
				// chars) plus "对" puts it at index 10.
				int toStart = _fromString.length() + _duiString.length();
				if(Utility.ifNullStr(torid) || !_isToRid){
					//torid为空或者torid小于30000000 则torid的字段显示蓝色
					if(giftItemBean==null || giftItemBean.getFrid()!=0){
						spannable.setSpan(new ForegroundColorSpan(color_blue), toStart, toStart + to.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}else{
					spannable.setSpan(new ForegroundColorSpan(color_blue), toStart, toStart + to.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannable.setSpan(new ForegroundColorSpan(color_red),toStart + to.length(), toStart + to.length() + toridString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}else{
				// System messages skip smiley parsing, and their trailing "*" is replaced by the
				// mRedSourceId bitmap, aligned to the baseline.
				if(typeID!=null && "-1".equals(typeID)){//-1是系统消息
					spannable = new SpannableStringBuilder(_string);
					if(mRedSourceId!=0){
						Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),mRedSourceId);
						spannable.setSpan(new ImageSpan(context,bitmap,ImageSpan.ALIGN_BASELINE), _string.length()-1, _string.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}else{
					spannable = mPhoneSmileyParser.addSmileySpans(_string, roommsgBean.getPriv(),roommsgBean.getProp());
				}
				int fromStart = tm.length() + 1;
				if(Utility.ifNullStr(fridString) || !_isFromRid){
					//fromRid为空或者fromID小于30000000 则
					spannable.setSpan(new ForegroundColorSpan(color_blue), fromStart, fromStart + from.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else{
					spannable.setSpan(new ForegroundColorSpan(color_blue), fromStart, _string.indexOf(fridString),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannable.setSpan(new ForegroundColorSpan(color_red),_string.indexOf(fridString), _string.indexOf(fridString) + fridString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			// The rose drawable, found by name, covers the last "*" in the assembled string.
			if(giftItemBean!=null){
				//在最后一个 * 处添加玫瑰图片
				ImageSpan giftIcon = new ImageSpan(context,getResId(context,"gift_rose_small"),ImageSpan.ALIGN_BASELINE);
				int start = _string.lastIndexOf("*");
				spannable.setSpan(giftIcon, start,start+1,
						Spannable.SPAN_MARK_MARK);
		    }
		}
		return spannable;
	}
	
	
	private static boolean hasRid(int rid){
		// True for nonzero rids at or below 30000000 or at or above 80000000: 12345 and 90000000
		// pass, while 50000000 and 0 fail.
		return rid != 0 && (rid <= mMinUIID || rid >= mMaxUIID);
	}
	/**
	 * 得到已存在drawable的id
	 * @param giftPic   名称
	 */
	private static int getResId(Context context, String giftPic) {
		// getIdentifier returns 0 when the app package has no drawable with that name.
		return context.getResources().getIdentifier(giftPic, "drawable",
				context.getPackageName());
	}
}

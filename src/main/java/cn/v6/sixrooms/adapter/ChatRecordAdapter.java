/*
 * Renders chat-record rows in a list, one RoommsgBean per row, through the standard BaseAdapter
 * recycling pattern. getView builds the text of a message with no fid itself: a time prefix, an
 * optional guard badge image, the content and, for some message types, colour or click spans. It
 * also shows or hides a car panel chosen by getCarType. A message with a fid is formatted by
 * PhoneChatStringFormet instead. The shared mHolder field always points at the holder of the row
 * being bound.
 */
package cn.v6.sixrooms.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.BadgeBean;
import cn.v6.sixrooms.bean.CarBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.utils.DateUtil;
import cn.v6.sixrooms.utils.PhoneChatStringFormet;
import cn.v6.sixrooms.utils.Utility;

import java.util.List;

/**
 * 聊天记录 展示
 *
 */
public class ChatRecordAdapter extends BaseAdapter {
	/**
	 * LOGTAG
	 */
	protected static final String TAG = ChatRecordAdapter.class.getSimpleName();
	private LayoutInflater mInflater;
	/**
	 * Kept by reference, not copied, so getCount and getView always read the list as it is now.
	 */
	private List<RoommsgBean> mChatItem;
	/**
	 * Holder of the row being bound; each getView call overwrites it before use.
	 */
	private ChatRecordAdapter.ViewHolder mHolder;
	Context mContext;
	private RoomActivity.Chat chatType;
	/**
	 * Passed unchanged, with chatType, to PhoneChatStringFormet for rows that carry a fid.
	 */
	private String mFid;
	
	public ChatRecordAdapter(List<RoommsgBean> obj, Context context,String fid,
			@SuppressWarnings("static-access") RoomActivity.Chat chatType) {
		mChatItem = obj;
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mFid = fid;
		this.chatType=chatType;
	}

	@Override
	public int getCount() {
		return mChatItem.size();
	}

	@Override
	public Object getItem(int position) {
		return mChatItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoommsgBean bean = mChatItem.get(position);
		// Inflates the layout and caches its views in a ViewHolder tag only when no recycled view
		// is given; a recycled view reuses its tag.
		if (convertView == null) {
		    // 查找resource对应的view
			convertView = mInflater.inflate(R.layout.phone_room_chat_item_text, null);
			// 添加到holder保存
			mHolder = new ViewHolder();
			// 查找view
			mHolder.mChatItemTV = ((TextView) convertView.findViewById(R.id.phone_room_chat_item_tv));
			mHolder.rl = (RelativeLayout) convertView.findViewById(R.id.phone_room_rl);
			mHolder.ivCar=(ImageView) convertView.findViewById(R.id.iv_car);
			mHolder.ivLogo=(ImageView) convertView.findViewById(R.id.iv_logo);
			mHolder.tvId=(TextView) convertView.findViewById(R.id.tv_id);
			mHolder.tvType=(TextView) convertView.findViewById(R.id.tv_type);
			// 给converView保存
			convertView.setTag(mHolder);
		} else {
			// 如果有convertView取出保存的Holder
			mHolder = (ViewHolder) convertView.getTag();
		}		
		// Needed so ClickableSpan ranges in the text respond to taps.
		mHolder.mChatItemTV.setMovementMethod(LinkMovementMethod.getInstance());
		// An empty fid selects the locally built format; otherwise the else branch hands the row
		// to PhoneChatStringFormet.
		if (Utility.ifNullStr(bean.getFid())) { // 普通聊天
			String tm = bean.getTm();
			// A time without ":" is passed on with three zeros appended, so "1400000000" becomes
			// "1400000000000".
			if(!tm.contains(":")){
				tm = DateUtil.getHourTime(tm + "000");
			}		
			String silverSP = "";
			String goldSP = "";				
			BadgeBean badgeBean = bean.getBadgeBean();
			// A recycled row may still show another message's car panel, so every path that shows
			// no car sets rl to GONE.
			if(badgeBean != null){
				String priv = badgeBean.getPriv();
				if(priv != null){
				// The priv checks run in order, so at most one of silverSP and goldSP is
				// non-empty; silver wins if both codes are present.
				if(priv.contains("7569")){
					silverSP = " #silver";
				}else if(priv.contains("7570")){
					goldSP = " #golg";
				}
				}
				String png = badgeBean.getPngcar();
				// A png of "0" or empty means no car; a non-numeric value makes parseInt throw.
				if(!TextUtils.isEmpty(png)&&!png.equals("0")){
					CarBean carBean=getCarType(Integer.parseInt(png), badgeBean.getRid());
					if (carBean!=null) {
						mHolder.rl.setVisibility(View.VISIBLE);
						mHolder.ivCar.setBackgroundResource(carBean.getCar());
						mHolder.tvId.setText(carBean.getRid());
						mHolder.tvType.setText(carBean.getCarName());
						mHolder.ivLogo.setBackgroundResource(carBean.getCarLogo());
					} else if (mHolder.rl.getVisibility()==View.VISIBLE) {
						mHolder.rl.setVisibility(View.GONE);
					}
				}else{
					if (mHolder.rl.getVisibility()==View.VISIBLE) {
						mHolder.rl.setVisibility(View.GONE);
					}
				}
			}else{
				if (mHolder.rl.getVisibility()==View.VISIBLE) {
					mHolder.rl.setVisibility(View.GONE);
					}
			}
		
			// Example: tm "12:30" and silverSP " #silver" give "12:30  #silver " followed by the
			// content; the marker's space sits at index 6.
			String firstString = tm + " " + silverSP + goldSP + " "
					+ Utility.Utility(bean.getContent());
			if ("901".equals(bean.getTypeID())) {// 玩家进入房间判断，开通黄金守护和白银守护的priv不同						
				
				SpannableStringBuilder stringBuilder = new SpannableStringBuilder(firstString);
				// Greys the time prefix, then makes everything after it, including the badge and
				// content, one click target opening room frid.
				stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gift_page_gray_text)), firstString.indexOf(tm), firstString.indexOf(tm) + tm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);           
				stringBuilder.setSpan(typeClick(bean.getFrid()), tm.length(), stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if(!Utility.ifNullStr(silverSP)) {
					// Skipping the marker's leading space, the span covers "#silver", 7 to 14 in
					// the example above, and draws the badge in its place; the 1 aligns it to the
					// baseline.
					stringBuilder.setSpan(new ImageSpan(mContext, R.drawable.rooms_third_guard_silver_big, 1), firstString.indexOf(silverSP) + 1, firstString.indexOf(silverSP) + silverSP.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				} else if(!Utility.ifNullStr(goldSP)) {
					stringBuilder.setSpan(new ImageSpan(mContext, R.drawable.rooms_third_guard_gold_big, 1), firstString.indexOf(goldSP) + 1, firstString.indexOf(goldSP) + goldSP.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				mHolder.mChatItemTV.setText(stringBuilder);
			
			} else if ("-2".equals(bean.getTypeID())) {
				
				if(!Utility.ifNullStr(silverSP)) {					
					SpannableStringBuilder firstStrBuilder = new SpannableStringBuilder(firstString);         
					ImageSpan imgSpan = new ImageSpan(mContext, R.drawable.rooms_third_guard_silver_big, 1);
					firstStrBuilder.setSpan(imgSpan, firstString.indexOf(silverSP) + 1, firstString.indexOf(silverSP) + silverSP.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);          
					mHolder.mChatItemTV.setText(firstStrBuilder, TextView.BufferType.SPANNABLE);									
				} else if(!Utility.ifNullStr(goldSP)) {					
					SpannableStringBuilder firstStrBuilder = new SpannableStringBuilder(firstString);          
					ImageSpan imgSpan = new ImageSpan(mContext, R.drawable.rooms_third_guard_gold_big, 1);
					firstStrBuilder.setSpan(imgSpan, firstString.indexOf(goldSP) + 1, firstString.indexOf(goldSP) + goldSP.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);          
					mHolder.mChatItemTV.setText(firstStrBuilder, TextView.BufferType.SPANNABLE);									
				} else {							
					mHolder.mChatItemTV.setText(firstString); 	
				}
				
			
			} else {
				SpannableStringBuilder firstStrBuilder = new SpannableStringBuilder(firstString); 	
				
				// Colours red from the last "(" to the end, so content ending in "(5)" shows "(5)"
				// in red; a string with no "(" gets no colour.
				if(firstString.lastIndexOf("(") != -1) {
					firstStrBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), firstString.lastIndexOf("("), firstString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);				
				}
				if(!Utility.ifNullStr(silverSP)) {					
					 
					ImageSpan imgSpan = new ImageSpan(mContext, R.drawable.rooms_third_guard_silver_big, 1);
					firstStrBuilder.setSpan(imgSpan, firstString.indexOf(silverSP) + 1, firstString.indexOf(silverSP) + silverSP.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);			
					
				} else if(!Utility.ifNullStr(goldSP)) {					
					
					ImageSpan imgSpan = new ImageSpan(mContext, R.drawable.rooms_third_guard_gold_big, 1);
					firstStrBuilder.setSpan(imgSpan, firstString.indexOf(goldSP) + 1, firstString.indexOf(goldSP) + goldSP.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);			
					
				}
				mHolder.mChatItemTV.setText(firstStrBuilder, TextView.BufferType.SPANNABLE); 
			}
		} else { // 超管和主播魅力值提升显示			
			if (mHolder.rl.getVisibility()==View.VISIBLE) {
				mHolder.rl.setVisibility(View.GONE);
			}		
			Spannable spannable = PhoneChatStringFormet.TextViewShowType(bean, mContext, mFid,chatType);
			// Only a non-null result replaces the text of the row.
			if (!Utility.ifNullObject(spannable)) {
				mHolder.mChatItemTV.setText(spannable);
			}
		}
		return convertView;
	}

	/**
	 * Click handler for type 901 rows. mContext must be an Activity or the cast throws. The
	 * current screen is finished before RoomActivity is started with the given rid and the partner
	 * name and uid from GlobleValue.
	 */
	private ClickableSpan typeClick(final String rid) {
		ClickableSpan clickable = new ClickableSpan() {			
			@Override
			public void onClick(View widget) {
				((Activity) mContext).finish();
				Intent intent = new Intent(mContext, RoomActivity.class);	
				Bundle bundle = new Bundle();
				bundle.putString("rid", rid);
				bundle.putString("nickname", GlobleValue.partnerName);
				bundle.putString("uid", GlobleValue.partnerUid);				
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}

		
		};
		return clickable;
	
	}

	/**
	 * Maps the numeric car code, 7576 to 7587, to a bean holding the car drawable, logo, display
	 * name and rid. Any other code returns null, and the caller then hides the car panel.
	 */
	private CarBean getCarType(int png,String rid) {
		CarBean carBean=new CarBean();
		switch (png) {
		case 7576:
			carBean.setCar(R.drawable.rooms_third_bugattiveyron);
			carBean.setCarLogo(R.drawable.rooms_third_bugattiveyron_logo);
			carBean.setCarName("布加迪威航");
			carBean.setRid(rid);
			break;
		case 7577:
			carBean.setCar(R.drawable.rooms_third_lamborghini);
			carBean.setCarLogo(R.drawable.rooms_third_lamborghini_logo);
			carBean.setCarName("兰博基尼");
			carBean.setRid(rid);
			break;
		case 7578:
			carBean.setCar(R.drawable.rooms_third_ferrari);
			carBean.setCarLogo(R.drawable.rooms_third_ferrari_logo);
			carBean.setCarName("法拉利");
			carBean.setRid(rid);
			break;
		case 7579:
			carBean.setCar(R.drawable.rooms_third_astonmatin);
			carBean.setCarLogo(R.drawable.rooms_third_astonmatin_logo);
			carBean.setCarName("阿斯顿马丁");
			carBean.setRid(rid);
			break;
		case 7580:
			carBean.setCar(R.drawable.rooms_third_landrover);
			carBean.setCarLogo(R.drawable.rooms_third_landrover_logo);
			carBean.setCarName("路虎揽胜");
			carBean.setRid(rid);
			break;
		case 7581:
			carBean.setCar(R.drawable.rooms_third_volvo);
			carBean.setCarLogo(R.drawable.rooms_third_volvo_logo);
			carBean.setCarName("沃尔沃XC90");
			carBean.setRid(rid);
			break;
		case 7582:
			carBean.setCar(R.drawable.rooms_third_gallop);
			carBean.setCarLogo(R.drawable.rooms_third_gallop_logo);
			carBean.setCarName("奔驰E");
			carBean.setRid(rid);
			break;
		case 7583:
			carBean.setCar(R.drawable.rooms_third_lexus);
			carBean.setCarLogo(R.drawable.rooms_third_lexus_logo);
			carBean.setCarName("雷克萨斯ES");
			carBean.setRid(rid);
			break;
		case 7584:
			carBean.setCar(R.drawable.rooms_third_camry);
			carBean.setCarLogo(R.drawable.rooms_third_camry_logo);
			carBean.setCarName("凯美瑞");
			carBean.setRid(rid);
			break;
		case 7585:
			carBean.setCar(R.drawable.rooms_third_mazda);
			carBean.setCarLogo(R.drawable.rooms_third_mazda_logo);
			carBean.setCarName("马自达");
			carBean.setRid(rid);
			break;
		case 7586:
			carBean.setCar(R.drawable.rooms_third_hondafit);
			carBean.setCarLogo(R.drawable.rooms_third_hondafit_logo);
			carBean.setCarName("飞度");
			carBean.setRid(rid);
			break;
		case 7587:
			carBean.setCar(R.drawable.rooms_third_peugeot307);
			carBean.setCarLogo(R.drawable.rooms_third_peugeot307_logo);
			carBean.setCarName("标志307");
			carBean.setRid(rid);
			break;

		default:
			carBean=null;
			break;
		}
		return carBean;
	}

	/**
	 * Caches the views looked up from one inflated row so recycled rows skip findViewById; rl is
	 * the car panel holding the car, logo, id and type views.
	 */
	static class ViewHolder {
		public TextView mChatItemTV;
		private RelativeLayout rl;
		private ImageView ivCar,ivLogo;
		private TextView tvId,tvType;

	}
}

/*
 * Builds the in-room gift panel, where the user picks a gift and a count and sends it publicly or
 * anonymously over the room activity's chat socket. The Context constructor inflates the layout,
 * binds views in initUI, and then runs initData, which fills the six-coin balance, loads gifts
 * asynchronously into the list adapter and builds the count popup. initListener must run after
 * initData, because it registers on the adapter and popup that initData creates. A gift selection
 * sets mCurrentGift and refreshes the preview through updateGift, and the send click reads the
 * count back from the label text. showGift applies a gift event: it plays its animation, lowers
 * the shared GlobleValue.mUserBeans balance when the sender is the current user, and lowers the
 * activity's repertory stock for tag "12" gifts.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sdk.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.GiftListAdapter;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.engine.ReadGiftEngine;
import cn.v6.sixrooms.engine.ShowGiftEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.GiftEncUtils;
import cn.v6.sixrooms.utils.LogTool;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物页面
 */
public class GiftPage extends RelativeLayout implements View.OnClickListener {
	/**
	 * Adapter built over mWrapGiftItems, so refilling that list and calling notifyDataSetChanged
	 * is how loaded gifts reach the screen.
	 */
	GiftListAdapter giftListAdapter;

	private Context mContext;
	TextView tv_gift_count;
	/** 礼物图片*/
	private ImageView iv_gift_pic;
	private Button but_give_gift, but_gift_close;
	TextView tv_coin6;
	private TextView tv_gift_name;
	private TextView tv_gift_live_name;
	private TextView tv_ist_select_gift;
	public ImageView iv_gift_arrow;// 发送礼物箭头
	ImageView rechargeArrowIcon;// 充值箭头
	TextView rechargeText;
	
	private StickyListHeadersListView lv_gift_list;
	/**
	 * Gift list container, made visible again by recover.
	 */
	public GiftListPage rl_gift_list1;
	private ShowGiftEngine showGiftEngine;

	/**
	 * Backing list shared with giftListAdapter; the load callback clears and refills this same
	 * instance rather than replacing it.
	 */
	ArrayList<WrapGiftItem> mWrapGiftItems;
	/**
	 * Null until the user taps a gift; the count and send clicks show the empty-gift dialog while
	 * it is null.
	 */
	GiftItemBean mCurrentGift;
	public int mAnimType = -1;
	
	private DialogUtils mDialogUtils;
	private UserInfoEngine userInfoEngine;
	private WrapRoomInfo wrapRoomInfo;
	public LinearLayout ll_gift_page;
	
	private Dialog AnonymDialog;
	/**
	 * Set through setName; a non-empty mid becomes the gift recipient in place of the room id, and
	 * a non-empty name replaces the room alias in the recipient label.
	 */
	private String mid, name;
	// true：公开， false：匿名
	boolean isOpenSend = true;
	// 公开送礼匿名送礼按钮
	TextView openOrAnonymTv;
	
	LinearLayout ll_recharge;
	RoomActivity mActivity;

	public GiftPage(Context context) {
		super(context);
		// The context must be a RoomActivity, otherwise this cast throws ClassCastException; room
		// info, the chat socket and the repertory data all come from it.
		mActivity = (RoomActivity) context;

		// Attaches the inflated layout to this view, so the findViewById calls in initUI resolve
		// against it.
		LayoutInflater.from(context).inflate(R.layout.phone_room_gift_page,this, true);
		mContext = context;
		wrapRoomInfo = mActivity.wrapRoomInfo;
		// Order matters: views must be bound before initData writes to them, and listeners need
		// the adapter and popup that initData builds.
		initUI();
		initData();
		initListener();

	}
	
	private DensityUtil densityUtil;
	
	/**
	 * This constructor inflates nothing and leaves mActivity and every view null, so the methods
	 * that use them work only on instances made with the single-argument constructor.
	 */
	public GiftPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initUI() {
		ll_gift_page = (LinearLayout) findViewById(R.id.ll_gift_page);
		rl_gift_list1 = (GiftListPage) findViewById(R.id.rl_gift_list);
		iv_gift_arrow = (ImageView) findViewById(R.id.iv_gift_arrow);
		tv_gift_count = (TextView) findViewById(R.id.tv_gift_count);

		but_give_gift = (Button) findViewById(R.id.but_send_gift);
		tv_coin6 = (TextView) findViewById(R.id.tv_coin6);

		lv_gift_list = (StickyListHeadersListView) findViewById(R.id.lv_gift_list);
		but_gift_close = (Button) findViewById(R.id.but_gift_close);
		
		iv_gift_pic = (ImageView) findViewById(R.id.iv_gift_pic);
		tv_gift_name = (TextView) findViewById(R.id.tv_gift_name);
		tv_ist_select_gift = (TextView) findViewById(R.id.tv_ist_select_gift);
		
		tv_gift_live_name = (TextView)findViewById(R.id.tv_gift_live_name);
		iv_gift_arrow = (ImageView) findViewById(R.id.iv_gift_arrow);
		
		rechargeArrowIcon = (ImageView) findViewById(R.id.recharge_arrow_icon);
		ll_recharge = (LinearLayout) findViewById(R.id.ll_recharge);
		rechargeText = (TextView) findViewById(R.id.recharge_text);
		
		openOrAnonymTv = (TextView) findViewById(R.id.tv_open_or_anonym);
		
	}
	
	/**
	 * 设置剩余多少六币
	 */
	public void setRemain6coin(String i) {
		// Shows the text exactly as given, without the "六币" suffix that initData and init append.
		tv_coin6.setText(i);
	}

	private void initData() {
		// Takes the balance from the globally held user; with no user it shows "0个六币".
		if(GlobleValue.mUserBeans != null){
			tv_coin6.setText(GlobleValue.mUserBeans.getCoin6()+"六币");
		}else if(tv_coin6 != null){
			tv_coin6.setText("0个六币");
		}
	
		mWrapGiftItems = new ArrayList<WrapGiftItem>();
		giftListAdapter = new GiftListAdapter(mActivity, mWrapGiftItems);
		lv_gift_list.setAdapter(giftListAdapter);
    	
		// Loads all gifts off the UI path; only non-empty data replaces the list, while null or
		// empty data keeps the current items and shows a load-failure toast.
		new ReadGiftEngine(mActivity, new ReadGiftEngine.CallBack() {
			
			@Override
			public void handleData(ArrayList<WrapGiftItem> data) {
				if(data != null && data.size() != 0) {
					mWrapGiftItems.clear();
					mWrapGiftItems.addAll(data);
					giftListAdapter.notifyDataSetChanged();
				}else {
					Toast.makeText(mActivity, "加载礼物资源失败", Toast.LENGTH_SHORT).show();
				}
				
					
			}
		}).getAsyncAllGift();
		
		// The room alias is the default recipient label until a gift or a name changes it.
		if(wrapRoomInfo != null)
			tv_gift_live_name.setText(wrapRoomInfo.getRoominfoBean().getAlias());
		
		// Creates mNumberSelector and mNumberList, which initListener attaches listeners to.
		initGiftNumberSelector();
	}

	PopupWindow mNumberSelector;
	private ListView mNumberList;
	
	/**
	 * 礼物点选选择框项目
	 */
	class NumberBean {
		/** 选择的礼物个数*/
		int number;
		/** 选择的礼物个数描述*/
		String desc;

		public NumberBean(int number, String desc) {
			this.number = number;
			this.desc = desc;
		}

		public int getNumber() {
			return number;
		}
		public void setNumber(int number) {
			this.number = number;
		}
		public String getDesc() {
			return desc;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		
		@Override
		public String toString() {
			return "NumberBean [number=" + number + ", desc=" + desc + "]";
		}
		
	}

	/**
	 * Offers twelve fixed counts; each row shows desc, and a pick writes number plus "个" into
	 * tv_gift_count, the format that the send click parses back.
	 */
	private void initGiftNumberSelector() {
		// Number item list
		final List<NumberBean> list = new ArrayList<NumberBean>();
		list.add(new NumberBean(1, "1个"));
		list.add(new NumberBean(5, "5个"));
		list.add(new NumberBean(10, "10个"));
		list.add(new NumberBean(20, "20个"));
		list.add(new NumberBean(50, "V(50个)"));
		list.add(new NumberBean(99, "心(99个)"));
		list.add(new NumberBean(100, "笑脸(100个)"));
		list.add(new NumberBean(300, "LOVE(300个)"));
		list.add(new NumberBean(520, "爱之箭(520个)"));
		list.add(new NumberBean(999, "比翼双飞(999个)"));
		list.add(new NumberBean(1314, "一生一世(1314个)"));
		list.add(new NumberBean(3344, "生生世世(3344个)"));
		// Popup window item list
		mNumberList = new ListView(mActivity);
		mNumberList.setDivider(null);
		mNumberList.setVerticalScrollBarEnabled(false);
		mNumberList.setBackgroundResource(R.drawable.rooms_third_select_window_bg);
		// Popup window
		densityUtil = new DensityUtil(mActivity);
		// The popup is 120×130 dp and focusable; with outside touch enabled and a background
		// drawable set, a tap outside it dismisses it.
		mNumberSelector = new PopupWindow(mNumberList,DensityUtil.dip2px(120), DensityUtil.dip2px(130), true);
		mNumberSelector.setOutsideTouchable(true);
		mNumberSelector.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		mNumberList.setAdapter(new BaseAdapter() {
			@Override
			public long getItemId(int position) {
				return position;
			}
			@Override
			public Object getItem(int position) {
				return list.get(position);
			}
			@Override
			public int getCount() {
				return list.size();
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses convertView when given and resets color, gravity, padding and size on
				// every call, so a recycled row never keeps stale styling.
				TextView tv = convertView == null ? new TextView(mActivity)
						: (TextView) convertView;
				tv.setTextColor(Color.BLACK);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(0, DensityUtil.dip2px(2), 0, 0);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				tv.setText(list.get(position).getDesc());
				return tv;
			}
		});
	}

	private void initListener() {
		tv_gift_count.setOnClickListener(this);
		but_give_gift.setOnClickListener(this);
		but_gift_close.setOnClickListener(this);
		ll_recharge.setOnClickListener(this);
		
		openOrAnonymTv.setOnClickListener(this);
		
		// Any gift tap stores the bean and redraws the preview and recipient label.
		giftListAdapter.setOnSelectedListener(new GiftListAdapter.OnSelectedListener() {
			@Override
			public void onSelected(GiftItemBean giftBean) {
				mCurrentGift = giftBean;
					updateGift();
			}
		});
		
		mNumberSelector.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		
		// Dismisses first, then shows the chosen count; for example the 520 row sets the label to
		// "520个".
		mNumberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				mNumberSelector.dismiss();
				NumberBean bean = (NumberBean) parent
						.getItemAtPosition(position);
				tv_gift_count.setText(bean.getNumber() + "个");
			}
		});
		
		// Only toggles the selected state for a pressed look; returning false leaves the event to
		// the view, so the click listener still fires.
		ll_recharge.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rechargeArrowIcon.setSelected(true);
					rechargeText.setSelected(true);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					rechargeArrowIcon.setSelected(false);
					rechargeText.setSelected(false);
					break;
				default:
					break;
				}
				return false;
			}
		});
	}
	
	/**
	 * 更新礼物
	 */
	final void updateGift() {
		// Decodes the gift's large image at scale 1.0 for the preview.
		Bitmap bitmap = GiftEncUtils.getInstance().getGiftByFileName(mCurrentGift.getLargeName(), 1.0f);
		tv_ist_select_gift.setText(mActivity.getResources().getString(R.string.str_selected_gift));

		// The id must be numeric, otherwise parseInt throws NumberFormatException here.
		int id = Integer.parseInt(mCurrentGift.getId());
		tv_gift_name.setText(mCurrentGift.getName());
		// Ids 99, 98 and 430 carry fixed group labels that override any chosen name; for example
		// id 98 shows "主播和房管". Otherwise the chosen name is used, then the room alias.
		if ( 99 == id 
				|| 98 == id 
				|| 430 == id) {
			if ( 99 == id )
				tv_gift_live_name.setText("房间注册玩家");
			else if ( 98 == id )
				tv_gift_live_name.setText("主播和房管");
			else
				tv_gift_live_name.setText("主播及房间注册玩家");
		}else if(name != null && !name.equals("")){
			tv_gift_live_name.setText(name);
		}else{
			tv_gift_live_name.setText(wrapRoomInfo.getRoominfoBean().getAlias());
		}
		iv_gift_pic.setVisibility(View.VISIBLE);
		iv_gift_pic.setImageBitmap(bitmap);
	}

	/**
	 * Stores the recipient and returns before touching the UI if the label view is not bound. It
	 * follows the same label precedence as updateGift but compares ids as strings, so a
	 * non-numeric id does not throw here.
	 */
	public void setName(String name,String mid){
		this.name = name;
		this.mid = mid;
		if ( null == tv_gift_live_name )
			return;
		if(mCurrentGift != null &&  "430".equals(mCurrentGift.getId())){
			tv_gift_live_name.setText("主播及房间注册玩家");
		}else if(mCurrentGift != null && "99".equals(mCurrentGift.getId())){
			tv_gift_live_name.setText("房间注册玩家");
		}else if(mCurrentGift != null && "98".equals(mCurrentGift.getId())){
			tv_gift_live_name.setText("主播和房管");
		}else if(name != null && !name.equals("")){
			tv_gift_live_name.setText(name);
		}else{
			tv_gift_live_name.setText(wrapRoomInfo.getRoominfoBean().getAlias());
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.tv_gift_count) {
			if (null == mCurrentGift) {
				showDialog(mActivity.getResources().getString(R.string.str_gift_empty));
			} else {
				// Centers the popup horizontally over the label and lifts it above it. For
				// example, with a label 200 px wide and 40 px high and a popup 300 px wide and 390
				// px high, the x offset is (200-300)/2 = -50 and the y offset is -40-390 = -430.
				mNumberSelector.showAsDropDown(tv_gift_count, (tv_gift_count
						.getWidth() - mNumberSelector.getWidth()) / 2,
						-tv_gift_count.getHeight() - mNumberSelector.getHeight());
			}
		} else if (viewId == R.id.but_send_gift) {
			if (null == mCurrentGift) {
				showDialog(mActivity.getResources().getString(R.string.str_gift_empty));
			} else {
				// The label must contain "个"; the digits before it become the count, and a parse
				// failure leaves count at 0.
				String num = tv_gift_count.getText().toString();
				num = num.substring(0, num.indexOf("个"));
				int count = 0;
				try {
					count = Integer.parseInt(num);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				int j = 0;
				// Gifts tagged "12", the tag that showGift treats as stock gifts, are sent with
				// the last argument set to 1; all others are sent with 0.
				if ("12".equals(mCurrentGift.getTag())) {
					j = 1;
				}
				
				// In both modes the room id is the second argument, and the recipient is mid when
				// it is non-empty, else the room id itself.
				if (isOpenSend) {//公开送礼物
					if(mid != null && !mid.equals("")){
						LogTool.gift("mid:"+mid);
					mActivity.chatMsgSocket.sendGift(mid, wrapRoomInfo.getRoominfoBean().getId(), mCurrentGift.getId(), count, j);
					}else{
						LogTool.gift("id:"+wrapRoomInfo.getRoominfoBean().getId());
					mActivity.chatMsgSocket.sendGift(wrapRoomInfo.getRoominfoBean().getId(), wrapRoomInfo.getRoominfoBean().getId(), mCurrentGift.getId(), count, j);
					}
					
				} else {//匿名送礼物
					if(mid != null && !mid.equals("")){
						LogTool.gift("sendAnonymGift:"+mid);
					mActivity.chatMsgSocket.sendAnonymGift(mid, wrapRoomInfo.getRoominfoBean().getId(), mCurrentGift.getId(), count, j);
					}else{
						LogTool.gift("sendAnonymGift:"+wrapRoomInfo.getRoominfoBean().getId());
					mActivity.chatMsgSocket.sendAnonymGift(wrapRoomInfo.getRoominfoBean().getId(), wrapRoomInfo.getRoominfoBean().getId(), mCurrentGift.getId(), count, j);
					}
					
				}
				
				// The panel closes after any send, public or anonymous.
				mActivity.closeGift();
			}
		} else if (viewId == R.id.but_gift_close) {
			mActivity.closeGift();
		} else if (viewId == R.id.ll_recharge) {
			rechargeArrowIcon.setSelected(false);
			rechargeText.setSelected(false);
			// Ignores rapid repeat taps and opens recharge only for a logged-in user, with request
			// code 1.
			if (!FastDoubleClickUtil.isFastDoubleClick() && GlobleValue.mUserBeans != null) {
				Intent intent = new Intent(mActivity, RechargeActivity.class);
				mActivity.startActivityForResult(intent, 1);
			}
		} else if (viewId == R.id.tv_open_or_anonym) {
			// Switching back to public applies at once; switching to anonymous goes through the
			// confirm dialog, and only its positive button clears isOpenSend.
			if (!isOpenSend) {
				isOpenSend = true;
				openOrAnonymTv.setText("公开");
				Drawable drawable = getResources().getDrawable(R.drawable.rooms_third_gift_open_dot);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				openOrAnonymTv.setCompoundDrawables(drawable, null, null, null);
				openOrAnonymTv.setBackgroundResource(R.drawable.send_gift_open_bg);
				openOrAnonymTv.setTextColor(getResources().getColor(R.color.send_gift_open_text));
			}else {
				showAnonymDialog();
			}
		}
	}
	
	public void showAnonymDialog () {
		// The dialog helper and the confirm dialog are each built once and reused on later
		// toggles.
		if (mDialogUtils == null) {
			mDialogUtils = new DialogUtils(mActivity);
		}
		if (AnonymDialog == null) {
			AnonymDialog = mDialogUtils.createConfirmDialog(1, getResources().getString(R.string.InfoAbout), 
					getResources().getString(R.string.anonym_dilog_tip_msg), 
					getResources().getString(R.string.phone_cancel), getResources().getString(R.string.anonym), 
					new DialogUtils.DialogListener() {
						@Override
						public void positive(int viewId) {
							isOpenSend = false;
							openOrAnonymTv.setTextColor(getResources().getColor(R.color.send_gift_anonymous_text));
							openOrAnonymTv.setText("匿名");
							Drawable drawable = getResources().getDrawable(R.drawable.rooms_third_gift_anmnym_dot);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							openOrAnonymTv.setCompoundDrawables(drawable, null, null, null);
							openOrAnonymTv.setBackgroundResource(R.drawable.send_gift_anonymous_bg);
						}
						@Override
						public void negative(int viewId) {}
					});
		}
		// Prevents stacking a second show while the dialog is already visible.
		if (!AnonymDialog.isShowing()) {
			AnonymDialog.show();
		}
	}

	/**
	 * 报送礼物
	 * 
	 * @param giftBean
	 */
	public void showGift(GiftItemBean giftBean) {
		// The engine is created on first use and draws into the activity's showGiftPage; anim type
		// "0" plays a temporary animation, "1" an independent one, and any other type plays none.
		if (showGiftEngine == null)
			showGiftEngine = new ShowGiftEngine(mActivity, mActivity.showGiftPage);
		// 临时动画
		if ("0".equals(giftBean.getAnimType()))
			showGiftEngine.showTempAnim(giftBean);
		// 独立添加
		else if ("1".equals(giftBean.getAnimType()))
			showGiftEngine.showIndepAnim(giftBean);

		// Matches the sender id against the current user's id as strings; only on a match is the
		// local balance lowered.
		String fidString = giftBean.getFid() + "";
		if (GlobleValue.mUserBeans != null && GlobleValue.mUserBeans.getId().equals(fidString)) {
			int price = Integer.parseInt(giftBean.getPrice());
			int num = giftBean.getNum();
			// Strips "个" and thousands commas before parsing; for example "1,200个" with price 10
			// and num 5 leaves 1200 - 50 = 1150, stored back as "1150".
			long remain6coin = Long.parseLong(GlobleValue.mUserBeans.coin6.replace("个", "").replace(",", "")) - price * num;
			GlobleValue.mUserBeans.coin6 = remain6coin + "";
		}

		// 库存个数减去送出的个数
		if (giftBean.getTag().equals("12")) {
			// Each repertory entry whose gift id matches loses the sent count; for example a total
			// of "8" minus 3 becomes "5".
			int num = giftBean.getNum();
			ArrayList<RepertoryBean> arrayList = new ArrayList<RepertoryBean>();
			arrayList = mActivity.getRepertoryData();
			for (int i = 0; i < arrayList.size(); i++) {
				if (giftBean.getId().equals(arrayList.get(i).getGiftID())) {
					int total = Integer.parseInt(arrayList.get(i).getGifTotal()) - num;
					arrayList.get(i).setGifTotal(Integer.toString(total));
				}
			}
			// Writes the adjusted stock back to the activity and redraws the list so its shown
			// counts update.
			mActivity.setRepertoryData(arrayList);
			giftListAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 取消礼物
	 */
	public void cancelGift() {
		// Does nothing until showGift has created the engine; an interrupt during cancellation is
		// only logged.
		if (showGiftEngine != null){
			try {
				showGiftEngine.cancelled();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds a fresh dialog helper and dialog on every call, so each message gets its own dialog.
	 */
	private void showDialog(String message) {
		DialogUtils dialogUtils = new DialogUtils(mActivity);
		Dialog dialog = dialogUtils.createDiaglog(message);
		if (!dialog.isShowing())
			dialog.show();
	 }


	/**
	 * Makes the gift list visible again, then refreshes the user's balance through init.
	 */
	public void recover() {
		if(!rl_gift_list1.isShown())
			rl_gift_list1.setVisibility(View.VISIBLE);
		init();
	}
	
	private void init() {
		// The refresh runs only when a saved encrypted password exists.
		String password = SaveUserInfoUtils.getEncpass(mContext);
		if (!TextUtils.isEmpty(password)) {
			userInfoEngine = new UserInfoEngine(new UserInfoEngine.CallBack() {
				@Override
				public void handleInfo(UserBean data) {
					// A returned user replaces the global user bean, so later balance math in
					// showGift starts from the server value.
					if (data != null) {
						GlobleValue.mUserBeans = data;
						//用户相应数据填充
						tv_coin6.setText(data.getCoin6() + "六币");
					} 
				}
				@Override
				public void handleErrorInfo(String code,String message) {
					
				}
				@Override
				public void error(int flag) {
					Toast.makeText(mActivity, mActivity.getString(R.string.tip_network_error_title), Toast.LENGTH_SHORT).show();
				}
			});
			// The request is sent only when the network check passes; otherwise nothing is fetched
			// and no toast appears.
			if(NetworkState.checkNet(mActivity))userInfoEngine.getUserInfo(SaveUserInfoUtils.getEncpass(mActivity),"");
		}
	}
	
}

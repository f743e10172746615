/*
 * Builds the room's "more" panel: a grid of six labelled icons whose taps open personal info, the
 * fans ranking, song requests, guard purchase, the shop or recharge. The single-argument
 * constructor inflates the layout and then runs data, UI and listener setup in that order, because
 * the adapter reads the item list and the click handler is attached to the grid found in the UI
 * step. Taps reach into the hosting RoomActivity, so the context must be that activity. The
 * adapter and item bean are inner classes that share the outer item list and context.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sdk.sixrooms.ui.phone.PersonalActivity;
import cn.v6.sdk.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sdk.sixrooms.ui.phone.ShopActivity;
import cn.v6.sixrooms.R;

import java.util.ArrayList;

/**
 * @Description: 房间的更多页面
 */
public class MorePage extends RelativeLayout {

	private GridView moreItems;	//更多中展示的item，
	private ArrayList<ItemBean> items;	//更多中个项对应的Bean对象，用于封装值(显示的文本和对应的图片)
	private RelativeLayout rootPage;	//更多页面的父控件
	/**
	 * Used for inflation and resources, and also cast to RoomActivity in the click handler.
	 */
	Context mContext;

	public MorePage(Context context) {
		super(context);
		mContext = context;
		// Passing true attaches the inflated layout as this view's children, so findViewById in
		// initUI can find rl_page and gv_items.
		LayoutInflater.from(mContext).inflate(R.layout.phone_room_more_page, MorePage.this,true);
		initData();
		initUI();
		initListener();

	}
	public MorePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MorePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @Description: 初始化数据
	 */
	private void initData() {
		// Insertion order sets each item's grid position; the click handler's switch maps
		// positions 0 to 5 to this order, so reordering here needs a matching change there.
		items = new ArrayList<ItemBean>();
		ItemBean personInfoItem = new ItemBean("个人资料", getResources().getDrawable(R.drawable.rooms_third_room_info));
		items.add(personInfoItem);
		ItemBean fanItem = new ItemBean("粉丝榜", getResources().getDrawable(R.drawable.rooms_third_room_fans));
		items.add(fanItem);
		ItemBean muiscItem = new ItemBean("点歌", getResources().getDrawable(R.drawable.rooms_third_room_remote_song));
		items.add(muiscItem);
		ItemBean openguardItem = new ItemBean("开通守护", getResources().getDrawable(R.drawable.rooms_third_room_openguard));
		items.add(openguardItem);
		ItemBean toshopItem = new ItemBean("商城", getResources().getDrawable(R.drawable.rooms_third_room_toshop));
		items.add(toshopItem);
		ItemBean rechargeItem = new ItemBean("充值", getResources().getDrawable(R.drawable.rooms_third_room_recharge));
		items.add(rechargeItem);

	}

	/**
	 * @Description: 初始化布局控件
	 */
	private void initUI() {

		rootPage = (RelativeLayout) findViewById(R.id.rl_page);
		moreItems = (GridView) findViewById(R.id.gv_items);
		moreItems.setAdapter(new MoreItemAdapter());

	}

	/**
	 * @Description: 控件的监听器对象
	 */
	private void initListener() {
		moreItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The cast runs on every tap before the switch; a context that is not a
				// RoomActivity throws ClassCastException here.
				RoomActivity activity = (RoomActivity) mContext;
				switch (position) {
				//个人资料
				case 0:
					// When no user is logged in, this tap does nothing.
					if (GlobleValue.mUserBeans != null) { //已经登录则进入到个人中心
						Intent intent = new Intent(mContext, PersonalActivity.class);
						intent.putExtra("uid", GlobleValue.mUserBeans.getId());
						mContext.startActivity(intent);
					} 
					break;
				//粉丝榜
				case 1:
					// Without room info the fans page cannot be built, so the tap is ignored.
					if (activity.wrapRoomInfo != null) {
						// The fans page is created on the first tap and kept on the activity, so
						// later taps only make it visible again.
						if (activity.mFansPage == null) {
							activity.mFansPage = new FansPage(mContext,activity.wrapRoomInfo);
							activity.fansPage.addView(activity.mFansPage);
						}
						activity.mFansPage.ll_fans_page.setVisibility(View.VISIBLE);
					}
					break;
				//点歌
				case 2:
					activity.showMuiscList();
					break;
				//开通守护
				case 3:
					activity.showOpenGuardPage();
					break;
				//商城
				case 4:
					activity.startActivity(new Intent(mContext,ShopActivity.class));
					break;
				//充值
				case 5:
					Intent intent = new Intent(mContext, RechargeActivity.class);
					mContext.startActivity(intent);
					break;

				default:
					break;
				}
			}
		});

	}

	/**
	 * Shows or hides the whole panel root; takes View.VISIBLE, INVISIBLE or GONE.
	 */
	public void setFansPageVisible(int visibility) {
		rootPage.setVisibility(visibility);

	}
	/**
	 * 
	 * @Description: 自定义GridView的适配器，用来绑定更多中的item
	 */
	class MoreItemAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView item = null;
			// Reuses a recycled cell when one is offered; every property is set again below, so a
			// reused cell shows only its new item.
			if (convertView == null) {
				item = new TextView(mContext);
			}else{
				item = (TextView) convertView;
			}
			item.setText(items.get(position).getText());
			// Puts the icon above the label at the drawable's intrinsic size.
			item.setCompoundDrawablesWithIntrinsicBounds(null, items.get(position).getPic(), null, null);
			item.setTextColor(getResources().getColor(R.color.room_more_textcolor));
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			item.setGravity(Gravity.CENTER);
			return item;
		}

	}

	class ItemBean{

		String text;	//更多中时时显示的文字
		Drawable pic;	//对应的图像文件

		ItemBean(String text,Drawable pic){
			this.text = text;
			this.pic = pic;
		}

		public String getText() {
			return text;
		}
		public void setText(String text) {
			this.text = text;
		}
		public Drawable getPic() {
			return pic;
		}
		public void setPic(Drawable pic) {
			this.pic = pic;
		}
		@Override
		public String toString() {
			return "ItemBean [text=" + text + ", pic=" + pic + "]";
		}


	}

}

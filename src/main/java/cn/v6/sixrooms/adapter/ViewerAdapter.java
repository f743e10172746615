/*
 * Builds the rows of an expandable viewer list from a shared list of UserInfoBean: each group row
 * shows one user's name, room id, identity icon, level image and privilege badges, and its single
 * child row is a grid of action cells. getGroupView reads the bean's urid, priv, userIdentity,
 * flag, proxy state and family number, and sets the vip, green card, love, guard, star, proxy and
 * family views visible or gone on every call so recycled rows never keep stale badges. The state
 * field, set through state(), decides whether the identity icon shows guard online/offline art
 * (state 30) or role art. A tap in a child grid is passed to RoomActivity.viewerTabClick with that
 * row's bean and the tapped cell index.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.utils.BitmapUtils;
import cn.v6.sixrooms.utils.DrawableResourceUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ViewerAdapter extends BaseExpandableListAdapter  {

	private static final String TAG = "ViewerAdapter";


	Context mContext;
	List<UserInfoBean> userBean;

	private LayoutInflater mInflater;
	/**
	 * Display mode; only 30 is tested, where the identity icon comes from setPic and an entry
	 * whose flag is 0 is drawn grayed. Starts at 0.
	 */
	private int state = 0;

	private ImageLoader mImageLoader;

	private Resources res;
	private int window_width = 0;//窗口宽度
	private int starDispatch = 0, statEdge = 0;//星星之间的间距；星星距离边的距离
	private ViewerChildAdapter childAdapter;
	/**
	 * Used only for the family badge images: cached in memory and on disk, decoded as RGB_565.
	 */
	private DisplayImageOptions mOptions ;
	
	public ViewerAdapter(Context mContext, List<UserInfoBean> userBean,ViewerChildAdapter viewerChildAdapter){
		this.mContext =  mContext;
		res = mContext.getResources();
		this.userBean = userBean;
		mInflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageLoader = GlobleValue.mImageLoader;
		this.childAdapter = viewerChildAdapter;
		mOptions = new DisplayImageOptions.Builder()  
	    .cacheInMemory(true)  
	    .cacheOnDisc(true)  
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .build();
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		window_width = wm.getDefaultDisplay().getWidth();
		// Pixel size divided by GlobleValue.density and truncated, e.g. 24 px at density 2.0 gives
		// 12; both values go to BitmapUtils.createBitmap when stars are added to a level image.
		starDispatch = (int)(mContext.getResources().getDimension(R.dimen.star_dispatch) / GlobleValue.density);
		statEdge = (int)(mContext.getResources().getDimension(R.dimen.star_edge) / GlobleValue.density);
	}
	/**
	 * 设置状态
	 */
	public void state(int state){
		this.state = state;
	}

	@Override
	public int getGroupCount() {
		return userBean.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every user has exactly one child row, the action grid built in getChildView.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return userBean.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are all 0, which matches hasStableIds returning false.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Stays -1 when the bean has no flag; otherwise holds the flag's number, which must be
		// numeric text since Integer.valueOf throws on anything else.
		int checkIsExpande = -1;
		// 0 only for an offline entry when state == 30
		int isActive = 1;
		ViewHolder holder = null;
		UserInfoBean bean = userBean.get(groupPosition);
		
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.phone_room_spectator_list_item, null);
			holder = new ViewHolder();
			holder.iv_identity = (ImageView) convertView.findViewById(R.id.iv_identity);
			holder.iv_level = (ImageView) convertView.findViewById(R.id.iv_level);
			holder.iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
			holder.tv_rid = (TextView) convertView.findViewById(R.id.tv_rid);
			holder.iv_proxy_state = (ImageView) convertView.findViewById(R.id.iv_proxy_state);
			holder.iv_family = (ImageView) convertView.findViewById(R.id.iv_family);
			holder.iv_green_card = (ImageView)convertView.findViewById(R.id.iv_green_card);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.viewer_indicator = (ImageView) convertView.findViewById(R.id.viewer_indicator);
			holder.ivLove = (ImageView) convertView.findViewById(R.id.iv_love);
			holder.ivGuard = (ImageView) convertView.findViewById(R.id.iv_guard);
			holder.ivStar = (ImageView) convertView.findViewById(R.id.iv_star);
			convertView.setTag(holder);
		}
		String rid = bean.getUrid();
		Integer intRid = null;
		try {
			// Example: "12345" shows "(12345)"; "0", "50000000" or any value from 30000000 to
			// 80000000 shows empty text, as does text that is not a number.
			intRid = Integer.parseInt(rid);
			if(intRid != 0 && (intRid < 30000000 || intRid > 80000000)){
				holder.tv_rid.setText("("+ bean.getUrid() +")");
			}else{
				holder.tv_rid.setText("");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			holder.tv_rid.setText("");
		}
		String priv = bean.getPriv();//用户特权
		int userIdentity = bean.getUserIdentity();// 用户身份（int）
		holder.tv_name.setText(bean.getUname());// 用户名
		String flag = bean.getFlag(); //守护状态
		if (flag != null) {
			checkIsExpande = Integer.valueOf(flag);
		}
		// In state 30 only flags 1 and 0 change anything; isActive turns 0 only for flag 0, and -1
		// leaves it at 1.
		if (state == 30) {
			if(checkIsExpande == 1){
				isActive = 1;
				setPic(priv,holder,checkIsExpande);
			}else if (checkIsExpande == 0) {
				isActive = 0;
				setPic(priv,holder,checkIsExpande);
			}
		} else {
			if (userIdentity == 5 || userIdentity == 9) {// 主播/助理
				holder.iv_identity.setBackgroundResource(R.drawable.rooms_third_anchor);
				// Anchors and assistants get the raw urid without parentheses, replacing whatever
				// the range check above wrote.
				holder.tv_rid.setText(bean.getUrid());
			}else if(userIdentity == 7 || userIdentity == 10){// 管理员
				holder.iv_identity.setBackgroundResource(R.drawable.rooms_third_manager);
			}else if(userIdentity == 8){// 巡视
				holder.iv_identity.setBackgroundResource(R.drawable.rooms_third_patrol);
			}else{
				holder.iv_identity.setBackgroundResource(R.drawable.rooms_third_spectator);
			}
		}

		// Active rows show the indicator, black name, rid and level; inactive ones (flag 0 in
		// state 30) hide all three and turn the name gray.
		if(isActive != 0){
			convertView.setClickable(false);
			holder.viewer_indicator.setVisibility(View.VISIBLE);
			holder.tv_name.setTextColor(Color.BLACK);
			holder.tv_rid.setVisibility(View.VISIBLE);
			int resId = -1;
			Bitmap resultBmp = null;
			boolean isAnchor = false;
			// Anchors and assistants get a star-level image from anchorLevel; everyone else a
			// fortune-level image from wealthLevel.
			if (userIdentity == 5 || userIdentity == 9 ) {//主播或者助理
				resId = DrawableResourceUtils.getStarLevelImageResource(bean.getAnchorLevel());
				isAnchor = true;
				
			}else{
				resId = DrawableResourceUtils.getFortuneLevelImageResource(bean.getWealthLevel());
			}
			// A resource id of -1 means no level image, so the level view is hidden.
			if(resId != -1){
				Bitmap levelBmp = BitmapFactory.decodeResource(res, resId);
				// Stars are only added for non-anchors; the codes are checked in order 7116 to
				// 7120 and the first one found passes a count of 1 to 5, e.g. a priv containing
				// "7118" passes 3. contains is a substring test, so a code embedded in a longer
				// number also matches.
				if(!TextUtils.isEmpty(priv) && !isAnchor){
					if (priv.contains("7116")) {
						resultBmp = BitmapUtils.createBitmap(levelBmp,BitmapFactory.decodeResource(res, R.drawable.rooms_third_star), 1,starDispatch,statEdge);
					} else if (priv.contains("7117")) {
						resultBmp = BitmapUtils.createBitmap(levelBmp,BitmapFactory.decodeResource(res, R.drawable.rooms_third_star), 2,starDispatch,statEdge);
					} else if (priv.contains("7118")) {
						resultBmp = BitmapUtils.createBitmap(levelBmp,BitmapFactory.decodeResource(res, R.drawable.rooms_third_star), 3,starDispatch,statEdge);
					} else if (priv.contains("7119")) {
						resultBmp = BitmapUtils.createBitmap(levelBmp,BitmapFactory.decodeResource(res, R.drawable.rooms_third_star), 4,starDispatch,statEdge);
					} else if (priv.contains("7120")) {
						resultBmp = BitmapUtils.createBitmap(levelBmp,BitmapFactory.decodeResource(res, R.drawable.rooms_third_star), 5,starDispatch,statEdge);
					}
				}
				// Falls back to the plain level bitmap when no star code matched.
				holder.iv_level.setImageBitmap(resultBmp == null ? levelBmp : resultBmp);
				holder.iv_level.setVisibility(View.VISIBLE);
			}else{
				holder.iv_level.setVisibility(View.GONE);
			}
		}else{
			convertView.setClickable(true);
			holder.viewer_indicator.setVisibility(View.GONE);
			holder.tv_name.setTextColor(Color.GRAY);
			holder.tv_rid.setVisibility(View.GONE);
			holder.iv_level.setVisibility(View.GONE);
		}
		
		// An empty or null priv hides every privilege badge in the else branch below.
		if(!TextUtils.isEmpty(priv)){
			if (priv.contains("7104")) {
				holder.iv_vip.setVisibility(View.VISIBLE);
				holder.iv_vip.setBackgroundResource(R.drawable.rooms_third_violet_vip);
			} else if (priv.contains("7105")) {
				holder.iv_vip.setVisibility(View.VISIBLE);
				holder.iv_vip.setBackgroundResource(R.drawable.rooms_third_yellow_vip);
			}
			else{
				holder.iv_vip.setVisibility(View.GONE);
			}
			if (priv.contains("7559")) {//: //绿卡 
				holder.iv_green_card.setVisibility(View.VISIBLE);
				holder.iv_green_card.setBackgroundResource(R.drawable.rooms_third_green_vip);
			}else{
				holder.iv_green_card.setVisibility(View.GONE);
			}
			if (priv.contains("7122")){//爱情宣言
				holder.ivLove.setVisibility(View.VISIBLE);
				holder.ivLove.setBackgroundResource(R.drawable.rooms_third_love);
			}else{
				holder.ivLove.setVisibility(View.GONE);
			}
			// The guard badge is hidden for flag 0, but a missing flag (-1) still lets it show;
			// silver is checked before gold.
			if(priv.contains("7569") && checkIsExpande != 0){//银卫士
				holder.ivGuard.setVisibility(View.VISIBLE);
				holder.ivGuard.setBackgroundResource(R.drawable.rooms_third_guard_silver);
			}else if(priv.contains("7570") && checkIsExpande != 0){//金卫士
				holder.ivGuard.setVisibility(View.VISIBLE);
				holder.ivGuard.setBackgroundResource(R.drawable.rooms_third_guard_gold);
			}else{
				holder.ivGuard.setVisibility(View.GONE);
			}
			// 7827 and 7829 both use the yellow star image; the first code found wins.
			if(priv.contains("7827")){
				holder.ivStar.setVisibility(View.VISIBLE);//7827未满月抢座黄色信用星
				holder.ivStar.setBackgroundResource(R.drawable.rooms_third_rob_star_yellow);
			}else if(priv.contains("7828")){
				holder.ivStar.setVisibility(View.VISIBLE);//7828未满月抢座粉色信用星
				holder.ivStar.setBackgroundResource(R.drawable.rooms_third_rob_star_pink);
			}else if(priv.contains("7829")){
				holder.ivStar.setVisibility(View.VISIBLE);//7829满月抢座黄色信用星
				holder.ivStar.setBackgroundResource(R.drawable.rooms_third_rob_star_yellow);
			}else{
				holder.ivStar.setVisibility(View.GONE);
			}
		}else{
			holder.iv_vip.setVisibility(View.GONE);
			holder.iv_green_card.setVisibility(View.GONE);
			holder.ivLove.setVisibility(View.GONE);
			holder.ivGuard.setVisibility(View.GONE);
			holder.ivStar.setVisibility(View.GONE);
		}
		// Any proxy state other than 1 or 2, including 0, hides the proxy badge.
		int proxyState = bean.getProxyState();
		if(proxyState == 1){//被售还是正在售(1表示有商家在售,2表示有店小二在售)
			holder.iv_proxy_state.setVisibility(View.VISIBLE);
			holder.iv_proxy_state.setBackgroundResource(R.drawable.rooms_third_sell);
		}else if(proxyState == 2){
			holder.iv_proxy_state.setVisibility(View.VISIBLE);
			holder.iv_proxy_state.setBackgroundResource(R.drawable.phone_room_selling_assistant);
		}else{
			holder.iv_proxy_state.setVisibility(View.GONE);
		}
		String familyNum = bean.getFamilyNum();// 家族号
		// familyNum is handed to the image loader as the image address, and the badge is hidden
		// for flag 0 just like the guard badge.
		if (!TextUtils.isEmpty(familyNum) && checkIsExpande != 0) {
			holder.iv_family.setVisibility(View.VISIBLE);
			mImageLoader.displayImage(familyNum, holder.iv_family,mOptions);
		} else {
			holder.iv_family.setVisibility(View.GONE);
		}
		// The indicator switches between two images depending on whether the group is currently
		// expanded.
		if(isExpanded){
			holder.viewer_indicator.setBackgroundResource(R.drawable.rooms_third_pack_away);
		}else{
			holder.viewer_indicator.setBackgroundResource(R.drawable.rooms_third_unfold);
		}
		return convertView;
	}

	/**
	 * Caches the group row's child views on the row's tag so findViewById runs once per inflated
	 * row.
	 */
	static class ViewHolder {
		ImageView iv_identity;// 身份标示
		ImageView iv_level;// 财富等级
		ImageView iv_vip;// vip
		TextView tv_rid;// rid
		TextView tv_name;
		ImageView viewer_indicator;
		ImageView iv_family;// 家族
		ImageView iv_proxy_state; // 被售
		ImageView iv_green_card; // 绿卡
		ImageView ivLove;//爱情宣言
		ImageView ivGuard;//守护
		ImageView ivStar;//信用星
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolders _viewHolder = null;
		if(convertView != null){
			_viewHolder = (ViewHolders) convertView.getTag();
		}else{
			_viewHolder = new ViewHolders();
			// Only a freshly inflated child view gets a grid and adapter; recycled views keep
			// theirs.
			convertView = View.inflate(mContext, R.layout.viewer_child_item, null);
			_viewHolder.publicMenu = (GridView) convertView.findViewById(R.id.public_menu);
			// Each new child view builds its own ViewerChildAdapter rather than using the one
			// passed to the constructor.
			ViewerChildAdapter adapter = new ViewerChildAdapter(mContext);
			_viewHolder.publicMenu.setAdapter(adapter);
			convertView.setTag(_viewHolder);
		}
		
		// The listener is set again on every call because a recycled child view may now belong to
		// another group; it captures this call's groupPosition. The click casts mContext to
		// RoomActivity, so the adapter must be built with that activity or the click throws
		// ClassCastException.
		_viewHolder.publicMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				((RoomActivity)mContext).viewerTabClick(userBean.get(groupPosition), position);
			}
			
		});
		return convertView;
	}
	/**
	 * Sets the guard identity icon for silver (7569) before gold (7570), with offline art for 0
	 * and online art for 1; any other flag, or a priv with neither code, leaves the icon as it
	 * was.
	 */
	private void setPic(String priv, ViewHolder holder, int checkIsExpande) {
		if(priv.contains("7569")){//银卫士
			if(checkIsExpande == 0){//离线
				holder.iv_identity.setBackgroundResource(R.drawable.rooms_third_guard_offline);
			}else if(checkIsExpande == 1){//在线
				holder.iv_identity.setBackgroundResource(R.drawable.rooms_third_guard_online);
			}
		}else if(priv.contains("7570")){//金卫士
			if(checkIsExpande == 0){//离线
				holder.iv_identity.setBackgroundResource(R.drawable.rooms_third_guard_offline_gold);
			}else if(checkIsExpande == 1){//在线
				holder.iv_identity.setBackgroundResource(R.drawable.rooms_third_guard_online_gold);
			}
		}
	}
	
	static class ViewHolders{
		GridView publicMenu;
	}
}

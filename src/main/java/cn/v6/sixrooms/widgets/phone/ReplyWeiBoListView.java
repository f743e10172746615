/*
 * Turns drags past the top or bottom edge of a single AdapterView or ScrollView into
 * pull-to-refresh and pull-to-load gestures by scrolling the whole LinearLayout, which reveals a
 * header above or a footer below the content. The header is added in the constructor with a
 * negative top margin equal to its height, and the footer is appended once inflation finishes, so
 * the content sits between them. dispatchTouchEvent sees every event, asks isOnTargetTop and
 * isOnTargetBottom whether the content is at an edge, scrolls by half the finger travel and drives
 * the header or footer state through the prepare-to-refresh methods. On release completeTouch
 * either settles at the full header or footer height and notifies the listener, or snaps back to
 * zero; the caller then calls onHeaderRefreshComplete or onFooterRefreshComplete to scroll back.
 * All settle animations run through one Scroller that computeScroll advances frame by frame.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.v6.sixrooms.R;

/**
 * 继承自LinearLayout
 * 上下滑动LinearLayout的内容从而使header和footer显示和隐藏
 * 
 * 目前支持在此LinerLayout中添加AdapterView或者ScrollView,并且只能添加一项
 */
public class ReplyWeiBoListView extends LinearLayout {
	/**
	 * Header states advance CLOSE to PULL to RELEASE while dragging, RELEASE can drop back to
	 * PULL, a far enough release gives REFRESHING, and a short release or a completion call
	 * returns to CLOSE.
	 */
	private static final int HEADER_PULL_TO_REFRESH = 11; // 下拉刷新
	private static final int HEADER_RELEASE_TO_REFRESH = 12;// 松开刷新
	private static final int HEADER_REFRESHING = 13; // 正在刷新
	private static final int HEADER_REFRESH_CLOSE = 14;
	
	private static final int FOOTER_PULL_TO_REFRESH = 21; // 上拉刷新
	private static final int FOOTER_RELEASE_TO_REFRESH = 22;// 松开刷新
	private static final int FOOTER_REFRESHING = 23; // 正在刷新
	private static final int FOOTER_REFRESH_CLOSE = 24;

	/**
	 * Direction of the current drag; set during ACTION_MOVE and reset to NORMAL_STATE on ACTION_UP
	 * or ACTION_CANCEL.
	 */
	private static final int PULL_UP_STATE = -1;
	private static final int PULL_DOWN_STATE = -2;
	private static final int NORMAL_STATE = 0;

	/**
	 * Once PULL_DOWN_STATE is set, the reverse-drag header branch can shrink the header, and while
	 * PULL_UP_STATE is set the header-opening branch is skipped.
	 */
	private int mPullState;//记录下拉上拉的状态
	
	private int mHeaderState = HEADER_REFRESH_CLOSE;// 下拉样式的切换
	private int mFooterState = FOOTER_REFRESH_CLOSE; // 上拉样式的切换
	
	private View mHeaderView;
	private LayoutInflater mInflater;
	private ImageView mHeaderImageView;//header箭头图标
	private TextView mHeaderTextView;//header提示文字
	private TextView mHeaderUpdateTextView;//header刷新时间
	private RotateAnimation mFlipAnimation;//下拉 >> 松开刷新的箭头 动画
	private RotateAnimation mReverseFlipAnimation;//松开刷新>>下拉加载 的箭头动画
	private ProgressBar mHeaderProgressBar;//刷新时的进度条
	
	/**
	 * Set only when the state drops from RELEASE back to PULL, so the reverse arrow animation
	 * plays only after the arrow was flipped; cleared when the header closes.
	 */
	private boolean isHeaderPlayAnim = false;//header是否播放动画
	
	private RotateAnimation mFooterFlipAnim;
	private RotateAnimation mFooterReverseFlipAnim;
	private ImageView mFooterImageView;//footer箭头图标
	private ProgressBar mFooterProgressBar; // 进度条
	private TextView mFooterTextView;
	private boolean isFooterPlayAnim = false;//footer是否播放动画
	
	/**
	 * Measured once when each view is added; used as the drag threshold for release and as the
	 * resting scroll offset while refreshing.
	 */
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	
	private final int ANIM_DERATION_TIME = 250;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;//刷新接口
	private OnFooterRefreshListener mOnFooterRefreshListener;//加载接口
	
	/**
	 * When true, isOnTargetTop always returns false, so no header pull can start.
	 */
	private boolean isPullToRefresh;//是否禁止下拉刷新
	private boolean isPullUpRefresh;//是否禁止上拉加载
	
	/**
	 * Raw screen Y of the previous move, shifted by the pixel that halving dropped.
	 */
	private int mLastMotionY;
	
	private Scroller mScroller;
	
	private View mFooterView;
	private Context mContext;
	
	/**
	 * True while this layout is scrolled away from zero during the gesture; while true, events are
	 * withheld from the target view.
	 */
	private boolean mCancelSended = false;
	/**
	 * True once the target view has been sent a cancel for the current gesture.
	 */
	private boolean mTargetCanceled = false;
	private AdapterView<?> mAdapterView;
	/**
	 * The view that receives forwarded touch events; the AdapterView is chosen when both kinds are
	 * present.
	 */
	private ViewGroup mTargetView;
	private ScrollView mScrollView;

	public interface OnFooterRefreshListener{
		public void onFooterRefresh(ReplyWeiBoListView view);
	}
	
	public interface OnHeaderRefreshListener{
		public void onHeaderRefresh(ReplyWeiBoListView view);
	}
	
	public ReplyWeiBoListView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public ReplyWeiBoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	private void init(){
		// The rotations keep their end angle through setFillAfter, so the arrow stays flipped
		// until another animation or clearAnimation; the header arrow turns to -180 and the footer
		// arrow to 180.
		mScroller = new Scroller(mContext);
		
		mFlipAnimation= new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setInterpolator(new LinearInterpolator());
		mFlipAnimation.setDuration(ANIM_DERATION_TIME);
		mFlipAnimation.setFillAfter(true);
		
		mReverseFlipAnimation= new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
		mReverseFlipAnimation.setDuration(ANIM_DERATION_TIME);
		mReverseFlipAnimation.setFillAfter(true);
		
		
		mFooterFlipAnim= new RotateAnimation(0, 180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFooterFlipAnim.setInterpolator(new LinearInterpolator());
		mFooterFlipAnim.setDuration(ANIM_DERATION_TIME);
		mFooterFlipAnim.setFillAfter(true);
		
		mFooterReverseFlipAnim= new RotateAnimation(180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFooterReverseFlipAnim.setInterpolator(new LinearInterpolator());
		mFooterReverseFlipAnim.setDuration(ANIM_DERATION_TIME);
		mFooterReverseFlipAnim.setFillAfter(true);
		
		mInflater = LayoutInflater.from(getContext());
		// The header is added here, before any XML children are attached, so it is always child 0.
		addHeaderView();
	}
	
	private void addHeaderView(){
		mHeaderView = mInflater.inflate(R.layout.refresh_layout_header_weibo, this,
				false);
		mHeaderImageView = (ImageView)mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderTextView = (TextView)mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderUpdateTextView = (TextView)mHeaderView.findViewById(R.id.pull_to_refresh_time);
		mHeaderProgressBar = (ProgressBar)mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		
		measureView(mHeaderView);
		// Measured up front because the height is needed for the hiding margin before any layout
		// pass.
		mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		// A negative margin equal to the height hides the header above the top edge, so scrolling
		// to minus that height shows it exactly.
		params.topMargin = -(mHeaderViewHeight);
		addView(mHeaderView, params);
	}
	
	private void addFooterView(){
		mFooterView = mInflater.inflate(R.layout.refresh_layout_footer_weibo, this,
				false);
		mFooterImageView = (ImageView)mFooterView.findViewById(R.id.pull_to_load_image);
		mFooterTextView = (TextView)mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterProgressBar = (ProgressBar)mFooterView.findViewById(R.id.pull_to_load_progress);
		
		measureView(mFooterView);
		mFooterViewHeight = mFooterView.getMeasuredHeight();
		
		// No margin: the footer follows the content and comes into view as the layout scrolls by a
		// positive amount.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight);
		addView(mFooterView, params);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer is appended before the child check so the count includes header, XML children
		// and footer.
		addFooterView();
		initContentAdapterView();
	}
	
	/**
	 * 获取AdapterView或者ScroillView
	 */
	private void initContentAdapterView(){
		int count = getChildCount();
		// Header and footer make two children, so fewer than three means the XML supplied no
		// content view.
		if(count < 3){
			throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		// If several matching children exist, the last of each kind is kept.
		for(int i=0; i<count; i++){
			View view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) view;
			}
			if(view instanceof ScrollView){
				mScrollView = (ScrollView)view;
			}
		}
		if(mAdapterView != null){
			mTargetView = (ViewGroup)mAdapterView;
		}else{
			mTargetView = mScrollView;
		}
		// Checked after assignment; with neither view found mTargetView would be null, so
		// inflation fails here instead of on the first touch.
		if(mAdapterView == null && mScrollView == null){
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}
	}

	/**
	 * Measures a view before it has a parent layout pass; the width spec comes from an unspecified
	 * parent spec of size 0.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
				0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive layout height is measured exactly; wrap_content or match_parent gets
		// UNSPECIFIED so the view reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
	
	/**
	 * 手指在Scroller内容的最上面
	 */
	private boolean isOnTargetTop() {
		boolean flag = true;
		// No new pull may start while a header refresh is running or when the header pull is
		// banned.
		if(mHeaderState == HEADER_REFRESHING || isPullToRefresh){
			return false;
		}
		if (mAdapterView != null) {
			View view = mAdapterView.getChildAt(0);
			// An empty AdapterView has no child 0 and counts as being at the top.
			if (view == null) {
				return true;
			}
			//子view第一个位置并且已经到头
			if (mAdapterView.getFirstVisiblePosition() == 0	&& view.getTop() == 0) {
				return true;
			}
			int top = view.getTop();
			int pad = mAdapterView.getPaddingTop();
			
			// Allows up to 8 px of slack around the top padding; for example padding 10 and a
			// first child at top 16 gives 6, so the list counts as at the top.
			if (mAdapterView.getFirstVisiblePosition() == 0	&& Math.abs(top - pad) <= 8) {
				return true;
			}
		}
		
		// When the AdapterView is not at its top and no ScrollView exists, this makes the result
		// false.
		if(mScrollView == null || mScrollView.getScrollY() != 0){
			flag = false;
		}
		return flag;
	}

	/**
	 * 手指在Scroller内容的最下面
	 */
	private boolean isOnTargetBottom() {
		boolean flag = false;
		// No new pull-up while loading or when pull-up is banned.
		if(mFooterState == FOOTER_REFRESHING || isPullUpRefresh){
			return false;
		}
		if (mAdapterView != null) {
			View view = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
			// An empty AdapterView never counts as at the bottom, so pull-up cannot start on an
			// empty list.
			if (view == null) {
				return false;
			}
			// The last child's bottom is compared with this layout's height, and the last visible
			// position must be the last item.
			if (view.getBottom() <= getHeight()
					&& mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1) {
				return true;
			}
		}
		if(mScrollView != null){
			// For example, content 1500 px tall, layout 800 px and scrollY 700 gives 1500 <= 1500,
			// so the ScrollView is at its bottom.
			if(mScrollView.getChildAt(0).getMeasuredHeight() <= getHeight() + mScrollView.getScrollY()){
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * 手指抬起的时候计算此LinearLayout的ScrollTo值
	 */
	private void completeTouch() {
		// Negative scrollY means the header is showing; positive means the footer is showing.
		int scrollY = getScrollY();
		if (mPullState == PULL_DOWN_STATE) {
			if (Math.abs(scrollY) >= mHeaderViewHeight) {
				// Settles at minus the header height: with a height of 100 and scrollY -160, dy is
				// 60 and the scroll ends at -100.
				mScroller.startScroll(0, scrollY, 0, -(mHeaderViewHeight + scrollY), ANIM_DERATION_TIME);
				// The listener fires only on the transition into REFRESHING, not on every release
				// past the threshold.
				if (mHeaderState != HEADER_REFRESHING) {
					headerRefreshing();
				}
			} else {
				mScroller.startScroll(0, scrollY, 0, -scrollY, ANIM_DERATION_TIME);
				mHeaderState = HEADER_REFRESH_CLOSE;
				updateHeaderView();
			}
		} else if (mPullState == PULL_UP_STATE) {
			if (Math.abs(scrollY) >= mFooterViewHeight) {
				// Settles at the footer height: with a height of 80 and scrollY 130, dy is -50 and
				// the scroll ends at 80.
				mScroller.startScroll(0, scrollY, 0, -(scrollY - mFooterViewHeight), ANIM_DERATION_TIME);
				if (mFooterState != FOOTER_REFRESHING) {
					footerRefreshing();
				}
			} else {
				mScroller.startScroll(0, scrollY, 0, -scrollY, ANIM_DERATION_TIME);
				mFooterState = FOOTER_REFRESH_CLOSE;
				updateFooterView();
			}
		}
		// With NORMAL_STATE nothing is scrolled, and invalidate only requests a redraw; otherwise
		// it lets computeScroll start the Scroller animation.
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Both edge checks run on every event, before the action is examined.
		boolean isOnTop = isOnTargetTop();
		boolean isOnBottom = isOnTargetBottom();
		
		// Raw screen Y keeps finger deltas independent of this layout's own scroll offset.
		int currentY = (int) ev.getRawY();
		int scrollY = getScrollY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = currentY;
			mCancelSended = false;
			mTargetCanceled = false;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			completeTouch();
			mPullState = NORMAL_STATE;
			break;
		case MotionEvent.ACTION_MOVE:
			int tempY = currentY - mLastMotionY;
			// Content at top and finger moving down opens the header at half speed: scrollY -40
			// and tempY 30 give -55.
			if (isOnTop && (tempY > 0) && (mPullState != PULL_UP_STATE)) {
				mPullState = PULL_DOWN_STATE;
				int scrollTo = scrollY - tempY / 2;
				// A result of zero or more clamps to 0 and clears mCancelSended, so events flow to
				// the target again.
				if (scrollTo < 0) {
					this.mCancelSended = true;
					scrollTo(0, scrollTo);
					headerPrepareToRefresh();
				} else {
					this.mCancelSended = false;
					scrollTo(0, 0);
				}
			}
			else if(isOnTop && mPullState == PULL_DOWN_STATE && scrollY != 0 && tempY < 0){
				int scrollTo = scrollY - tempY / 2;
				if (scrollTo < 0) {
					this.mCancelSended = true;
					scrollTo(0, scrollTo);
					headerPrepareToRefresh();
				} else {
					this.mCancelSended = false;
					scrollTo(0, 0);
				}
			}else if (isOnBottom && (tempY < 0)) {
				mPullState = PULL_UP_STATE;
				int scrollTo = scrollY - tempY / 2;
				if (scrollTo > 0) {
					this.mCancelSended = true;
					scrollTo(0, scrollTo);
					footerPrepareToRefresh();
				} else {
					this.mCancelSended = false;
					scrollTo(0, 0);
				}
			}else if(isOnBottom && mPullState == PULL_UP_STATE && scrollY != 0 && tempY > 0){
				int scrollTo = scrollY - tempY / 2;
				if (scrollTo > 0) {
					this.mCancelSended = true;
					scrollTo(0, scrollTo);
					footerPrepareToRefresh();
				} else {
					this.mCancelSended = false;
					scrollTo(0, 0);
				}
			}
			// Updated on every move, so tempY is the change since the previous event, not since
			// ACTION_DOWN. An odd pixel that the halving drops is carried into the next move.
			mLastMotionY = currentY - tempY % 2;
			break;
		default:
			break;
		}
		// Normal events go to the target; on the first event of a pull,
		// SpectatorListView.sendCancel is called once for the gesture and later events are
		// withheld until the scroll returns to 0.
		if (!mCancelSended) {
			mTargetView.dispatchTouchEvent(ev);
		} else if (!mTargetCanceled) {
			mTargetCanceled = true;
			SpectatorListView.sendCancel(mTargetView, ev);
		}
		// Every event is reported as consumed by this layout.
		return true;
	}
	
	private void headerPrepareToRefresh() {
		int scrollY = getScrollY();
		// With a header height of 100, scrollY -60 from CLOSE gives PULL, -120 gives RELEASE, and
		// going back to -90 gives PULL with the reverse animation.
		if (Math.abs(scrollY) <= mHeaderViewHeight && mHeaderState == HEADER_REFRESH_CLOSE) {
			mHeaderState = HEADER_PULL_TO_REFRESH;
			updateHeaderView();
		} else if (Math.abs(scrollY) > mHeaderViewHeight && mHeaderState == HEADER_PULL_TO_REFRESH) {
			mHeaderState = HEADER_RELEASE_TO_REFRESH;
			updateHeaderView();
		}else if(Math.abs(scrollY) <= mHeaderViewHeight && mHeaderState == HEADER_RELEASE_TO_REFRESH){
			mHeaderState = HEADER_PULL_TO_REFRESH;
			isHeaderPlayAnim = true;
			updateHeaderView();
		}
	}
	
	private void footerPrepareToRefresh() {
		int scrollY = getScrollY();
		// Same thresholds as the header, using the footer height and a positive scrollY.
		if (Math.abs(scrollY) <= mFooterViewHeight && mFooterState == FOOTER_REFRESH_CLOSE) {
			mFooterState = FOOTER_PULL_TO_REFRESH;
			updateFooterView();
		} else if (Math.abs(scrollY) > mFooterViewHeight && mFooterState == FOOTER_PULL_TO_REFRESH) {
			mFooterState = FOOTER_RELEASE_TO_REFRESH;
			updateFooterView();
		}else if(Math.abs(scrollY) <= mFooterViewHeight && mFooterState == FOOTER_RELEASE_TO_REFRESH){
			isFooterPlayAnim = true;
			mFooterState = FOOTER_PULL_TO_REFRESH;
			updateFooterView();
		}
	}
	
	/**
	 * 改变Header的UI
	 */
	private void updateHeaderView() {
		switch (mHeaderState) {
		case HEADER_REFRESHING:
			// Clearing the animation drops the flipped angle kept by setFillAfter before the arrow
			// is hidden.
			mHeaderImageView.clearAnimation();
			mHeaderImageView.setVisibility(View.INVISIBLE);
			mHeaderTextView.setText("加载中...");
			mHeaderProgressBar.setVisibility(View.VISIBLE);
			break;
		case HEADER_PULL_TO_REFRESH:
			if(isHeaderPlayAnim){
				mHeaderImageView.startAnimation(mReverseFlipAnimation);
			}
			mHeaderTextView.setText("下拉可以刷新");
			break;
		case HEADER_RELEASE_TO_REFRESH:
			mHeaderImageView.startAnimation(mFlipAnimation);
			mHeaderTextView.setText("松开即可刷新");
			break;
		case HEADER_REFRESH_CLOSE:
			isHeaderPlayAnim = false;
			// Restores the arrow and hides the progress bar after a refresh.
			mHeaderImageView.setVisibility(View.VISIBLE);
			mHeaderTextView.setText("下拉可以刷新");
			mHeaderProgressBar.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 改变Footer的UI
	 */
	private void updateFooterView() {
		switch (mFooterState) {
		case FOOTER_REFRESHING:
			mFooterImageView.clearAnimation();
			mFooterImageView.setVisibility(View.INVISIBLE);
			mFooterTextView.setText("加载中...");
			mFooterProgressBar.setVisibility(View.VISIBLE);
			break;
		case FOOTER_PULL_TO_REFRESH:
			if(isFooterPlayAnim){
				mFooterImageView.startAnimation(mFooterReverseFlipAnim);
			}
			mFooterTextView.setText("上拉加载全部");
			break;
		case FOOTER_RELEASE_TO_REFRESH:
			mFooterImageView.startAnimation(mFooterFlipAnim);
			mFooterTextView.setText("松开即可加载");
			break;
		case FOOTER_REFRESH_CLOSE:
			isFooterPlayAnim = false;
			mFooterImageView.setVisibility(View.VISIBLE);
			mFooterTextView.setText("上拉加载全部");
			mFooterProgressBar.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 加载中
	 */
	private void headerRefreshing() {
		// State and UI change before the listener runs, so the listener already sees REFRESHING; a
		// completion call made from inside it replaces the settle scroll that completeTouch
		// started.
		mHeaderState = HEADER_REFRESHING;
		updateHeaderView();
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}
	
	/**
	 * 刷新中
	 */
	private void footerRefreshing() {
		mFooterState = FOOTER_REFRESHING;
		updateFooterView();
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	/**
	 * Resets the list to a normal state after a refresh.
	 */
	public void onHeaderRefreshComplete() {
		// Scrolls back to 0 from whichever side is showing, but only the header state is reset.
		int scrollY = getScrollY();
		mScroller.startScroll(0, scrollY, 0, -scrollY, ANIM_DERATION_TIME);
		mHeaderState = HEADER_REFRESH_CLOSE;
		updateHeaderView();
	}
	
	/**
	 * Resets the list to a normal state after a refresh.
	 */
	public void onFooterRefreshComplete() {
		// Scrolls back to 0 from whichever side is showing, but only the footer state is reset.
		int scrollY = getScrollY();
		mScroller.startScroll(0, scrollY, 0, -scrollY, ANIM_DERATION_TIME);
		mFooterState = FOOTER_REFRESH_CLOSE;
		updateFooterView();
	}

	/**
	 * Resets the list to a normal state after a refresh.
	 * @param lastUpdated Last updated at.
	 */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		// The time text is set before the scroll back starts.
		setLastUpdated(lastUpdated);
		onHeaderRefreshComplete();
	}
	
	/**
	 * 设置更新时间的显示
	 * @param lastUpdated 更新时间
	 */
	public void setLastUpdated(CharSequence lastUpdated) {
		// Null hides the time row; otherwise the value is formatted into the
		// pull_to_refresh_time_text string resource.
		if (lastUpdated != null) {
			mHeaderUpdateTextView.setVisibility(View.VISIBLE);
			String time = String.format(mContext.getResources().getString(R.string.pull_to_refresh_time_text), lastUpdated);
			mHeaderUpdateTextView.setText(time);
		} else {
			mHeaderUpdateTextView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置是否允许下拉刷新
	 * @param  statues true不允许,false允许
	 */
	public void isBanPullToRefresh(boolean statues){
		// Acts only on a change; banning first ends any header refresh and scrolls back, then
		// hides the header.
		if(this.isPullToRefresh != statues){
			this.isPullToRefresh = statues;
			if(statues == true){
				onHeaderRefreshComplete();
				mHeaderView.setVisibility(View.GONE);
			}else{
				mHeaderView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 设置是否允许上拉加载更多
	 * @param  statues true不允许,false允许
	 */
	public void isBanPullUpRefresh(boolean statues){
		// Acts only on a change; banning first ends any footer load and scrolls back, then hides
		// the footer.
		if(this.isPullUpRefresh != statues){
			this.isPullUpRefresh = statues;
			if(statues == true){
				onFooterRefreshComplete();
				mFooterView.setVisibility(View.GONE);
			}else{
				mFooterView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void computeScroll() {
		// Each frame moves to the Scroller's current Y and requests another frame until the
		// animation finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * Holds a single listener and replaces any earlier one; null is allowed because
	 * headerRefreshing checks for it.
	 */
	public void setOnHeaderRefreshListener(OnHeaderRefreshListener onHeaderRefreshListener) {
		this.mOnHeaderRefreshListener = onHeaderRefreshListener;
	}
	
	/**
	 * Holds a single listener and replaces any earlier one; null is allowed because
	 * footerRefreshing checks for it.
	 */
	public void setOnFooterRefreshListener(OnFooterRefreshListener onFooterRefreshListener) {
		this.mOnFooterRefreshListener = onFooterRefreshListener;
	}
}

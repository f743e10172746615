/*
 * Wraps one scrollable child, an AdapterView or a ScrollView, between a header and a footer in a
 * vertical LinearLayout, and turns drags past either end of that child into pull-to-refresh
 * gestures. dispatchTouchEvent sees every touch and scrolls the whole layout by half the finger
 * movement while the child is at its top or bottom. While the drag lasts, headerPrepareToRefresh
 * and footerPrepareToRefresh move their end through pull, release and refreshing states, which
 * updateHeaderView and updateFooterView draw. On release, completeTouch starts a Scroller
 * animation, which computeScroll advances, and fires the matching listener once the full header or
 * footer height was pulled. Callers end a refresh with onHeaderRefreshComplete or
 * onFooterRefreshComplete, which scroll back to 0 and close the state.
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
 * WeiBoListView : 实现头部和底部刷新
 */
@SuppressWarnings("deprecation")
public class WeiBoListView extends LinearLayout {
	/**
	 * Set when a child is an AdapterView; it wins over mScrollView when mTargetView is chosen.
	 */
	private AdapterView<?> mAdapterView;

	private ScrollView mScrollView;
	/**
	 * Inflated in addHeaderView and kept above the top edge by a negative top margin equal to its
	 * height.
	 */
	private View mHeaderView;

	private ProgressBar mHeaderProgressBar;

	private ImageView mHeaderImageView;
	private TextView mHeaderTextView;
	private TextView mHeaderUpdateTextView;
	
	// 头部和底部的状态
	private int mHeaderState = 14;
	/**
	 * Both ends start closed: 14 is HEADER_REFRESH_CLOSE and 24 is FOOTER_REFRESH_CLOSE.
	 */
	private int mFooterState = 24;

	// 头部箭头翻转动画
	private RotateAnimation mReverseFlipAnimation;

	/**
	 * Turns the header arrow from 0 to -180 degrees when the pull passes the header height;
	 * fillAfter holds the turned angle.
	 */
	private RotateAnimation mFlipAnimation;

	// 测量template view的高度
	private int mHeaderViewHeight;

	private Context mContext;
	private LayoutInflater mInflater;
	private Scroller mScroller;

	/**
	 * Raw screen Y of the last handled event, shifted by any odd pixel still carried.
	 */
	private int mLastMotionY;

	/**
	 * Header states go 11 pull, 12 release, 13 refreshing, 14 closed; footer states follow the
	 * same order in the 20s.
	 */
	private static final int HEADER_PULL_TO_REFRESH = 11;
	private static final int HEADER_RELEASE_TO_REFRESH = 12;
	private static final int HEADER_REFRESHING = 13;
	private static final int HEADER_REFRESH_CLOSE = 14;
	
	private static final int FOOTER_PULL_TO_REFRESH = 21;
	private static final int FOOTER_RELEASE_TO_REFRESH = 22;
	private static final int FOOTER_REFRESHING = 23;
	private static final int FOOTER_REFRESH_CLOSE = 24;

	/**
	 * Records which end the latest drag pulled, so completeTouch knows which end to settle on
	 * release.
	 */
	private static final int PULL_DOWN_STATE = 1;
	private static final int PULL_UP_STATE = 0;

	// 头部和底部刷新事件
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	/**
	 * Set only when a drag falls from release back to pull, so the reverse flip plays only after a
	 * forward flip; cleared when the header closes.
	 */
	private boolean isHeaderPlayAnim = false;
	
	private boolean isFooterPlayAnim = false;
	
	// 上一次是下拉还是上拉
	private int mPullState;

	/**
	 * Duration in ms shared by all four arrow rotations and the scroll-back animations.
	 */
	private final int ANIM_DERATION_TIME = 250;
	
	
	private View mFooterView;

	private ImageView mFooterImageView;

	private TextView mFooterTextView;

	// 测量template view的高度
	private int mFooterViewHeight;

	private ProgressBar mFooterProgressBar;

	// 底部箭头翻转动画
	private RotateAnimation mFooterFlipAnim;
	private RotateAnimation mFooterReverseFlipAnim;


	/**
	 * True once a drag has taken over; events then stop going to mTargetView, and sendCancel is
	 * not called again, until the drag returns to 0 or a new ACTION_DOWN arrives.
	 */
	private boolean mCancelSended = false;

	/**
	 * Receives every touch event that the layout does not keep for itself.
	 */
	private ViewGroup mTargetView;
	
	// listview和gridview都是AdapterView
	// scrollview是ScrollView

	public WeiBoListView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public WeiBoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * Builds four linear rotations about the arrow centre: the header arrow turns to -180 and
	 * back, the footer arrow to 180 and back. Only the header is added here; the footer is added
	 * in onFinishInflate.
	 */
	private void init() {
		mScroller = new Scroller(mContext);

		mFlipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setInterpolator(new LinearInterpolator());
		mFlipAnimation.setDuration(ANIM_DERATION_TIME);
		mFlipAnimation.setFillAfter(true);

		mReverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
		mReverseFlipAnimation.setDuration(ANIM_DERATION_TIME);
		mReverseFlipAnimation.setFillAfter(true);
		
		mFooterFlipAnim = new RotateAnimation(0, 180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFooterFlipAnim.setInterpolator(new LinearInterpolator());
		mFooterFlipAnim.setDuration(ANIM_DERATION_TIME);
		mFooterFlipAnim.setFillAfter(true);

		mFooterReverseFlipAnim = new RotateAnimation(180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFooterReverseFlipAnim.setInterpolator(new LinearInterpolator());
		mFooterReverseFlipAnim.setDuration(ANIM_DERATION_TIME);
		mFooterReverseFlipAnim.setFillAfter(true);

		mInflater = LayoutInflater.from(getContext());

		addHeaderView();
	}


	private void addHeaderView() {
		// Inflated with attachToRoot false so that the layout params set below are the ones used.
		mHeaderView = mInflater.inflate(R.layout.refresh_layout_header_weibo, this, false);

		mHeaderImageView = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderUpdateTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_time);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		// 测量template view的高度
		measureView(mHeaderView);
		mHeaderViewHeight = mHeaderView.getMeasuredHeight();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		// With a 120 px header the view spans -120 to 0, so a scrollY of -120 shows it fully.
		params.topMargin = -(mHeaderViewHeight);
		addView(mHeaderView, params);
	}
	
	
	private void addFooterView() {
		mFooterView = mInflater.inflate(R.layout.refresh_layout_footer_weibo, this, false);
		mFooterImageView = (ImageView) mFooterView.findViewById(R.id.pull_to_load_image);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);

		// 测量mFooterView的高度
		measureView(mFooterView);
		mFooterViewHeight = mFooterView.getMeasuredHeight();

		LinearLayout.LayoutParams height = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				mFooterViewHeight);
		// Added after the XML children, so it is the last child and is revealed by a positive
		// scrollY.
		addView(mFooterView, height);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer is added before the scan, so the child count below includes both the header
		// and the footer.
		addFooterView();
		// 初始化这个容器中的所有子view
		initContentAdapterView();
	}

	/**
	 * 初始化这个容器中的所有子view
	 */
	private void initContentAdapterView() {
		// Header plus footer make 2 children, so fewer than 3 means the XML gave no content child.
		int count = getChildCount();
		if (count < 3) {
			throw new IllegalArgumentException(
					"this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}

		// If several children match one type, the last of that type is kept.
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) view;
			}
			if (view instanceof ScrollView) {
				mScrollView = (ScrollView) view;
			}
		}
		
		if (mAdapterView != null) {
			mTargetView = mAdapterView;
		} else {
			mTargetView = mScrollView;
		}
		

		// With both types present the AdapterView is the target; with neither, inflation fails
		// here.
		if (mAdapterView == null && mScrollView == null) {
			throw new IllegalArgumentException(
					"must contain a AdapterView or ScrollView in this layout!");
		}

	}

	/**
	 * Measures a view before it has been laid out, so its height is known before addView. A fixed
	 * positive height is measured EXACTLY; WRAP_CONTENT or MATCH_PARENT uses UNSPECIFIED, so the
	 * view reports its natural height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;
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
	 * True while pull-down is banned through isBanPullToRefresh.
	 */
	private boolean isPullToRefresh;
	
	/**
	 * Returns false while the header is refreshing or banned. An empty AdapterView counts as top.
	 * A first item within 8 px of the top padding also counts, e.g. padding 10 and top 4 gives
	 * |4-10| = 6.
	 */
	private boolean isOnTargetTop() {
		if (mHeaderState == HEADER_REFRESHING || isPullToRefresh ) {
			return false;
		}
		
		// listview
		if (mAdapterView != null) {
			// 第一个item在顶部
			View view = mAdapterView.getChildAt(0);
			if (view == null) {
				return true;
			}
			if (mAdapterView.getFirstVisiblePosition() == 0 && view.getTop() == 0) {
				return true;
			}
			int top = view.getTop();
			int pad = mAdapterView.getPaddingTop();
			
			if (mAdapterView.getFirstVisiblePosition() == 0 && Math.abs(top-pad)<=8) {
				return true;
			}
		}
		
		// scrollview
		if (mScrollView != null && mScrollView.getScrollY() == 0) {
			return true;
		}
		
		return false;
	}

	
	/**
	 * True while pull-up is banned through isBanPullUpRefresh.
	 */
	private boolean isPullUpRefresh;
	
	
	/**
	 * Unlike the top check, an empty AdapterView is not at the bottom. Both branches compare
	 * against this layout's height, not the child's.
	 */
	private boolean isOnTargetBottom() {
		if (mFooterState == FOOTER_REFRESHING || isPullUpRefresh) {
			return false;
		}
		if (mAdapterView != null) {
			// last item is the bottom
			int count = mAdapterView.getChildCount();
			View lastVisibleChild = mAdapterView.getChildAt(count - 1);
			if (lastVisibleChild == null) {
				return false;
			}

			if (lastVisibleChild.getBottom() <= getHeight()
					&& mAdapterView.getLastVisiblePosition() == mAdapterView
							.getCount() - 1) {
				return true;
			}
		}
		// scrollview
		if (mScrollView != null
				&& mScrollView.getChildAt(0).getMeasuredHeight() <= getHeight()
						+ mScrollView.getScrollY()) {
			return true;
		}
		return false;
	}

	/**
	 * A header pull leaves s negative and a footer pull leaves it positive. For the header with s
	 * = -150 and height 120, dy = 30 ends at -120 and keeps the header shown. For the footer with
	 * s = 150 and height 100, dy = -50 ends at 100. Shorter pulls scroll back to 0. A tap with s =
	 * 0 only resets the state to closed.
	 */
	private void completeTouch() {
		final int s = getScrollY();
		if (mPullState == PULL_DOWN_STATE) {

			if (Math.abs(s) >= mHeaderViewHeight) {
				mScroller.startScroll(0, s, 0, -(mHeaderViewHeight + s),250);
				if (mHeaderState != HEADER_REFRESHING) {
					headerRefreshing();
				}
			} else {
				mScroller.startScroll(0, s, 0, -s, ANIM_DERATION_TIME);
				mHeaderState = HEADER_REFRESH_CLOSE;
				updateHeaderView();
			}
		} else if (mPullState == PULL_UP_STATE) {
			if (Math.abs(s) >= mFooterViewHeight) {
				mScroller.startScroll(0, s, 0, -(s-mFooterViewHeight),250);
				if (mFooterState != FOOTER_REFRESHING) {
					footerRefreshing();
				}
			} else {
				mScroller.startScroll(0, s, 0, -s, ANIM_DERATION_TIME);
				mFooterState = FOOTER_REFRESH_CLOSE;
				updateFooterView();
			}
		}
		// Starts the draw pass that drives computeScroll through the Scroller.
		invalidate();
	}

	
	/**
	 * Always returns true, so this layout consumes every event and forwards each one itself. Both
	 * end checks are taken fresh for each event.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// 是否在最顶端
		boolean isOnTargetTop = isOnTargetTop();
		// 是否在最底端
		boolean isOnTargetBottom = isOnTargetBottom();
		int y = (int) event.getRawY();

		int s = getScrollY();
		int moveLen = 0;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			mCancelSended = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int offset = y - mLastMotionY;
			// A layout that is both at top and at bottom pulls down only if it is already in the
			// header or moving down; at s = 0 with offset -10 the footer branch takes the drag.
			if (isOnTargetTop && Math.abs(offset) > 0
					&& (s < 0 || (s == 0 && offset > 0) || !isOnTargetBottom)) {
				mPullState = PULL_DOWN_STATE;
				// Drag at half the finger speed: a 40 px finger move scrolls 20 px. An odd pixel
				// left over is carried into the next move.
				moveLen = s - offset / 2;
				// A negative result means the header is still showing. Otherwise the scroll is
				// held at 0 and events go back to the child.
				if (moveLen < 0) {
					
					// 不再向子view分发事件
					if (!mCancelSended) {
						SpectatorListView.sendCancel(mTargetView, event);
					}
					mCancelSended = true;
					scrollTo(0, moveLen);
					
					headerPrepareToRefresh();
				} else {
					mCancelSended = false;
					scrollTo(0, 0);
				}
			} else if (isOnTargetBottom && Math.abs(offset) > 0) {
				mPullState = PULL_UP_STATE;
				moveLen = s - offset / 2;
				if (moveLen > 0) {
					// 不再向子view分发事件
					if (!mCancelSended) {
						SpectatorListView.sendCancel(mTargetView, event);
					}
					mCancelSended = true;
					scrollTo(0, moveLen);
					
					footerPrepareToRefresh();
				} else {
					mCancelSended = false;
					scrollTo(0, 0);
				}
			}
			// Java keeps the sign of %, so an offset of -41 scrolls by -20 and sets mLastMotionY
			// to y + 1.
			mLastMotionY = y - offset % 2;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Every up or cancel settles the scroll, including a tap with no drag.
			completeTouch();
			break;
		}
		// After a take-over, the matching ACTION_UP is not forwarded either; the flag clears only
		// on the next ACTION_DOWN or when the drag returns to 0.
		if (!mCancelSended) {
			mTargetView.dispatchTouchEvent(event);
		}
		return true;
	}

	/**
	 * Changes the state only when the pull crosses the header height, so each arrow flip starts
	 * once per crossing. A pull exactly equal to the height still counts as pull.
	 */
	private void headerPrepareToRefresh() {
		int scrollY = getScrollY();
		if (Math.abs(scrollY) <= mHeaderViewHeight
				&& mHeaderState == HEADER_REFRESH_CLOSE) {
			mHeaderState = HEADER_PULL_TO_REFRESH;
			updateHeaderView();
		} else if (Math.abs(scrollY) > mHeaderViewHeight
				&& mHeaderState == HEADER_PULL_TO_REFRESH) {
			mHeaderState = HEADER_RELEASE_TO_REFRESH;
			updateHeaderView();
		} else if (Math.abs(scrollY) <= mHeaderViewHeight
				&& mHeaderState == HEADER_RELEASE_TO_REFRESH) {
			mHeaderState = HEADER_PULL_TO_REFRESH;
			isHeaderPlayAnim = true;
			updateHeaderView();
		}
	}
	
	private void footerPrepareToRefresh() {
		int scrollY = getScrollY();
		if (Math.abs(scrollY) <= mFooterViewHeight && mFooterState==FOOTER_REFRESH_CLOSE) {
			mFooterState = FOOTER_PULL_TO_REFRESH;
			updateFooterView();
		}else if (Math.abs(scrollY)>mFooterViewHeight && mFooterState==FOOTER_PULL_TO_REFRESH) {
			mFooterState = FOOTER_RELEASE_TO_REFRESH;
			updateFooterView();
		}else if (Math.abs(scrollY)<=mFooterViewHeight&&mFooterState==FOOTER_RELEASE_TO_REFRESH) {
			isFooterPlayAnim = true;
			mFooterState = FOOTER_PULL_TO_REFRESH;
			updateFooterView();
		} 
	}

	/**
	 * Refreshing clears the arrow rotation and hides the arrow in favour of the progress bar;
	 * closing shows the arrow again and resets isHeaderPlayAnim.
	 */
	private void updateHeaderView() {
		switch (mHeaderState) {
		case HEADER_RELEASE_TO_REFRESH:
			mHeaderImageView.startAnimation(mFlipAnimation);
			mHeaderTextView.setText("\u677e\u5f00\u5373\u53ef\u5237\u65b0");
			break;

		case HEADER_PULL_TO_REFRESH:
			if (isHeaderPlayAnim) {
				mHeaderImageView.startAnimation(mReverseFlipAnimation);
			}
			mHeaderTextView.setText("\u4e0b\u62c9\u53ef\u4ee5\u5237\u65b0");
			break;

		case HEADER_REFRESHING:
			mHeaderImageView.clearAnimation();
			mHeaderImageView.setVisibility(View.INVISIBLE);
			mHeaderTextView.setText("\u52a0\u8f7d\u4e2d...");
			mHeaderProgressBar.setVisibility(View.VISIBLE);
			break;

		case HEADER_REFRESH_CLOSE:
			isHeaderPlayAnim = false;
			mHeaderImageView.setVisibility(View.VISIBLE);
			mHeaderTextView.setText("\u4e0b\u62c9\u53ef\u4ee5\u5237\u65b0");
			mHeaderProgressBar.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
	
	private void updateFooterView() {
		switch (mFooterState) {
		case FOOTER_RELEASE_TO_REFRESH:
			mFooterImageView.startAnimation(mFooterFlipAnim);
			mFooterTextView.setText("\u677e\u5f00\u5373\u53ef\u52a0\u8f7d");	
			break;
		case FOOTER_PULL_TO_REFRESH:
			if (isFooterPlayAnim) {
				mFooterImageView.startAnimation(mFooterReverseFlipAnim);
			}
			mFooterTextView.setText("\u4e0a\u62c9\u52a0\u8f7d\u5168\u90e8");
			break;
		case FOOTER_REFRESHING:
			mFooterImageView.clearAnimation();
			mFooterImageView.setVisibility(View.INVISIBLE);
			mFooterTextView.setText("\u52a0\u8f7d\u4e2d...");
			mFooterProgressBar.setVisibility(View.VISIBLE);
			break;
		case FOOTER_REFRESH_CLOSE:
			isFooterPlayAnim = false;
			mFooterImageView.setVisibility(View.VISIBLE);
			mFooterTextView.setText("\u4e0a\u62c9\u52a0\u8f7d\u5168\u90e8");
			mFooterProgressBar.setVisibility(View.INVISIBLE);	
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the refreshing state, draws it and notifies the listener; it does not scroll the header
	 * into view itself.
	 */
	public void headerRefreshing() {
		mHeaderState = HEADER_REFRESHING;
		updateHeaderView();
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}
	
	private void footerRefreshing() {
		mFooterState = FOOTER_REFRESHING;
		updateFooterView();
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	/**
	 * 头部刷新完毕的回调
	 */
	public void onHeaderRefreshComplete() {
		// Scrolls from the current position back to 0 over 250 ms; computeScroll advances each
		// step.
		int scrollY = getScrollY();
		mScroller.startScroll(0, scrollY, 0, -scrollY, ANIM_DERATION_TIME);
		mHeaderState = HEADER_REFRESH_CLOSE;
		updateHeaderView();
	
	}

	public void onFooterRefreshComplete() {
		// Same as the header version, closing the footer instead.
		int scrollY = getScrollY();
		mScroller.startScroll(0, scrollY, 0, -scrollY, ANIM_DERATION_TIME);
		mFooterState = FOOTER_REFRESH_CLOSE;
		updateFooterView();
	}
	
	
	/**
	 * 头部刷新完毕的回调
	 */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		// The time row is updated before the header starts closing.
		setLastUpdated(lastUpdated);
		onHeaderRefreshComplete();
	}

	/**
	 * 当前刷新的时间
	 *
	 * @param label
	 */
	public void setLastUpdated(CharSequence label) {
		// A null label hides the time row. Otherwise the label is the format argument of the
		// pull_to_refresh_time_text resource.
		if (label != null) {
			mHeaderUpdateTextView.setVisibility(View.VISIBLE);
			String update = String.format(mContext.getResources()
					.getString(R.string.pull_to_refresh_time_text), label);
			mHeaderUpdateTextView.setText(update);
		} else {
			mHeaderUpdateTextView.setVisibility(View.GONE);
		}
	}

	
	/**
	 * 禁止下拉刷新
	 * @param isBan
	 */
	public void isBanPullToRefresh (boolean isBan) {
		// Only a change of value acts, so repeated calls do nothing. Banning first closes any
		// header refresh and then hides the header.
		if (this.isPullToRefresh != isBan) {
			this.isPullToRefresh = isBan;
			if (isBan) {
				onHeaderRefreshComplete();
				mHeaderView.setVisibility(View.GONE);
			}else {
				mHeaderView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 禁止上拉刷新
	 * @param isBan
	 */
	public void isBanPullUpRefresh (boolean isBan) {
		// Same as isBanPullToRefresh, applied to the footer.
		if (isPullUpRefresh != isBan) {
			this.isPullUpRefresh = isBan;
			if (isBan) {
				onFooterRefreshComplete();
				mFooterView.setVisibility(View.GONE);
			}else {
				mFooterView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	@Override
	public void computeScroll() {// 重写该方法实现自定义动画
		// Each frame moves scrollY to the Scroller's current value and asks for another frame
		// until the animation ends.
		if (mScroller.computeScrollOffset()) { // 如果返回true，表示动画还没有结束
			scrollTo(0, mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	// 刷新事件接口
	public interface OnHeaderRefreshListener {
		/**
		 * Called from headerRefreshing; the implementer ends the refresh with
		 * onHeaderRefreshComplete.
		 */
		public void onHeaderRefresh(WeiBoListView view);
	}
	
	public interface OnFooterRefreshListener {
		/**
		 * Called from footerRefreshing; the implementer ends the refresh with
		 * onFooterRefreshComplete.
		 */
		public void onFooterRefresh(WeiBoListView view);
	}

	/**
	 * 设置刷新事件
	 *
	 * @param listener
	 */
	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		// Holds a single listener; null turns off notification.
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		// Holds a single listener; null turns off footer notification.
		this.mOnFooterRefreshListener = listener;
	}

}

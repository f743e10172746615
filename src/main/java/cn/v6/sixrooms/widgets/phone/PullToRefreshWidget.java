/*
 * A vertical layout that puts an inflated header above a list or scroll view and turns a downward
 * drag at the top of that content into pull-to-refresh. The header sits just above the top edge,
 * and the layout shows it by scrolling itself to a negative scrollY. dispatchTouchEvent handles
 * every touch, drives the pull, loosen, loading and finish states through updateRefreshState and
 * completeTouch, and passes events on to the content. updateHeaderView draws each state, and
 * computeScroll steps the Scroller animations. Once onRefresh has fired, calling onRefreshComplete
 * or a later move hides the header again.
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

public class PullToRefreshWidget extends LinearLayout {
	
	private Context mContext;
	
	/**
	 * Raw screen Y of the last handled touch, shifted back by the remainder of the divide-by-5
	 * step so that unused movement counts toward the next move.
	 */
	private int mLastMotionY;
	private Scroller mScroller;
	private RotateAnimation mFlipAnimation;
	private RotateAnimation mReverseFlipAnimation;
	private ScrollView mScrollView;
	
	private LayoutInflater mInflater;
	private ViewGroup mTargetView;
	private View mHeaderView;
	private ImageView mHeaderImageView;
	private TextView mHeaderTextView;
	private OnRefreshListener mRefreshListener;
	private ProgressBar mHeaderProgressBar;
	private AdapterView<?> mAdapterView;
	/**
	 * Measured header height. A pull with |scrollY| beyond this arms a refresh, and a refresh
	 * holds scrollY at -mHeaderViewHeight.
	 */
	private int mHeaderViewHeight;
	
	//State
	private final int STATE_PULL_REFRESH = 1;
	private final int STATE_LOOSEN_REFRESH = 2;
	private final int STATE_LOADING_REFRESH = 3;
	private final int STATE_FINISH_REFRESH = 4;
	private int mState = STATE_PULL_REFRESH;
	
	private final int ANIM_DERATION_TIME = 250;

	private boolean isHeaderPlayAnim = false;
	
	/**
	 * Set once the header is exposed during a gesture. While it is set, events are not passed to
	 * the content, so the list does not scroll along with the pull.
	 */
	private boolean mCancelSended = false;
	
	public interface OnRefreshListener{
		public void onRefresh(PullToRefreshWidget pullToRefreshLayout);
	}
	
	public PullToRefreshWidget(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	public PullToRefreshWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	private void init() {
		mScroller = new Scroller(mContext);
		// Each animation turns the arrow half a turn about its centre. fillAfter keeps the arrow
		// turned after the animation ends, so the reverse animation must start from -180.
		mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(ANIM_DERATION_TIME);
        mFlipAnimation.setFillAfter(true);
        mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(ANIM_DERATION_TIME);
        mReverseFlipAnimation.setFillAfter(true);
        
        mInflater = LayoutInflater.from(getContext());
        addHeaderView();
	}
	
	private void addHeaderView() {
		mHeaderView = mInflater.inflate(R.layout.perfect_refresh_layout, this, false);
		mHeaderImageView = (ImageView) mHeaderView.findViewById(R.id.iv_arrow);
		mHeaderTextView =  (TextView) mHeaderView.findViewById(R.id.tv_state);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.progressBar);
		
		// The header has not been laid out yet, so it is measured by hand to get its height. The
		// negative top margin of the same size puts it fully above the visible area.
		measureView(mHeaderView);
		mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		params.topMargin = -mHeaderViewHeight;
		addView(mHeaderView, params);
	}
	
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive fixed height is measured exactly. Otherwise the height is left unbounded,
		// which gives the header's natural content height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// XML children are added after the constructor has run, so the header is child 0 and the
		// content follows it. This is why at least 2 children are required.
		initContentAdapterView();
	}
	
	private void initContentAdapterView() {
		int count = getChildCount();
		if (count < 2) {
			throw new IllegalArgumentException("this layout must contain 2 child views,"
					+ "and AdapterView or ScrollView must in the second position!");
		}
		// If several match, the last AdapterView and the last ScrollView found are kept. An
		// AdapterView is chosen as the target over a ScrollView.
		for (int i = 0; i < count; ++i) {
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
		if (mAdapterView == null && mScrollView == null) {
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		int offset = getScrollY();  
		boolean isRefreshViewScroll = isRefreshViewScroll();
		switch (e.getAction()){
		case MotionEvent.ACTION_DOWN:  
            mLastMotionY = y;  
            mCancelSended = false;
            break;  
        case MotionEvent.ACTION_MOVE:  
            int dy = y - mLastMotionY; 
            if (isRefreshViewScroll) {  
                if (Math.abs(dy) > 0) {  
                    // Scrolling lags the finger by dividing first: a 12 px move gives 12/5*2 = 4
                    // px, and the 2 px left over are carried into the next move. A negative
                    // scrollY means the header is being pulled into view.
                    offset = offset - (dy/5 * 2);  
                    // A negative offset exposes the header. The first time this happens in a
                    // gesture, sendCancel is called once with the target and this event, and
                    // forwarding then stops for the rest of the pull.
                    if (offset < 0) {  
                    	if (!mCancelSended) {
                    		SpectatorListView.sendCancel(mTargetView, e);
                    	}
                    	mCancelSended = true;
                        scrollTo(0, offset);  
                        updateRefreshState();  
                    } else {  
                    	// Pushing back above the top clamps at 0 and resumes forwarding, so the
                    	// content scrolls normally again.
                    	mCancelSended = false;
                        scrollTo(0, 0);  
                    }  
                }  
            } else if (mState == STATE_LOADING_REFRESH){
                if (Math.abs(dy) > 0) {
                	onRefreshComplete();
                }
            }
            // Java's remainder keeps the sign of dy. An upward move of -7 gives -7 % 5 = -2, so
            // the last Y becomes y + 2.
            mLastMotionY = y - dy % 5;  
            break;  
        case MotionEvent.ACTION_UP:  
        case MotionEvent.ACTION_CANCEL:  
            completeTouch(); 
            break;
		default:
			break;
		}
		if (!mCancelSended) {
			mTargetView.dispatchTouchEvent(e);
		}
		// Every event is consumed here whether or not it was forwarded.
		return true;
	}

	/**
	 * On release, a pull past the header height settles with the header fully shown. For example,
	 * height 100 and offset -130 scroll by +30 to -100, and the refresh starts. A shorter pull, or
	 * a plain tap at offset 0, scrolls back to 0 and sets the finish state.
	 */
	private void completeTouch() {
		if (mState == STATE_LOADING_REFRESH) {
			return;
		}
		int offset = getScrollY();  
        if (Math.abs(offset) >= mHeaderViewHeight) {  
        	mScroller.startScroll(0, offset, 0, -(mHeaderViewHeight + offset), ANIM_DERATION_TIME);  
        	refreshing();  
        } else {  
        	mScroller.startScroll(0, offset, 0, -offset, ANIM_DERATION_TIME);  
        	mState = STATE_FINISH_REFRESH;
            updateHeaderView(); 
        }  
        invalidate();  
	}
	
	/**
	 * True when the content is at its top: position 0 with the first child at 0, or within 8 px of
	 * the top padding. An AdapterView with no children also counts. It is never true while
	 * loading.
	 */
	private boolean isRefreshViewScroll() {
		if (mState == STATE_LOADING_REFRESH) {
			return false;
		}
		if (mAdapterView != null) {
			View child = mAdapterView.getChildAt(0);  
            if (child != null) {  
			if (mAdapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) { 
                return true;
            }  
            int top = child.getTop();  
            int padding = mAdapterView.getPaddingTop();  
            if (mAdapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8) {  
                return true;  
            }  
            } else {  
            	return true;  
            }  
		}
		
		if (mScrollView != null) {
			return mScrollView.getScrollY() == 0;
		}
		
		return false;
	}
	
	private void updateRefreshState() {
		int offset = getScrollY();
		// Finish moves to pull on the first move of a new drag. Pull moves to loosen once the
		// header height is passed. Loosen moves back to pull below that height and flags the arrow
		// to flip back.
		if (Math.abs(offset) <= mHeaderViewHeight && mState == STATE_FINISH_REFRESH) {
			mState = STATE_PULL_REFRESH;
            updateHeaderView(); 
        } else if (Math.abs(offset) > mHeaderViewHeight && mState == STATE_PULL_REFRESH) {
        	mState = STATE_LOOSEN_REFRESH;
            updateHeaderView(); 
        } else if (Math.abs(offset) <= mHeaderViewHeight && mState == STATE_LOOSEN_REFRESH) {
            mState = STATE_PULL_REFRESH;
            isHeaderPlayAnim = true;
            updateHeaderView(); 
        }
	}
	
	/**
	 * The header switches to loading before the listener is called, and the listener runs
	 * synchronously on the touch thread.
	 */
	private void refreshing() {
		mState = STATE_LOADING_REFRESH;
        updateHeaderView(); 
        if(mRefreshListener != null) {  
            mRefreshListener.onRefresh(this);  
        }
	}
	
	/**
	 * Opens the header from scrollY 0 to -height in 100 ms without calling the listener. The
	 * animation always starts from 0, whatever the current scroll.
	 */
	public void showRefreshing() {
		mState = STATE_LOADING_REFRESH;
        updateHeaderView(); 
        mScroller.startScroll(0, 0, 0, -mHeaderViewHeight, 100);  
        invalidate();  
	}
	
	public void onRefreshComplete() {
		int offset = getScrollY();
		// Animates from wherever the layout is back to 0, for both a finished refresh and an early
		// close.
		mScroller.startScroll(0, offset, 0, -offset, ANIM_DERATION_TIME);  
        invalidate();  
        mState = STATE_FINISH_REFRESH;
        updateHeaderView();  
	}
	
	private void updateHeaderView() {
		switch(mState) {
		case STATE_PULL_REFRESH:
			mHeaderTextView.setText("下拉可以刷新");
			mHeaderProgressBar.setVisibility(View.INVISIBLE);
			mHeaderImageView.setVisibility(View.VISIBLE);
			// Only the loosen-to-pull step sets the flag, so the reverse flip plays only after the
			// arrow has been flipped. The finish state clears the flag again.
			if (isHeaderPlayAnim) {
				mHeaderImageView.startAnimation(mReverseFlipAnimation);
			}
			break;
		case STATE_LOOSEN_REFRESH:
			mHeaderTextView.setText("松开即可刷新");
			mHeaderProgressBar.setVisibility(View.INVISIBLE);
			mHeaderImageView.startAnimation(mFlipAnimation);
			break;
		case STATE_LOADING_REFRESH:
			mHeaderTextView.setText("加载中...");
			mHeaderProgressBar.setVisibility(View.VISIBLE);
			// Clearing removes the fill-after rotation, so the arrow shows unrotated when it
			// becomes visible in the pull state.
			mHeaderImageView.clearAnimation();
			mHeaderImageView.setVisibility(View.INVISIBLE);
			break;
		// The arrow's visibility is left alone here. After a refresh the arrow stays hidden until
		// the next pull state makes it visible.
		case STATE_FINISH_REFRESH:
			isHeaderPlayAnim = false;
			mHeaderTextView.setText("下拉可以刷新");
			mHeaderProgressBar.setVisibility(View.INVISIBLE);
			break;
		}
	}
	
	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {  
            int fromY = getScrollY();
            int newY = mScroller.getCurrY();  
            scrollTo(0, newY);  
            if (fromY != newY) {  
                onScrollChanged(0, newY, 0, fromY);  
            }  
            // Stops the animation once it reaches a positive scrollY.
            if (newY > 0) {
            	mScroller.abortAnimation();
            }
            // Asks for another frame, so computeScroll runs again until the Scroller reports that
            // it is done.
            postInvalidate();  
        }  
	}
	
	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}
	
}

/*
 * A LinearLayout that wraps a list or scroll view between a header hidden above its top edge and a
 * footer added after the XML children, and turns drags at the content's top or bottom into
 * scrolling of the whole layout so those views come into sight. Every touch event goes through
 * dispatchTouchEvent. It checks isOnTargetTop and isOnTargetBottom, moves the layout by half the
 * finger travel, and once the layout moves it sends the content one cancel and stops forwarding
 * events to it. On release, completeTouch either animates back through the Scroller and
 * computeScroll, or parks the header or footer fully shown and calls the listener. After that the
 * caller must call onHeaderRefreshComplete or onFooterRefreshComplete to scroll back. Header and
 * footer each step through close, pull, release and refreshing states, which set the arrow
 * rotation, text and progress bar.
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

public class SpectatorListView extends LinearLayout {
    private static final int HEADER_PULL_TO_REFRESH = 11;
    private static final int HEADER_RELEASE_TO_REFRESH = 12;
    private static final int HEADER_REFRESHING = 13;
    private static final int HEADER_REFRESH_CLOSE = 14;
    private static final int FOOTER_PULL_TO_REFRESH = 21;
    private static final int FOOTER_RELEASE_TO_REFRESH = 22;
    private static final int FOOTER_REFRESHING = 23;
    private static final int FOOTER_REFRESH_CLOSE = 24;
    private View mFooterView;
    private Scroller mScroller;// 滚动处理
    private Context mContext; // 上下文
    private int mHeaderViewHeight; // header的高度
    private int mFooterViewHeight; // footer的高度
    /**
     * Holds one of the HEADER_* values and changes only through headerPrepareToRefresh,
     * headerRefreshing, completeTouch and onHeaderRefreshComplete; while it is HEADER_REFRESHING,
     * isOnTargetTop reports -1 so no new pull-down starts.
     */
    private int mHeaderState = HEADER_REFRESH_CLOSE; // 当前刷新状态
    private int mFooterState = FOOTER_REFRESH_CLOSE; // 当前刷新状态
    private boolean isHeaderPlayAnim = false;
    private boolean isFooterPlayAnim = false;
    private ImageView mFooterImageView; // footer箭头图标
    private TextView mFooterTextView; // footer的提示文字view
    private ImageView mHeaderImageView; // header的箭头图标
    private TextView mHeaderTextView; // header的提示文字
    private ProgressBar mFooterProgressBar; // footer的进度条
    private ProgressBar mHeaderProgressBar; // header的进度条
    private LayoutInflater mInflater; // 加载Layout文件到view
    private static final int PULL_DOWN_STATE = 1;
    private static final int PULL_UP_STATE = 0;
    /**
     * Side of the most recent drag, PULL_DOWN_STATE or PULL_UP_STATE; completeTouch reads it on
     * every release to decide whether header or footer rules apply, even if the gesture never
     * moved the layout.
     */
    private int mPullState;
    private View mHeaderView; // 下拉刷新的头部布局head layout
    private AdapterView<?> mAdapterView;// 可支持各种控件滑动
    private ScrollView mScrollView;
    private RotateAnimation mFlipAnimation; // 向上转动
    private RotateAnimation mReverseFlipAnimation; // 向下转动
    private RotateAnimation mFooterFlipAnim; // footer动画
    private RotateAnimation mFooterReverseFlipAnim; // footer动画
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;
    /**
     * Milliseconds used both for the arrow rotations and for every Scroller animation back to a
     * rest position.
     */
    private final int ANIM_DERATION_TIME = 250;
    /**
     * Raw screen Y, so moving this layout does not shift the reference point between move events.
     */
    private int mLastMotionY;
    /**
     * True once the content has received a cancel in the current gesture; while true, events are
     * no longer forwarded to it. Cleared on down, or when the drag brings the scroll back to zero.
     */
    private boolean mCancelSended = false;
    /**
     * When true, pull-up is turned off: isOnTargetBottom always answers false and the footer is
     * hidden.
     */
    private boolean isPullUpRefresh;
    private ViewGroup mTargetView;

    public SpectatorListView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SpectatorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * 下拉刷新控件初始化
     */
    private void init() {
        // Called from both constructors, so the header already exists and mInflater is set before
        // XML children are added and before onFinishInflate uses mInflater for the footer.
        mScroller = new Scroller(mContext);
        // 旋转动画效果
        mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(ANIM_DERATION_TIME);
        mFlipAnimation.setFillAfter(true);
        mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(ANIM_DERATION_TIME);
        mReverseFlipAnimation.setFillAfter(true);
        addHeaderView();
        // footer箭头向上转动
        mFooterFlipAnim = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFooterFlipAnim.setInterpolator(new LinearInterpolator());
        mFooterFlipAnim.setDuration(ANIM_DERATION_TIME);
        mFooterFlipAnim.setFillAfter(true);
        // footer箭头向下转动
        mFooterReverseFlipAnim = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFooterReverseFlipAnim.setInterpolator(new LinearInterpolator());
        mFooterReverseFlipAnim.setDuration(ANIM_DERATION_TIME);
        mFooterReverseFlipAnim.setFillAfter(true);
    }

    /**
     * 添加下拉刷新的HeaderView
     */
    private void addHeaderView() {
        // The header is measured by hand here because no layout pass has run yet and its height is
        // needed for the negative top margin.
        mInflater = LayoutInflater.from(getContext());
        // header view 添加
        mHeaderView = mInflater.inflate(R.layout.refresh_layout_header_spectator, this, false);
        mHeaderImageView = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
        mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
        mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);

        measureView(mHeaderView);
        mHeaderViewHeight = mHeaderView.getMeasuredHeight();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderViewHeight);
        // With a margin of minus its height the header sits just above the visible top, so a
        // scrollY of -mHeaderViewHeight shows it exactly.
        layoutParams.topMargin = -mHeaderViewHeight;
        addView(mHeaderView, layoutParams);
    }

    /**
     * 添加上拉加载的FooterView
     */
    private void addFooterView() {
        // footer view
        mFooterView = mInflater.inflate(R.layout.refresh_layout_footer_spectator, this, false);
        // Uses the mInflater saved by addHeaderView. The footer gets no negative margin and is
        // laid out after the content, and a positive scrollY pulls it into view.
        mFooterImageView = (ImageView) mFooterView.findViewById(R.id.pull_to_load_image);
        mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
        mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);

        measureView(mFooterView);
        mFooterViewHeight = mFooterView.getMeasuredHeight();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mFooterViewHeight);
        addView(mFooterView, layoutParams);
    }

    /**
     * Runs after the XML children are added, so the child order becomes header, XML children,
     * footer.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 添加mFooterView
        addFooterView();
        // 获取目标View
        initContentAdapterView();
    }

    private void initContentAdapterView() {
        // Header and footer already count, so three means at least one child came from XML. The
        // loop scans every child rather than a fixed position, and if several match, the last
        // AdapterView or ScrollView found is kept.
        int count = getChildCount();

        if (count < 3) {
            throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }

        View view = null;
        for (int i = 0; i < count; ++i) {
            view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                mAdapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                mScrollView = (ScrollView) view;
            }
        }
        // An AdapterView is preferred as the view that receives forwarded touches when both kinds
        // are present.
        if (mAdapterView != null) {
            mTargetView = mAdapterView;
        } else {
            mTargetView = mScrollView;
        }

        if (mAdapterView == null && mScrollView == null) {
            throw new IllegalArgumentException(
                    "must contain a AdapterView or ScrollView in this layout!");
        }
    }

    /**
     * 计算View的宽高值
     */
    private void measureView(View child) {
        // Measures a view that is not yet laid out. Width is left unconstrained. Height is exact
        // for a positive layout height and unconstrained otherwise, so the measured height is the
        // content's natural height.
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int childHeightSpec;
        int lpHeight = lp.height;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 目标View是否在顶部
     */
    private int isOnTargetTop() {
        // Returns -1 for not at top (or header refreshing), 1 for at top, and 2 for an adapter
        // with no child views. The 8 px tolerance is measured against padding: paddingTop 10 and
        // first child top 16 give |6| ≤ 8, so it counts as top.
        if (mHeaderState == HEADER_REFRESHING) {
            return -1;
        }
        if (mAdapterView != null) {
            View child = mAdapterView.getChildAt(0);
            if (child == null) {
                return 2;
            }
            // 第一个node的top==0为满足滑动
            boolean result = mAdapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0;
            if (result) {
                return 1;
            }
            // 头部最顶部的top可能微微大于0，与paddingTop相差8以内也算在顶部
            int top = child.getTop();
            int topPadding = mAdapterView.getPaddingTop();
            if (((mAdapterView.getFirstVisiblePosition() == 0 && Math.abs(top - topPadding) <= 8))) {
                return 1;
            }
        }
        // A ScrollView counts as at top only at exact scroll position zero, with no tolerance.
        if (mScrollView != null && mScrollView.getScrollY() == 0) {
            return 1;
        }
        return -1;
    }

    /**
     * 目标View是否在底部
     */
    private boolean isOnTargetBottom() {
        // 如果正在刷新或者禁止上拉刷新  直接返回false
        if (mFooterState == FOOTER_REFRESHING || isPullUpRefresh) {
            // Returning false while the footer is refreshing keeps a second pull-up from starting
            // before onFooterRefreshComplete.
            return false;
        }
        if (mAdapterView != null) {
            // 判断AdapterView是否滑到底部
            View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
            if (lastChild == null) {
                return false;
            }
            // Compares the last child's bottom with this layout's height and requires that the
            // last adapter item be the one shown.
            if (lastChild.getBottom() <= getHeight() && mAdapterView.getLastVisiblePosition() == (mAdapterView.getCount() - 1)) {
                return true;
            }
        }
        if (mScrollView != null) {
            // The ScrollView is at the bottom when its content height fits inside the visible
            // height plus the current scroll; content shorter than the view is always at the
            // bottom.
            if (mScrollView.getChildAt(0).getMeasuredHeight() <= getHeight() + mScrollView.getScrollY()) {
                return true;
            }
        }
        return false;
    }

    /**
     * header/footer回弹后位置处理
     */
    private void completeTouch() {
        // Header example: height 100, released at scrollY -150, so startScroll moves by -(100 -
        // 150) = 50 and ends at -100 with the header fully shown. Footer example: height 80,
        // released at 150, so it moves by -(150 - 80) = -70 and ends at 80.
        int scrollY = getScrollY();
        if (mPullState == PULL_DOWN_STATE) {// 下拉刷新
            if (Math.abs(scrollY) >= mHeaderViewHeight) { // 已经到达header已全部出现
                mScroller.startScroll(0, scrollY, 0, -(mHeaderViewHeight + scrollY), ANIM_DERATION_TIME);
                if (mHeaderState != HEADER_REFRESHING) {
                    headerRefreshing(); // 进行刷新状态
                }
            } else {
                // 未达到刷新状态
                mScroller.startScroll(0, scrollY, 0, -scrollY, ANIM_DERATION_TIME);
                mHeaderState = HEADER_REFRESH_CLOSE;
                updateHeaderView(); // update到正常状态，不进行刷新
            }
        } else if (mPullState == PULL_UP_STATE) {// 上拉刷新
            if (Math.abs(scrollY) >= mFooterViewHeight) {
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
        // Starts the redraw that makes computeScroll step the Scroller animation.
        invalidate();
    }

    /** Ends the target's gesture with a cancel made from the current event. */
    static void sendCancel(ViewGroup target, MotionEvent ev) {
        // The cancel is a copy of the current event. It is recycled once dispatched because
        // nothing keeps it.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        target.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Always consumes the event and passes it straight to mTargetView instead of to LinearLayout's
     * own dispatch, so header and footer receive no touches. The state checks run before the
     * switch, so each move decides from the positions left by the previous event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int topState = isOnTargetTop();
        boolean hasArrivedBottom = isOnTargetBottom();
        int y = (int) ev.getRawY();
        int scrollY = getScrollY();
        switch (ev.getAction()) {

            //按下
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                mCancelSended = false;
                break;
            //松开或取消
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 处理事件
                completeTouch();
                break;
            //滑动
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - mLastMotionY;
                // A list that is at both top and bottom is pulled down unless the finger moves up
                // from rest or the footer is already showing. Any result other than -1 counts as
                // top, including 2 for an empty adapter.
                if (topState != -1 && Math.abs(deltaY) > 0
                        && (scrollY < 0 || (scrollY == 0 && deltaY > 0) || !hasArrivedBottom)) {
                    mPullState = PULL_DOWN_STATE;
                    // Half the finger travel moves the layout: a 20 px drag down from rest gives
                    // scrollY -10, which brings 10 px of header into view.
                    int newScrollY = scrollY - deltaY / 2;

                    // Only a negative result reveals the header; pushing back past zero clamps to
                    // 0 and hands the gesture back to the content.
                    if (newScrollY < 0) {
                        if (!mCancelSended) {
                            sendCancel(mTargetView, ev);
                        }
                        mCancelSended = true;
                        scrollTo(0, newScrollY);
                        headerPrepareToRefresh();
                    } else {
                        mCancelSended = false;
                        scrollTo(0, 0);
                    }
                } else if (hasArrivedBottom && Math.abs(deltaY) > 0) {
                    mPullState = PULL_UP_STATE;
                    int newScrollY = scrollY - deltaY / 2;
                    // Mirror of the header branch: only a positive scroll reveals the footer, and
                    // anything else snaps back to 0.
                    if (newScrollY > 0) {
                        if (!mCancelSended) {
                            sendCancel(mTargetView, ev);
                        }
                        mCancelSended = true;
                        scrollTo(0, newScrollY);
                        footerPrepareToRefresh();
                    } else {
                        mCancelSended = false;
                        scrollTo(0, 0);
                    }
                }
                // Keeps the pixel lost by halving an odd delta. With deltaY 5 the layout moves 2
                // and the reference moves 4, so the leftover 1 px counts in the next move.
                mLastMotionY = y - deltaY % 2;
                break;
        }
        if (!mCancelSended) {
            mTargetView.dispatchTouchEvent(ev);
        }
        return true;
    }

    /**
     * 刷新准备中，未刷新
     */
    private void headerPrepareToRefresh() {
        // Moves between pull and release states at the header-height threshold. isHeaderPlayAnim
        // is set only when dropping back from release, so the arrow's reverse rotation plays only
        // after it has flipped.
        int absScrollY = Math.abs(getScrollY());
        if (absScrollY <= mHeaderViewHeight && mHeaderState == HEADER_REFRESH_CLOSE) { // 下拉中
            mHeaderState = HEADER_PULL_TO_REFRESH;
            updateHeaderView();
        } else if (absScrollY > mHeaderViewHeight && mHeaderState == HEADER_PULL_TO_REFRESH) { // 下拉后准备刷新(松开手即可刷新)
            mHeaderState = HEADER_RELEASE_TO_REFRESH;
            updateHeaderView();
        } else if (absScrollY <= mHeaderViewHeight && mHeaderState == HEADER_RELEASE_TO_REFRESH) { // 上推进入刷新准备区域
            mHeaderState = HEADER_PULL_TO_REFRESH;
            isHeaderPlayAnim = true;
            updateHeaderView();
        }
    }

    /**
     * 刷新准备中，未刷新
     */
    private void footerPrepareToRefresh() {
        // Same threshold steps as the header, using the footer height and a positive scroll.
        int absScrollY = Math.abs(getScrollY());
        if (absScrollY <= mFooterViewHeight && mFooterState == FOOTER_REFRESH_CLOSE) {
            mFooterState = FOOTER_PULL_TO_REFRESH;
            updateFooterView();
        } else if (absScrollY > mFooterViewHeight && mFooterState == FOOTER_PULL_TO_REFRESH) {
            mFooterState = FOOTER_RELEASE_TO_REFRESH;
            updateFooterView();
        } else if (absScrollY <= mFooterViewHeight && mFooterState == FOOTER_RELEASE_TO_REFRESH) {
            isFooterPlayAnim = true;
            mFooterState = FOOTER_PULL_TO_REFRESH;
            updateFooterView();
        }
    }

    /**
     * Renders the current header state; it must follow every change of mHeaderState, as each
     * caller does.
     */
    private void updateHeaderView() {
        switch (mHeaderState) {
            case HEADER_PULL_TO_REFRESH:
                if (isHeaderPlayAnim) {
                    mHeaderImageView.startAnimation(mReverseFlipAnimation);
                }
                mHeaderTextView.setText("下拉可以刷新");
                break;
            case HEADER_RELEASE_TO_REFRESH:
                mHeaderImageView.startAnimation(mFlipAnimation);
                mHeaderTextView.setText("松开即可刷新");
                break;
            case HEADER_REFRESHING:
                mHeaderImageView.clearAnimation();
                mHeaderImageView.setVisibility(View.INVISIBLE);
                mHeaderTextView.setText("加载中...");
                mHeaderProgressBar.setVisibility(View.VISIBLE);
                break;
            case HEADER_REFRESH_CLOSE:
                isHeaderPlayAnim = false;
                mHeaderImageView.setVisibility(View.VISIBLE);
                mHeaderTextView.setText("下拉可以刷新");
                mHeaderProgressBar.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Footer version of the same rendering. The CLOSE state clears isFooterPlayAnim, so the next
     * pull starts without a reverse rotation.
     */
    private void updateFooterView() {
        switch (mFooterState) {
            case FOOTER_PULL_TO_REFRESH:
                if (isFooterPlayAnim) {
                    mFooterImageView.startAnimation(mFooterReverseFlipAnim);
                }
                mFooterTextView.setText("上拉加载全部");
                break;
            case FOOTER_RELEASE_TO_REFRESH:
                mFooterImageView.startAnimation(mFooterFlipAnim);
                mFooterTextView.setText("松开即可加载");
                break;
            case FOOTER_REFRESHING:
                mFooterImageView.clearAnimation();
                mFooterImageView.setVisibility(View.INVISIBLE);
                mFooterTextView.setText("加载中...");
                mFooterProgressBar.setVisibility(View.VISIBLE);
                break;
            case FOOTER_REFRESH_CLOSE:
                isFooterPlayAnim = false;
                mFooterImageView.setVisibility(View.VISIBLE);
                mFooterTextView.setText("上拉加载全部");
                mFooterProgressBar.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void setLastUpdated(CharSequence lastUpdated) {

    }

    /**
     * header刷新操作
     */
    private void headerRefreshing() {
        // With no listener, the header closes at once, because otherwise it would stay open with
        // nothing to call completion.
        mHeaderState = HEADER_REFRESHING;
        updateHeaderView();

        //刷新数据
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        } else {
            onHeaderRefreshComplete();
        }
    }

    /**
     * footer刷新操作
     */
    private void footerRefreshing() {
        // Unlike the header, no listener means the footer stays open and refreshing until
        // onFooterRefreshComplete is called.
        mFooterState = FOOTER_REFRESHING;
        updateFooterView();

        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    /**
     * Animates from the current scroll position to 0, so it also closes an open footer.
     */
    public void onHeaderRefreshComplete() {
        int scrollY = getScrollY();
        mScroller.startScroll(0, scrollY, 0, -scrollY, ANIM_DERATION_TIME);
        mHeaderState = HEADER_REFRESH_CLOSE;
        updateHeaderView();
    }

    /**
     * 刷新完成(关闭Footer)
     */
    public void onFooterRefreshComplete() {
        // Like the header version it scrolls to 0 from wherever the layout is and resets only the
        // footer state.
        int scrollY = getScrollY();
        mScroller.startScroll(0, scrollY, 0, -scrollY, ANIM_DERATION_TIME);
        mFooterState = FOOTER_REFRESH_CLOSE;
        updateFooterView();
    }

    /**
     * 刷新完成
     */
    public void onHeaderRefreshComplete(CharSequence lastUpdated) {
        // Passes the text to setLastUpdated and then closes the header exactly as the no-argument
        // overload does.
        setLastUpdated(lastUpdated);
        onHeaderRefreshComplete();
    }

    /**
     * 是否禁用up刷新
     */
    public void isBanPullUpRefresh(boolean isPullUpRefresh) {
        // Repeating the current value does nothing. Turning pull-up off first ends any footer
        // refresh and scrolls back, then sets the footer to GONE so it takes no space.
        if (this.isPullUpRefresh == isPullUpRefresh) return;

        this.isPullUpRefresh = isPullUpRefresh;

        if (isPullUpRefresh) {
            onFooterRefreshComplete();
            mFooterView.setVisibility(View.GONE);
        } else {
            mFooterView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the framework while drawing. Each step moves to the Scroller's current Y and asks
     * for another frame until the animation ends.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener onRefreshListener) {
        mOnHeaderRefreshListener = onRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener onFooterRefreshListener) {
        mOnFooterRefreshListener = onFooterRefreshListener;
    }

    /**
     * header刷新listener
     */
    public interface OnHeaderRefreshListener {
        /**
         * Called when the header is released past its full height; the implementer must later call
         * onHeaderRefreshComplete to close the header.
         */
        void onHeaderRefresh(SpectatorListView view);
    }

    /**
     * footer刷新listener
     */
    public interface OnFooterRefreshListener {
        /**
         * Called when the footer is released past its height; until onFooterRefreshComplete is
         * called, the footer stays shown and further pull-up is ignored.
         */
        void onFooterRefresh(SpectatorListView view);
    }
}

/*
 * Wraps a ListView in a frame with a refresh header above it and moves both together for
 * pull-to-refresh and a load-more footer. Touches go through dispatchTouchEvent into a
 * GestureDetector whose onScroll drags header and list via moveContent; on release handleRelease
 * either scrolls them to a fully shown header (targetOffset 0) or back to hidden (-refreshHeight)
 * with ScrollController, and arriving at 0 in state 3 calls RefreshListener.onRefresh. Callers
 * report results through onLoadComplete, onLoadFailed and onRefreshComplete, which update state,
 * the empty-content header and the footer. onLayout places the header at currentOffset and the
 * list right under it.
 */
package com.galraria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.galraria.device.ToastUtils;
import com.galraria.service.SLAppication;
import com.circle.beauty.R;

/**
 * 下拉刷新View
 */
public class SimplePullDownView extends FrameLayout implements GestureDetector.OnGestureListener {

	private final String TAG = "SimplePullDownView";

	private ListView listView;

	private RefreshListener refreshListener;

	private View refreshView;
	
	//刷新区域高度
	private int refreshHeight = 0;
	
	//当前页距离顶部高度
	private int currentOffset;

	/**
	 * Header top at which an auto-scroll stops: 0 shows the whole header, -refreshHeight hides it.
	 */
	private int targetOffset;

	private final GestureDetector gestureDetector;
	
	//1 normal
	//2 loadending
	//3 refreshing
	private int state = 1;
	
	/**
	 * Set by onLoadComplete and onLoadFailed; updateFooter shows the loading footer when true and
	 * the no-more view when false.
	 */
	boolean hasMore = false;
	
	boolean pullEnabled = true;
	
	private boolean ignoreRelease = false;
	
	/**
	 * Set on the first MOVE of a gesture so the pending long-press check is removed only once.
	 */
	private boolean moved = false;

	private final LongPressChecker longPressChecker = new LongPressChecker();

	private final LongPressCanceller longPressCanceller = new LongPressCanceller();

	/**
	 * Set by LongPressCanceller; while true, dispatchTouchEvent drops every event except the next
	 * DOWN.
	 */
	private boolean longPressFired;

	/**
	 * List footer holding either loadingFooter or noMoreView; emptied on every updateFooter call.
	 */
	LinearLayout footerContainer;
	
	/**
	 * Non-selectable list header that holds the empty-content view while the list has no rows.
	 */
	private LinearLayout headerContainer;

	private View emptyContentView;
	
	private ImageView emptyImage;
	private TextView emptyText;

	/**
	 * Picks the empty-content image and text (0 no network, 1 no care); 1 also keeps the no-more
	 * footer from being shown.
	 */
	private int emptyType;

	/** 显示无更多数据提示后延时执行  */
	private Runnable autoHideRunnable = new RemoveViewRunnable(SimplePullDownView.this);

	/**
	 * Runs the 300 ms auto-scrolls started by handleRelease and animateBack.
	 */
	private final ScrollController scrollController;

	/**
	 * Pointer position at the previous event, used to get the step of each MOVE.
	 */
	private float lastY;

	private float lastX;

	/**
	 * True once a MOVE of the current gesture was passed to the children, so the UP is passed to
	 * them too.
	 */
	private boolean scrollIntercepted;
	
	AbsListView.OnScrollListener scrollListener;
	
	/** 加载更多时显示的底部样式  */
	private LinearLayout loadingFooter;
	
	/** 没有数据显示底部样式  */
	View noMoreView;

	public SimplePullDownView(Context context) {
		super(context);
		// Order matters: initView uses gestureDetector, and addRefreshView sizes the header with
		// the refreshHeight that initView reads.
		gestureDetector = new GestureDetector(context, this);
		scrollController = new ScrollController();
		initView();
		addRefreshView();
	}

	public SimplePullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(this);
		scrollController = new ScrollController();
		initView();
		addRefreshView();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Drops a pending no-more hide so it cannot run after the view has left the window.
		removeCallbacks(autoHideRunnable);
		super.onDetachedFromWindow();
	};
	
	private void addRefreshView(){
		refreshView = LayoutInflater.from(getContext()).inflate(R.layout.pull_refresh, null);
		refreshView.findViewById(cn.v6.sixrooms.R.id.progress).startAnimation(
				AnimationUtils.loadAnimation(
						SLAppication.getAppContext(),
						R.anim.loading_progress));
		// The header is exactly refreshHeight tall, and its progress animation is started here and
		// keeps running.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight);
		addView(refreshView, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Log.i(TAG, "onFinishInflate()");
		// Index 0 is the refresh header added in the constructor, so the inflated ListView must be
		// child 1.
		listView = (ListView) getChildAt(1);

		footerContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.pull_container, null);
		headerContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.pull_container, null);
		// Added with isSelectable false so the empty-content view inside it cannot be picked as a
		// list item.
		listView.addHeaderView(headerContainer,null,false);
		listView.addFooterView(footerContainer);
		footerContainer.setEnabled(false);

		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);

		listView.setOnScrollListener(new PullDownScrollListener(this));
		state = 1;
		int off = 0;
		// If the header sits above the frame, both views are shifted down by that amount and
		// currentOffset is resynced from the header's real top.
		if (refreshView.getTop() < 0) {
			off = refreshView.getTop();
		}
		refreshView.offsetTopAndBottom(-off);
		listView.offsetTopAndBottom(-off);
		currentOffset = refreshView.getTop();
		this.invalidate();
	}

	private void initView() {
		refreshHeight = getResources().getDimensionPixelSize(R.dimen.updatebar_height);
		setDrawingCacheEnabled(false);
		setClipChildren(false);
		gestureDetector.setIsLongpressEnabled(false);
		// Starts hidden: the header sits one full height above the frame.
		currentOffset = -refreshHeight;
	}

	/**
	 * Moves header and list by -dy (positive dy moves them up) and keeps currentOffset equal to
	 * the header's top. With flag false it handles a drag and returns false only when the header
	 * was already hidden or an upward move reached the hidden limit; with flag true it handles one
	 * auto-scroll step, clamps at targetOffset and always returns true.
	 */
	private boolean moveContent(float dy, boolean flag) {
		if (dy > 0 && (refreshView.getTop() == -refreshHeight)) {
			currentOffset = -refreshHeight;
			return false;
		}
		if (!flag) {
			// Outside the normal states, or when pushing up, the drag is applied unclamped.
			if (!isNormalState() || (isNormalState() && dy > 0)) {
				refreshView.offsetTopAndBottom(-(int) dy);
				listView.offsetTopAndBottom(-(int) dy);
				currentOffset = refreshView.getTop();
			} else if (isNormalState() && dy < 0 && refreshView.getTop() <= 0) {
				// In a normal state a downward pull stops at a fully shown header; e.g. top -10
				// and dy -30 give top - dy = 20, so dy becomes -10 and the header ends at 0.
				if ((refreshView.getTop() - dy) > 0) {
					dy = refreshView.getTop();
				}
				refreshView.offsetTopAndBottom(-(int) dy );
				listView.offsetTopAndBottom(-(int) dy);
				currentOffset = refreshView.getTop();
			}
			// Overshooting the hidden position is undone; e.g. refreshHeight 100 and top -110 give
			// off 10, moving both views back down to -100.
			if (dy > 0 && refreshView.getTop() <= -refreshHeight) {
				currentOffset = -refreshHeight;
				float off = -refreshHeight - refreshView.getTop();
				refreshView.offsetTopAndBottom((int) off);
				listView.offsetTopAndBottom((int) off);
				currentOffset = refreshView.getTop();
			} else {
				flag = true;
			}
			this.invalidate();
			return flag;
		} else {
			// Keeps the header from passing targetOffset; e.g. top 5, target 0 and dy 8 give dy 5.
			if ((refreshView.getTop() - dy) < targetOffset) {
				dy = (int) (refreshView.getTop() - targetOffset);
			}
			refreshView.offsetTopAndBottom(-(int) dy);
			listView.offsetTopAndBottom(-(int) dy);
			currentOffset = refreshView.getTop();
			// Arriving at a fully shown header in state 3 fires onRefresh once, returns to state 1
			// and empties the header and footer containers.
			if ((targetOffset == 0) && (refreshView.getTop() == 0)
					&& state == 3) {
				state = 1;
				if(refreshListener != null){
					refreshListener.onRefresh();
				}
				headerContainer.removeAllViews();
				footerContainer.removeAllViews();
			}
			this.invalidate();
			requestLayout();
			flag = true;
			return flag;
		}
	}

	/**
	 * Decides where the header goes when the finger lifts. With its top greater than 0 it scrolls
	 * back to 0: from state 1 or 4 the state becomes 4, which arrives without onRefresh, and any
	 * other state becomes 3, so arriving calls onRefresh. Otherwise the header hides. Returns
	 * false unless ignoreRelease was set.
	 */
	private boolean handleRelease() {
		boolean flag = true;
		if (ignoreRelease) {
			ignoreRelease = false;
			flag = true;
		} else {
			if (refreshView.getTop() > 0) {
				if ((state != 4) && (state != 1)) {
					//刷新
					state = 3;
				} else {
					state = 4;
				}
				targetOffset = 0;
				// The scroll distance equals the current top, so the header lands at 0.
				scrollController.startAutoScroll(refreshView.getTop());
			} else {
				animateBack();
			}
			this.invalidate();
			flag = false;
		}
		return flag;
	}

	/**
	 * The distance is a fixed refreshHeight and moveContent clamps at -refreshHeight, so from top
	 * 0 the header ends exactly hidden.
	 */
	private void animateBack() {
		targetOffset = -refreshHeight;
		scrollController.startAutoScroll(refreshHeight);
	}

	/**
	 * States 1 and 4 stop a downward drag at a fully shown header; other states let it be pulled
	 * further.
	 */
	private boolean isNormalState() {
		return state == 1 || state == 4;
	}

	/**
	 * Enters state 2, which the end of the next auto-scroll turns into 0. With no rows it shows
	 * the empty-content page in the list header, otherwise it removes that page; it then hides the
	 * header and rebuilds the footer.
	 */
	public final void onLoadComplete(boolean hasMoreData) {
		hasMore = hasMoreData;
		state = 2;
		if (isListEmpty()) {
			int emptyType = this.emptyType;
			//防止view重复添加
			if(headerContainer.getChildCount() <= 0){
				// The inflated empty view is kept and reused, so an emptyType other than 0 or 1
				// keeps the image and text it last had.
				if(emptyContentView == null){
					emptyContentView = LayoutInflater.from(getContext()).inflate(R.layout.pull_empty_content, null);
				}
				emptyImage = (ImageView) emptyContentView.findViewById(R.id.empty_img);
				emptyText = (TextView) emptyContentView.findViewById(R.id.empty_str);
				switch (emptyType) {
				case 0:
					emptyImage.setImageResource(R.drawable.no_net_tip);
					emptyText.setText(R.string.no_net_tips);
					break;
				case 1:
					emptyImage.setImageResource(R.drawable.no_care_tip);
					emptyText.setText(R.string.no_care_tips);
					break;
				}
				headerContainer.addView(emptyContentView);
				// The layout params exist only after addView, and sizing them to this frame makes
				// the empty page fill the visible area.
				ViewGroup.LayoutParams emptyLayoutParams = emptyContentView.getLayoutParams();
				emptyLayoutParams.height = getHeight();
				emptyLayoutParams.width = getWidth();
			}
			
		} else {
			if(headerContainer.getChildCount() > 0){
				headerContainer.removeAllViews();
			}
		}
		animateBack();
		updateFooter();
	}
	
	/**
	 * Status 200 still rebuilds the footer from hasMore; any other code empties the footer and
	 * shows a no-network toast. State becomes 0 and the header is not scrolled.
	 */
	public final void onLoadFailed(boolean hasMoreData, int statuCode) {
		state = 0;
		hasMore = hasMoreData;
		if(statuCode == 200){
			updateFooter();
		}else{
			footerContainer.removeAllViews();
			ToastUtils.showShort("没有网络链接，请稍后重试。。。");
		}
		
	}

	/**
	 * 刷新完毕
	 */
	public final void onRefreshComplete(){
		state = 5;
		if (state == 1) {
			animateBack();
		}
		// The listener is told the refresh has ended; state is left at 5, which is not a normal
		// state.
		if(refreshListener !=null){
			refreshListener.onRefreshEnd();
		}
	}

	/**
	 * Rebuilds the footer on each call: nothing when the list has no rows, the lazily inflated
	 * loading footer while hasMore is true, otherwise the no-more view with autoHideRunnable
	 * posted 2000 ms later.
	 */
	void updateFooter() {
			listView.setFooterDividersEnabled(true);
			footerContainer.removeAllViews();
			if (isListEmpty()) {
				return;
			}
			
			if (hasMore) {
				if (loadingFooter == null) {
					loadingFooter = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.pull_refresh, null);
					loadingFooter.findViewById(cn.v6.sixrooms.R.id.progress).startAnimation(
						AnimationUtils.loadAnimation(
							SLAppication.getAppContext(),
							R.anim.loading_progress));
					TextView tv_title = (TextView) loadingFooter.findViewById(R.id.tv_title);
					tv_title.setText(R.string.pull_more);
				}
				// The inflated footers are reused, so the parent check keeps an attached view from
				// being added a second time.
				if(loadingFooter.getParent() == null){
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight);
					footerContainer.addView(loadingFooter, params);
				}
			} else {
				if (noMoreView == null) {
					noMoreView = LayoutInflater.from(getContext()).inflate(R.layout.pull_more_none, null);
				}
				if(noMoreView.getParent() == null){
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, refreshHeight);
					// With emptyType 1 the no-more view is never added and no hide is posted.
					if(emptyType != 1){
						footerContainer.addView(noMoreView, params);
						//进入view消失动画
						postDelayed(autoHideRunnable, 2000);
					}
				}
			}
	}
	
	/**
	 * True when the adapter adds no rows of its own; e.g. one header, one footer and a count of 2.
	 */
	private boolean isListEmpty(){
		return listView.getCount() == (listView.getHeaderViewsCount() + listView.getFooterViewsCount());
	}

	public void setEmptyType(int type) {
		this.emptyType = type;
	}

	/**
	 * Feeds each event to the gesture detector first; on MOVE its result is onScroll's, true when
	 * the header was dragged, and that result decides whether the children get the event. Returns
	 * true for handled events and false for those dropped while longPressFired is set.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float gapY;
		float eX;
		boolean flag;
		boolean inList = false;
		boolean retValue = false;
		int action = event.getAction();
		if (!longPressFired || action == MotionEvent.ACTION_DOWN) {
			longPressFired = action == MotionEvent.ACTION_DOWN;
			flag = gestureDetector.onTouchEvent(event);
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// A new gesture clears pending long-press runnables and keeps its own copy of the
				// down event, recycling the previous copy.
				removeCallbacks(longPressChecker);
				removeCallbacks(longPressCanceller);
				if (downEvent != null) {
					downEvent.recycle();
				}
				downEvent = MotionEvent.obtain(event);
				longPressFired = false;
				lastY = event.getY();
				lastX = event.getX();
				scrollIntercepted = false;
				// Runs only if the finger stays still past the long-press timeout plus 100 ms,
				// because the first MOVE removes it.
				postDelayed(longPressChecker, ViewConfiguration.getLongPressTimeout() + 100);
				moved = false;
				super.dispatchTouchEvent(event);
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture is still released so the header is not left half pulled.
				handleRelease();
				super.dispatchTouchEvent(event);
				break;
			case MotionEvent.ACTION_UP:
				if(listView.getTop() <= event.getY() && event.getY() <=listView.getBottom()){
					inList = true;
				}
				// Reads as (not dragging and header hidden and inside the list) or state 1; in
				// those cases the UP goes to the children and handleRelease is not run.
				if (!flag && (refreshView.getTop() == -refreshHeight) && inList || state == 1) {
					super.dispatchTouchEvent(event);
				} else {
					handleRelease();
					if (scrollIntercepted) {
						super.dispatchTouchEvent(event);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// eX holds the Y coordinate and eY the X coordinate, so gapY is the vertical and
				// gapX the horizontal step; a positive gapY means the finger moved up.
				eX = event.getY();
				float eY = event.getX();
				gapY = lastY - eX;
				float gapX = lastX - eY;
				lastY = eX;
				lastX = eY;
				if (!moved) {
					removeCallbacks(longPressChecker);
					moved = true;
				}
				// The move goes to the children when nothing is being dragged and the header is
				// hidden, or when the step is more horizontal than vertical.
				if ((!flag && (refreshView.getTop() == -refreshHeight)) || (Math.abs(gapX) > Math.abs(gapY))) {
					try {
						scrollIntercepted = true;
						return super.dispatchTouchEvent(event);
					} catch (Exception e) {
						e.printStackTrace();
						return true;
					}
				}
				// While the list is pulled down and the finger keeps moving down, this event
				// itself is turned into a CANCEL for the children so they stop handling the
				// gesture.
				if (flag && listView.getTop() > 0 && gapY < 0) {
					event.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(event);
				}
				break;
			}
			retValue = true;
		}
		return retValue;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// E.g. refreshHeight 100 and currentOffset -100 put the header at -100..0 and the list
		// from 0 down to the full measured height; any exception, such as listView not yet being
		// set, is swallowed.
		try {
			int width = getMeasuredWidth();
			refreshView.layout(0, currentOffset, width, currentOffset + refreshHeight);
			int bottom = currentOffset + refreshHeight + getMeasuredHeight();
			listView.layout(0, refreshHeight + currentOffset, width, bottom);
		} catch (Exception e) {
		}
	}

	/**
	 * Only when the list has an item long-click listener does it schedule LongPressCanceller 100
	 * ms later.
	 */
	private final class LongPressChecker implements Runnable {
		@Override
		public final void run() {
			if (listView.getOnItemLongClickListener() != null) {
				postDelayed(longPressCanceller, 100);
			}
		}
	}

	/**
	 * Sends the children a CANCEL built from the saved down event and sets longPressFired, so the
	 * rest of the gesture is dropped until the next DOWN.
	 */
	private final class LongPressCanceller implements Runnable {
		@Override
		public final void run() {
			longPressFired = true;
			MotionEvent event = MotionEvent.obtain(downEvent.getDownTime(), 
				downEvent.getEventTime() + ViewConfiguration.getLongPressTimeout(), 
				MotionEvent.ACTION_CANCEL, downEvent.getX(), downEvent.getY(), downEvent.getMetaState());
			SimplePullDownView.super.dispatchTouchEvent(event);
		}
	}

	private MotionEvent downEvent;

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Damps the drag to 30%: a 100 px finger move shifts the header 30 px. distanceY is
		// positive when the finger moves up.
		float dy = (float) (distanceY * 0.3);
		boolean firstItemVisable = true;
		// firstItemVisable stays true only when the list is at its very top, with the first child
		// at the top padding.
		if (listView.getCount() != 0) {
			View firstChild = listView.getChildAt(0);
			if ((listView.getFirstVisiblePosition() != 0) 
							|| (firstChild == null)
							|| (firstChild.getTop() < listView.getPaddingTop())) {
				firstItemVisable = false;
			}
		}
		// getChildAt(0) is the refresh header; an upward move while it is above -refreshHeight is
		// not taken.
		if (!firstItemVisable || (dy >= 0 && getChildAt(0).getTop() < -refreshHeight)) {
			firstItemVisable = false;
		} else {
			firstItemVisable = moveContent(dy, false);
		}
		return firstItemVisable;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public void setRefreshListioner(RefreshListener refreshListener){
		this.refreshListener = refreshListener;
	}
	
	final class ScrollController implements Runnable {

		private final Scroller scroller = new Scroller(SimplePullDownView.this.getContext());

		private int lastOffset;

		public final void startAutoScroll(int offset) {
			int dxOffset = offset == 0 ? offset - 1 : offset;
			removeCallbacks(this);
			lastOffset = 0;
			// Cancels any running auto-scroll and covers offset pixels over 300 ms, with each
			// frame moving content by the step since the previous frame.
			scroller.startScroll(0, 0, 0, dxOffset, 300);
			post(this);
		}

		@Override
		public final void run() {
			boolean isScrolling = scroller.computeScrollOffset();
			int offsetY = scroller.getCurrY();
			// Steps are differences between successive scroller positions, so together they add up
			// to the full offset.
			int dy = offsetY - lastOffset;
			if (isScrolling) {
				moveContent(dy, true);
				lastOffset = offsetY;
				post(this);
			} else {
				removeCallbacks(this);
				// The end of the scroll that follows onLoadComplete moves state from 2 to 0.
				if (state == 2) {
					state = 0;
				}
			}
		}
	}
	
	public void setOnScrollListener(AbsListView.OnScrollListener listener){
		this.scrollListener = listener;
	}

	public interface RefreshListener{

		void onRefresh();

		void onRefreshEnd();
	}

}

/*
 * Lays its children out side by side as horizontal pages, lets the user drag between them, and
 * snaps to a page on release. onMeasure passes the parent's specs to each child and scrolls to
 * currentPage times the width. Touch moves call scrollBy, and ACTION_UP picks a page from fling
 * velocity or from the nearest position, then calls snapToPage. snapToPage starts the Scroller,
 * which computeScroll advances frame by frame. currentPage is shared by measuring, snapping and
 * touch handling, and the listener hears each page change that snapToPage starts.
 */
package com.galraria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class MyScrollLayout extends ViewGroup {
	/**
	 * Index of the page being shown or snapped to; onMeasure derives the scroll offset from it.
	 */
	private int currentPage;
	private final int defaultPage = 0;
	private Scroller scroller;
	private IndexListener pageListener;
	
	public MyScrollLayout(Context context) {
		super(context);
		initScroller(context);
	}
	public MyScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller(context);
	}
	public MyScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller(context);
	}
	private void initScroller(Context context){
		currentPage = defaultPage;
		scroller = new Scroller(context);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int childLeft = 0;
		View childView;
		for(int i=0; i<childCount; i++){
			childView = getChildAt(i);
			if(childView.getVisibility()!=View.GONE){
				int childWidth = childView.getMeasuredWidth();
				// Each visible child starts where the previous one ended, so with equal widths
				// page i begins at i times the width; GONE children take no space.
				childView.layout(childLeft, 0, childLeft+childWidth, childView.getMeasuredHeight());
				childLeft += childWidth;
			}
			
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		int childCount = getChildCount();
		for(int i=0; i<childCount; i++){
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Re-applies the page offset after a size change, e.g. page 2 at width 720 scrolls to
		// 1440.
		scrollTo(currentPage * width, 0);
	}
	
	public final void snapToPage(int whichPage) {  
	        // Clamps into 0..childCount-1, so an empty layout gives page 0.
	        whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));  
	        if (getScrollX() != (getWidth() * whichPage)) {  
	            final int delta = (getWidth() * whichPage) - getScrollX();  
	            // The duration is twice the distance in milliseconds, e.g. a delta of 600 px
	            // animates over 1200 ms.
	            scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);  
	            currentPage = whichPage;  
	            invalidate();       // Redraw the layout  
	            if(pageListener!=null){
	            	pageListener.onIndexChanged(currentPage);
	            }
	        }  
  
	}  
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {  
            scrollTo(scroller.getCurrX(), scroller.getCurrY());  
            // The Scroller only advances when polled, so redrawing keeps calling computeScroll
            // until the animation ends.
            postInvalidate();  
        } 
	}
	private VelocityTracker velocityTracker;
	private float lastX;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
        final float x = event.getX();
		
        switch (action) {
		case MotionEvent.ACTION_DOWN:
			if(velocityTracker==null){
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
			}
			if (!scroller.isFinished()) {  
                scroller.abortAnimation();  
            }  
			lastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves left, which scrolls toward later pages.
			int deltaX = (int) (lastX - x);
			boolean moveLegal = true;
			// Blocks dragging past the first page's left edge or the last page's right edge. lastX
			// is not updated here, so the blocked distance still counts in the next move.
			if(getScrollX()<=0 && deltaX<0 || getScrollX()>=(getChildCount() - 1) * getWidth() && deltaX>0){
				moveLegal = false;
			}
			if(moveLegal){
				if(velocityTracker!=null){  
                    velocityTracker.addMovement(event);  
                }  
                lastX = x;  
                scrollBy(deltaX, 0);  
			}
			break;
		case MotionEvent.ACTION_UP:
			int velocityX = 0;
			if(velocityTracker!=null){
				velocityTracker.addMovement(event);
	            velocityTracker.computeCurrentVelocity(1000);
	            velocityX = (int) velocityTracker.getXVelocity();
			}
			// Velocity is in pixels per second and positive for a rightward fling. Past 600 either
			// way it moves one page, unless already at the first or last page.
			if (velocityX > 600  
                    && currentPage > 0) {  
                snapToPage(currentPage - 1);  
            } else if (velocityX < -600  
                    && currentPage < getChildCount() - 1) {  
                snapToPage(currentPage + 1);  
            } else {  
                // snap to the page nearest to the current scroll position
                final int screenWidth = getWidth();  
                // Adding half a width rounds to the nearest page: at width 1000, scrollX 1400
                // gives page 1 and scrollX 1600 gives page 2.
                snapToPage((getScrollX() + (screenWidth / 2)) / screenWidth);  
            }
			if (velocityTracker != null) {  
                // Returned to the pool so the next ACTION_DOWN obtains a fresh tracker.
                velocityTracker.recycle();  
                velocityTracker = null;  
            }
			break;
		default:
			break;
		}
		return true;
	}
	
	public final void setPageListener(IndexListener pageListener) {
		this.pageListener = pageListener;
	}
	
}

/*
 * A RelativeLayout that hands its touch interception to a registered listener: while one is set,
 * the listener's boolean answer alone decides whether touches are taken from the child views, and
 * with none set the default layout behaviour applies.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class GiftListPage extends RelativeLayout {
	private OnOperateListener listener;
	public GiftListPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public GiftListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public GiftListPage(Context context) {
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The listener receives no MotionEvent, so its decision cannot depend on where or how the
		// touch happened.
		return null != listener ? listener.onTouchEvent() : super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * 设置GiftListPage的监听器对象
	 * @param listener
	 */
	public void setOnOperateListener(OnOperateListener listener) {
		this.listener = listener;
	}
	
	/**
	 * @Description: GiftListPage 的触摸拦截回调接口
	 */
	public interface OnOperateListener{
	    /**
	     * 决定是否拦截触摸事件
	     * @return true:拦截， false:不拦截
	     */
		boolean onTouchEvent();
	}
	
	
}

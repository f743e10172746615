/*
 * Fills a grid of expression icons from a list of SmileyVo, with each child of this layout a row
 * LinearLayout holding ImageViews. Entries with a file name load asynchronously through
 * GiftEncUtils, are scaled by GlobleValue.width, are posted back to the view's thread, and report
 * clicks by position. Entries without one show their resource image and forward touch down and up
 * to the delete listener.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.utils.GiftEncUtils;

import java.util.List;

public class ExpressionGroup extends LinearLayout {
	/**
	 * Both listener fields are read when an event happens, not when setData runs, so they may be
	 * set before or after it.
	 */
	DeleteSmileyListener listener;
	OnItemClickListener onItemClickListener;

	public ExpressionGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpressionGroup(Context context) {
		super(context);
	}

	public void setData(List<SmileyVo> list) {
		for (int i = 0, getChildCount = getChildCount(); i < getChildCount;
				i++) {
			LinearLayout linearLayout = (LinearLayout) getChildAt(i);
			for (int j = 0, getChildCount2 = linearLayout
					.getChildCount(); j < getChildCount2; j++) {
				// index into the list by row and column
				final int position = getChildCount2 * i + j;
				ImageView iv_expression = (ImageView) linearLayout
						.getChildAt(j);
				String fileName = list.get(position).getFileName();
				if (fileName != null) {
					// Exactly 1080 passes 1.6f, below 720 passes 0.8f, and any other width, such
					// as 800, uses the call without a scale.
					if (GlobleValue.width == 1080)
						GiftEncUtils.getInstance().getAsyncGiftByFileName(fileName, iv_expression,
								new GiftEncUtils.ImageLoadingListener() {
									@Override
									public void onLoadingComplete(String imageUri, Bitmap bitmap, ImageView img) {
										showOnUiThread(img, bitmap);
									}
								}, 1.6f);
					else if (GlobleValue.width < 720)
						GiftEncUtils.getInstance().getAsyncGiftByFileName(fileName, iv_expression,
								new GiftEncUtils.ImageLoadingListener() {
									@Override
									public void onLoadingComplete(String imageUri, Bitmap bitmap, ImageView img) {
										showOnUiThread(img, bitmap);
									}
								}, 0.8f);
					else
						GiftEncUtils.getInstance().getAsyncGiftByFileName(fileName, iv_expression,
								new GiftEncUtils.ImageLoadingListener() {
									@Override
									public void onLoadingComplete(String imageUri, Bitmap bitmap, ImageView img) {
										showOnUiThread(img, bitmap);
									}
								});
					iv_expression.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// position is captured per view, so each icon reports its own index.
							onItemClickListener.onItemClick(position);
						}
					});
				} else {
					iv_expression.setImageResource(list.get(getChildCount2 * i + j).getResID());
					iv_expression.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {

							switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
									if (listener != null) {
										listener.onTouchAction(MotionEvent.ACTION_DOWN);
									}
									break;
								case MotionEvent.ACTION_UP:
									if (listener != null) {
										listener.onTouchAction(MotionEvent.ACTION_UP);
									}
									break;
								default:
									break;
							}
							// Returning true consumes the gesture so this view still receives
							// ACTION_UP, and no click is performed for it.
							return true;
						}
					});
				}
			}
		}
	}

	/** The loader calls back on a pool thread; the view is only touched on its own thread. */
	private static void showOnUiThread(final ImageView img, final Bitmap bitmap) {
		img.post(new Runnable() {
			@Override
			public void run() {
				img.setImageBitmap(bitmap);
			}
		});
	}

	public void setDeleteSmileyListener(DeleteSmileyListener listener) {
		this.listener = listener;
	}

	public interface DeleteSmileyListener {
		void onTouchAction(int action);
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}

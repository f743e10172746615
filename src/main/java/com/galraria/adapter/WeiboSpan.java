/*
 * Makes the weibo name clickable by passing taps to the adapter's click listener with the header
 * text view, whose tag holds the URL.
 */
package com.galraria.adapter;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

final class WeiboSpan extends ClickableSpan {
	final DetailAdapter adapter;
	private final TextView textView;

	WeiboSpan(DetailAdapter detailAdapter, TextView textView) {
		this.adapter = detailAdapter;
		this.textView = textView;
	}

	@Override
	public final void onClick(View view) {
		View.OnClickListener l = this.adapter.getClickListener();
		if (l != null) {
			l.onClick(this.textView);
		}
	}
}

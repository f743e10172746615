/*
 * Throttled click listener that reports its url string as an event through EventReporter.onEvent
 * on each accepted click.
 */
package com.galraria.view;

import android.view.View;

import com.galraria.device.EventReporter;

public class UrlClickListener extends ThrottledClickListener {
	private final String url;
	
	public UrlClickListener(String url){
		this.url = url;
	}
	
	@Override
	public void onClickView(View v) {
		EventReporter.onEvent(url);
	}

}

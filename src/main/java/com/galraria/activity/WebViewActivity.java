/*
 * Shows a web page in a WebView under a back title bar. The url comes from the url extra of the
 * starting intent or of any later one, and the screen finishes when it is missing. The WebView is
 * stopped and destroyed along with the activity.
 */
package com.galraria.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.circle.beauty.R;

public class WebViewActivity extends TitleActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		setTitleRes(R.string.title_bar_backward);
		
		webView = (WebView) findViewById(R.id.web);
		webView.setDownloadListener(new WebDownloadListener(this));
		webView.setWebViewClient(new WebViewClientImpl());
		// JavaScript is turned on, and saving of form passwords is turned off on the same
		// settings.
		webView.getSettings().setJavaScriptEnabled(true);
		WebSettings settings = webView.getSettings();
		settings.setSavePassword(false);

		loadUrlFromIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The same WebView is reused, so a new intent's url replaces the page being shown.
		loadUrlFromIntent(intent);
	}

	private void loadUrlFromIntent(Intent intent) {
		String url = null;
		if (intent != null) {
			url = intent.getStringExtra("url");
		}
		// A null intent, a missing extra or an empty url all close the screen.
		if (TextUtils.isEmpty(url)) {
			finish();
		} else {
			webView.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the WebView has history, the back key goes back one page instead of reaching the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// webView is still null if onCreate did not get far enough to assign it.
		if (webView != null) {
			// Loading is stopped and child views are removed before destroy releases the WebView.
			webView.stopLoading();
			webView.removeAllViews();
			webView.destroy();
		}
	}

	private final class WebViewClientImpl extends WebViewClient {
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}

		@Override
		public final void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public final void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
			// Any SSL error cancels the load rather than letting it proceed.
			handler.cancel(); 
		}

		@Override
		public final void onPageStarted(WebView view, String url,
								  		Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}
}

/*
 * Shows a web page in a full-screen WebView under a skinned title bar, driven by the "url",
 * "left_str" and "right_str" extras of the launching intent. The left string becomes the title,
 * and a non-empty right string reveals a next button that finishes with RESULT_OK, which the
 * caller can use to close itself. The WebView is built in code, added to the content frame, and
 * torn down in onDestroy.
 */
package com.selbebex;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selbebex.utils.SwitchSkinUtils;

public class RegWebsiteActivity extends Activity implements View.OnClickListener {

    private FrameLayout content;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_reg_web);

        SwitchSkinUtils.setTitleViewSkin(findViewById(R.id.title_bar), this);
        findViewById(R.id.abs_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegWebsiteActivity.this.finish();
            }
        });
        // A missing extra yields null, which leaves the title blank.
        String leftStr = getIntent().getStringExtra("left_str");
        ((TextView) findViewById(R.id.abs_title)).setText(leftStr);
        String rightStr = getIntent().getStringExtra("right_str");
        // Without a right string the next button keeps its layout visibility and gets no listener,
        // so onClick never receives it.
        if (!TextUtils.isEmpty(rightStr)) {
            ((TextView) findViewById(R.id.abs_next)).setText(rightStr);
            ((TextView) findViewById(R.id.abs_next)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.abs_next)).setOnClickListener(this);
        }

        content = (FrameLayout) findViewById(R.id.content);
        String url = getIntent().getStringExtra("url");
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setNeedInitialFocus(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        });
        // Installing a WebViewClient keeps link navigation inside this WebView instead of handing
        // it to another app; the error callback itself does nothing.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        // resumeTimers acts on every WebView in the process, so it undoes the process-wide
        // pauseTimers from an earlier instance's onDestroy.
        webView.resumeTimers();
        content.addView(webView);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached from its parent before destroy, as WebView requires; pauseTimers is
        // process-wide and is resumed by the next instance's onCreate.
        if (webView != null) {
            webView.pauseTimers();
            content.removeView(webView);
            webView.removeAllViews();
            webView.freeMemory();
            webView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // RESULT_OK tells the caller that the user chose the right-hand action.
        if (v.getId() == R.id.abs_next) {
            setResult(RESULT_OK);
            finish();
        }
    }

}

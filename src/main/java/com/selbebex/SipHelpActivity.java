/*
 * Shows a web page given by the url intent extra, titled by the title extra. The page is loaded
 * into a WebView that is built in code and placed into the layout's content frame. The back button
 * closes the screen, and onDestroy stops the timers, detaches the WebView and destroys it.
 */
package com.selbebex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SipHelpActivity extends Activity implements View.OnClickListener {
    private View left_btn;
    private FrameLayout content;
    private TextView title_textview;
    WebView webView;

    private void initView() {
        left_btn = findViewById(R.id.left_btn);
        left_btn.setOnClickListener(this);
        title_textview = (TextView) findViewById(R.id.title);
        content = (FrameLayout) findViewById(R.id.content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
        setContentView(R.layout.login_sip_activity_help);
        initView();
        String url = this.getIntent().getStringExtra("url");
        title_textview.setText(this.getIntent().getStringExtra("title"));
        // Created here and added to the content frame, which is why onDestroy removes it from that
        // frame before destroying it.
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

        });
        // 设置Web视图
        webView.setWebViewClient(new WebViewClient() {
            // Load errors are ignored, leaving whatever the WebView itself displays.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });

        // WebView timers are shared by every WebView in the process, and onDestroy pauses them.
        // Resuming here lets this page run scripts even after an earlier instance of this screen
        // paused them.
        webView.resumeTimers();// 继续执行
        content.addView(webView);
        webView.loadUrl(url);

    }

    @Override
    public void onClick(View v) {
        if (left_btn == v) {
            finish();// 关闭当前Activity
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.pauseTimers();// 暂停WebView的全部定时器
            // Detaching from the frame comes before destroy(), since destroy() is to be called
            // only on a WebView that is no longer in the view hierarchy.
            content.removeView(webView);
            webView.removeAllViews();
            webView.freeMemory();
            webView.destroy();
        }
    }
}

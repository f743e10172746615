package com.galraria.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download the page starts is handed on to the app that opens its url.
 */
final class WebDownloadListener implements DownloadListener {

    final WebViewActivity activity;

    WebDownloadListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

package com.zentafen.matchlocal.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client of the app's web pages (MatchWebView): pages load inside the web view, and the
 * screens override the page start and finish callbacks to show their loading state.
 */
public class MatchWebViewClient extends WebViewClient {

    /** What a screen hears from its web page: each link followed (true keeps the page from loading it), each page loaded. */
    public interface Callback {
        boolean shouldOverrideUrl(String url);

        void onPageFinished(String url);
    }

    private final Callback callback;

    public MatchWebViewClient() {
        this(null);
    }

    public MatchWebViewClient(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return callback != null && callback.shouldOverrideUrl(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (callback != null) {
            callback.onPageFinished(url);
        }
    }
}

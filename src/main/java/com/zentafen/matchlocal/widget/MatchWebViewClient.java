package com.zentafen.matchlocal.widget;

import android.webkit.WebViewClient;

/**
 * Web view client of the app's web pages (MatchWebView): pages load inside the web view, and the
 * screens override the page start and finish callbacks to show their loading state.
 */
public class MatchWebViewClient extends WebViewClient {
}

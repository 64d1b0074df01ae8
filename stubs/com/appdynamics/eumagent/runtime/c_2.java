// Stand-in for the AppDynamics mobile runtime (not served): passes the click listener on to Android.
package com.appdynamics.eumagent.runtime;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class c_2 {
    private c_2() {
    }

    public static void a(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /** Instruments a WebView for page timing; the stand-in leaves the view as it is. */
    public static void a(WebView webView) {
    }

    /** Reports that the client finished loading a page; the stand-in records nothing. */
    public static void a(WebViewClient client, WebView view, String url) {
    }
}

// Stand-in for the AppDynamics mobile runtime (not served): passes the click listener on to Android.
package com.appdynamics.eumagent.runtime;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

public final class c_2 {
    private c_2() {
    }

    public static void a(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void a(AdapterView<?> view, AdapterView.OnItemClickListener listener) {
        view.setOnItemClickListener(listener);
    }

    /** Web view instrumentation: nothing to pass on. */
    public static void a(WebView webView) {
    }

    /** Page-finished report of an instrumented web view client: nothing to pass on. */
    public static void a(WebViewClient client, WebView webView, String url) {
    }
}

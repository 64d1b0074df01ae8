package com.zentafen.matchlocal.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;

public class MatchWebView extends WebView {
    public MatchWebView(final Context context) {
        super(context);
    }

    public MatchWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchWebView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private MatchWebViewClient.Callback callback;

    public MatchWebViewClient.Callback getCallback() {
        return callback;
    }

    /** The screen hears of this view's links and loaded pages through the callback. */
    public void setCallback(MatchWebViewClient.Callback callback) {
        this.callback = callback;
        setWebViewClient(new MatchWebViewClient(callback));
    }

    /**
     * Back is always consumed. It steps back in the page history, or finishes the hosting activity
     * when there is none. With a non-Activity context, the key is swallowed and nothing happens.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // can go back is whatever webview says
            if (canGoBack()) {
                goBack();
            } else {
                // if the WebView has nothing to go back to, finish the hosting activity
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Binds SafetyTips' loading container, web view, toolbar and title from a root view into its
 * fields, and unbind nulls them. Here the toolbar field is mToolbar, looked up under the toolbar
 * id.
 */
package com.zentafen.matchlocal.flows.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.MatchWebView;

public class SafetyTips_ViewBinding implements Unbinder {
    private SafetyTips target;

    public SafetyTips_ViewBinding(SafetyTips target, View source) {
        this.target = target;
        // Throws on the first missing or mistyped view, leaving any earlier fields already set.
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.progressWebView, "field 'mLoading'", ViewGroup.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", MatchWebView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SafetyTips target = this.target;
        // Fails fast on a second unbind, because the next line clears this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoading = null;
        target.mWebView = null;
        target.mToolbar = null;
        target.mTitleTextView = null;
    }
}

/*
 * Fills ForgotEmailActivity's toolbar, loading overlay and web view fields from the inflated
 * layout, failing with an exception naming the field when an id is missing or has the wrong type;
 * unbind nulls the same three fields and throws if called a second time.
 */
package com.zentafen.matchlocal.flows.login.viewmodel;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.MatchWebView;

public class ForgotEmailActivity_ViewBinding implements Unbinder {
    private ForgotEmailActivity target;


    public ForgotEmailActivity_ViewBinding(ForgotEmailActivity target, View source) {
        this.target = target;

        target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.progressWebView, "field 'mLoading'", ViewGroup.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", MatchWebView.class);

    }

    @Override
    public void unbind() {
        ForgotEmailActivity target = this.target;
        // A cleared target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMatchToolbar = null;
        target.mLoading = null;
        target.mWebView = null;
    }
}

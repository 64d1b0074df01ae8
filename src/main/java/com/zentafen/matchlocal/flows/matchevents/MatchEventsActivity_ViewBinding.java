/*
 * Looks up MatchEventsActivity's toolbar, loading container and web view by id in the given view
 * and stores them into its fields; each lookup is required and type-checked, so a missing or
 * mistyped view fails binding with the field named. unbind nulls those three fields.
 */
package com.zentafen.matchlocal.flows.matchevents;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.MatchWebView;

public class MatchEventsActivity_ViewBinding implements Unbinder {
    private MatchEventsActivity target;

    public MatchEventsActivity_ViewBinding(MatchEventsActivity target, View source) {
        this.target = target;

        target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.progressWebView, "field 'mLoading'", ViewGroup.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", MatchWebView.class);
    }

    @Override
    public void unbind() {
        MatchEventsActivity target = this.target;
        // The target is cleared before the fields, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMatchToolbar = null;
        target.mLoading = null;
        target.mWebView = null;
    }
}

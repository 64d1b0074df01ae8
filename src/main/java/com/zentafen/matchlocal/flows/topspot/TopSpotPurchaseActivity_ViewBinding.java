/*
 * Binds the loading overlay and the web view of `TopSpotPurchaseActivity` by id, throwing during
 * construction if either view is missing or of the wrong type, and nulls both fields on
 * `unbind()`.
 */
package com.zentafen.matchlocal.flows.topspot;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.MatchWebView;

public class TopSpotPurchaseActivity_ViewBinding implements Unbinder {
    private TopSpotPurchaseActivity target;

    public TopSpotPurchaseActivity_ViewBinding(TopSpotPurchaseActivity target, View source) {
        this.target = target;
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.progressWebView, "field \'mLoading\'", ViewGroup.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.match_web_view, "field \'mWebView\'", MatchWebView.class);
    }

    public void unbind() {
        TopSpotPurchaseActivity target = this.target;
        // Clearing `target` first means a repeated `unbind()` reaches the exception branch instead
        // of nulling the fields again.
        if (target != null) {
            this.target = null;
            target.mLoading = null;
            target.mWebView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}

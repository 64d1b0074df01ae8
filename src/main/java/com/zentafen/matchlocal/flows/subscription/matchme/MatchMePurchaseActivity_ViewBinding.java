/*
 * Binds the activity's loading view and web view fields by id, failing if a view is absent or of
 * another type, and clears them on unbind.
 */
package com.zentafen.matchlocal.flows.subscription.matchme;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.MatchWebView;

public class MatchMePurchaseActivity_ViewBinding implements Unbinder {
  private MatchMePurchaseActivity target;

  public MatchMePurchaseActivity_ViewBinding(MatchMePurchaseActivity target, View source) {
    this.target = target;

    target.mLoading = Utils.findRequiredViewAsType(source, R.id.progressWebView, "field 'mLoading'", ViewGroup.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.rateWebView, "field 'mWebView'", MatchWebView.class);
  }

  @Override
  public void unbind() {
    MatchMePurchaseActivity target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mWebView = null;
  }
}

/*
 * Binds a PrivateModePurchaseActivity to its layout: the constructor finds the loading container
 * and the web view by id, casts each to its field type and stores it in the activity. unbind nulls
 * both fields and the stored target, and a second call throws IllegalStateException.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.MatchWebView;

public class PrivateModePurchaseActivity_ViewBinding implements Unbinder {
  private PrivateModePurchaseActivity target;

  public PrivateModePurchaseActivity_ViewBinding(PrivateModePurchaseActivity target, View source) {
    this.target = target;

    target.mLoading = Utils.findRequiredViewAsType(source, R.id.progressWebView, "field 'mLoading'", ViewGroup.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.rateWebView, "field 'mWebView'", MatchWebView.class);
  }

  @Override
  public void unbind() {
    PrivateModePurchaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mWebView = null;
  }
}

/*
 * Sets an activity's toolbar, loading container and web view fields from views found under a
 * source view, then nulls them on unbind, which works only once.
 */
package com.zentafen.matchlocal.flows.settings;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.MatchWebView;

public class MatchGuaranteeActivity_ViewBinding implements Unbinder {
  private MatchGuaranteeActivity target;

  public MatchGuaranteeActivity_ViewBinding(MatchGuaranteeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view with that id is missing or of another type.
    target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.progressWebView, "field 'mLoading'", ViewGroup.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", MatchWebView.class);
  }

  @Override
  public void unbind() {
    MatchGuaranteeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference makes any second unbind fail the check above.
    this.target = null;

    target.mMatchToolbar = null;
    target.mLoading = null;
    target.mWebView = null;
  }
}

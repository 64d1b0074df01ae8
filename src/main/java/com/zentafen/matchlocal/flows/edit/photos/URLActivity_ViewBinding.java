/*
 * Binds an URLActivity's toolbar, loading container and MatchWebView fields to views found under a
 * source view, and clears those fields on unbind. The constructor does all lookups at once, and
 * unbind nulls the target first, so any later unbind call returns early.
 */
package com.zentafen.matchlocal.flows.edit.photos;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.MatchWebView;

public final class URLActivity_ViewBinding implements Unbinder {
  private URLActivity target;

  public URLActivity_ViewBinding(URLActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has another type.
    target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.progressWebView, "field 'mLoading'", ViewGroup.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", MatchWebView.class);
  }

  @Override
  public void unbind() {
    URLActivity target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.mMatchToolbar = null;
    target.mLoading = null;
    target.mWebView = null;
  }
}

/*
 * Sets the likes fragment's lazy_load_likes container field from the source view and clears it on
 * unbind. The stored target is nulled on the first unbind, so any repeat throws.
 */
package com.zentafen.matchlocal.flows.landing;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class LazyLoadLikesFragment_ViewBinding implements Unbinder {
  private LazyLoadLikesFragment target;

  public LazyLoadLikesFragment_ViewBinding(LazyLoadLikesFragment target, View source) {
    this.target = target;

    // This is a required lookup, so the layout must contain a FrameLayout with this id.
    target.mLazyLoadFrameLayout = Utils.findRequiredViewAsType(source, R.id.lazy_load_likes, "field 'mLazyLoadFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LazyLoadLikesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLazyLoadFrameLayout = null;
  }
}

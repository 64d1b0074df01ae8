/*
 * Sets the fragment's lazy_load_home container field from the source view when bound. The first
 * unbind clears that field along with the fragment reference, and any later unbind throws.
 */
package com.zentafen.matchlocal.flows.landing;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class LazyLoadHomeFragment_ViewBinding implements Unbinder {
  private LazyLoadHomeFragment target;

  public LazyLoadHomeFragment_ViewBinding(LazyLoadHomeFragment target, View source) {
    this.target = target;

    // This is a required lookup, so a layout without a FrameLayout at lazy_load_home fails here.
    target.mLazyLoadFrameLayout = Utils.findRequiredViewAsType(source, R.id.lazy_load_home, "field 'mLazyLoadFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LazyLoadHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLazyLoadFrameLayout = null;
  }
}

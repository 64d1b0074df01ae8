/*
 * ButterKnife binding that fills the fragment's FrameLayout field from the inflated view, then
 * nulls that field and its target reference on unbind.
 */
package com.zentafen.matchlocal.flows.landing;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class LazyLoadNotificationsFragment_ViewBinding implements Unbinder {
  private LazyLoadNotificationsFragment target;

  public LazyLoadNotificationsFragment_ViewBinding(LazyLoadNotificationsFragment target,
      View source) {
    this.target = target;

    // The lookup throws if the view is missing or is not a FrameLayout.
    target.mLazyLoadFrameLayout = Utils.findRequiredViewAsType(source, R.id.lazy_load_notifications, "field 'mLazyLoadFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LazyLoadNotificationsFragment target = this.target;
    // A second unbind call fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLazyLoadFrameLayout = null;
  }
}

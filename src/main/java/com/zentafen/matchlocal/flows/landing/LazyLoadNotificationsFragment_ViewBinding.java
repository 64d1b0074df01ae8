package com.zentafen.matchlocal.flows.landing;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

/**
 * Binds only the frame the lazily added notifications content goes into. It has no click handlers.
 */
public class LazyLoadNotificationsFragment_ViewBinding implements Unbinder {
  private LazyLoadNotificationsFragment target;

  public LazyLoadNotificationsFragment_ViewBinding(LazyLoadNotificationsFragment target,
      View source) {
    this.target = target;

    target.mLazyLoadFrameLayout = Utils.b(source, R.id.lazy_load_notifications, "field 'mLazyLoadFrameLayout'", FrameLayout.class);
  }
}

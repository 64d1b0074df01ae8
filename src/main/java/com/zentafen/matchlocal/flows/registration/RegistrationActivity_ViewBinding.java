/*
 * Binds the registration activity's view pager and coordinator layout from its content view; both
 * views are required. unbind nulls them so the activity no longer holds those views, and a second
 * unbind throws IllegalStateException.
 */
package com.zentafen.matchlocal.flows.registration;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.newonboarding.CustomViewPager;

public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
    // The coordinator layout is the anchor that showSnackbar attaches its messages to.
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mCoordinatorLayout = null;
  }
}

/*
 * Binds the add-on row's horizontal scroll view and inner linear layout into ProfileAddOnView when
 * that view binds its inflated layout. unbind clears both fields and may run only once.
 */
package com.zentafen.matchlocal.flows.profile.addon;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class ProfileAddOnView_ViewBinding implements Unbinder {
  private ProfileAddOnView target;

  public ProfileAddOnView_ViewBinding(ProfileAddOnView target, View source) {
    this.target = target;

    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.addOnContainer, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.addOnLayout, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProfileAddOnView target = this.target;
    // Calling unbind a second time fails here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHorizontalScrollView = null;
    target.mLinearLayout = null;
  }
}

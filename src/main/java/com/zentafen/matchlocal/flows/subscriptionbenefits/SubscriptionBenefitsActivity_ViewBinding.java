/*
 * Looks up the toolbar by id, checks that it is a Toolbar and stores it in the activity's mToolbar
 * field; unbind clears that field and throws if it is called a second time.
 */
package com.zentafen.matchlocal.flows.subscriptionbenefits;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class SubscriptionBenefitsActivity_ViewBinding implements Unbinder {
  private SubscriptionBenefitsActivity target;

  public SubscriptionBenefitsActivity_ViewBinding(SubscriptionBenefitsActivity target,
      View source) {
    this.target = target;

    // Throws at bind time if the id is missing or the view is not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SubscriptionBenefitsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.mToolbar = null;
  }
}

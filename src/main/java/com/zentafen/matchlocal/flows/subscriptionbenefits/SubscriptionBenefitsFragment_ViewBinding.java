/*
 * Looks up the benefits fragment's recycler view, zero state layout and list container by id,
 * checks each view's type and stores it in the fragment's fields. unbind clears all three fields
 * and throws on a repeated call.
 */
package com.zentafen.matchlocal.flows.subscriptionbenefits;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.ZeroStateLayout;

public class SubscriptionBenefitsFragment_ViewBinding implements Unbinder {
  private SubscriptionBenefitsFragment target;

  public SubscriptionBenefitsFragment_ViewBinding(SubscriptionBenefitsFragment target,
      View source) {
    this.target = target;

    // Each lookup throws at bind time if its id is missing or its view has a different type, so
    // the fragment layout must contain all three.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.subscriptionBenefitsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mZeroStateLayout = Utils.findRequiredViewAsType(source, R.id.zero_state_layout, "field 'mZeroStateLayout'", ZeroStateLayout.class);
    target.mBenefitsListLayout = Utils.findRequiredViewAsType(source, R.id.benefits_list_layout, "field 'mBenefitsListLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SubscriptionBenefitsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.mRecyclerView = null;
    target.mZeroStateLayout = null;
    target.mBenefitsListLayout = null;
  }
}

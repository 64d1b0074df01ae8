/*
 * Fills the header holder's title and subtitle fields with required TextViews from the item view,
 * and clears both on unbind.
 */
package com.zentafen.matchlocal.flows.subscriptionbenefits;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SubscriptionBenefitsAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private SubscriptionBenefitsAdapter.ViewHolderHeader target;

  public SubscriptionBenefitsAdapter$ViewHolderHeader_ViewBinding(SubscriptionBenefitsAdapter.ViewHolderHeader target,
      View source) {
    this.target = target;

    // Each lookup throws if its view is missing or is not a TextView, so the header layout must
    // contain both ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, com.zentafen.android.matchmobile.R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscriptionBenefitsAdapter.ViewHolderHeader target = this.target;
    // Guards against unbinding twice, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.title = null;
    target.subtitle = null;
  }
}

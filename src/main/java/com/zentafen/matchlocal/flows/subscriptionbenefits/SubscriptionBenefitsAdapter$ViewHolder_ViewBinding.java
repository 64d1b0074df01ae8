/*
 * Fills the benefit row holder's four TextView fields and two ImageView fields from its item view,
 * and nulls them on unbind.
 */
package com.zentafen.matchlocal.flows.subscriptionbenefits;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SubscriptionBenefitsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubscriptionBenefitsAdapter.ViewHolder target;

  public SubscriptionBenefitsAdapter$ViewHolder_ViewBinding(SubscriptionBenefitsAdapter.ViewHolder target, View source) {
    this.target = target;

    // The new and the viewed row layouts both go through this binding, so each must contain all
    // six ids with matching view types, or the lookup throws.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, com.zentafen.android.matchmobile.R.id.subtitle, "field 'subtitle'", TextView.class);
    target.newIndicator = Utils.findRequiredViewAsType(source, com.zentafen.android.matchmobile.R.id.new_tag, "field 'newIndicator'", TextView.class);
    target.redeemText = Utils.findRequiredViewAsType(source, com.zentafen.android.matchmobile.R.id.redeem_text, "field 'redeemText'", TextView.class);
    target.redeemArrow = Utils.findRequiredViewAsType(source, com.zentafen.android.matchmobile.R.id.redeem_arrow, "field 'redeemArrow'", ImageView.class);
    target.benefitImage = Utils.findRequiredViewAsType(source, com.zentafen.android.matchmobile.R.id.benefit_image, "field 'benefitImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubscriptionBenefitsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of nulling the fields again.
    this.target = null;


    // Nulling the fields drops the holder's references to its views.
    target.title = null;
    target.subtitle = null;
    target.newIndicator = null;
    target.redeemText = null;
    target.redeemArrow = null;
    target.benefitImage = null;
  }
}

/*
 * Connects a DiscountFragment to its inflated layout. The constructor looks up the four TextViews
 * and the upgrade button in the source view and assigns them to the fragment's fields, and unbind
 * reverses this. Each lookup is required, so a layout missing one of these ids fails at bind time
 * rather than later through a null field. An instance can be unbound only once.
 */
package com.zentafen.matchlocal.flows.discount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class DiscountFragment_ViewBinding implements Unbinder {
  private DiscountFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View upgradeNowView;

  public DiscountFragment_ViewBinding(final DiscountFragment target, View source) {
    this.target = target;

    View view;
    target.mCommunicationsDiscountTitle = Utils.findRequiredViewAsType(source, R.id.communications_discount_title, "field 'mCommunicationsDiscountTitle'", TextView.class);
    target.mCommunicationsDiscountText1 = Utils.findRequiredViewAsType(source, R.id.communications_discount_text_1, "field 'mCommunicationsDiscountText1'", TextView.class);
    target.mDiscount25PercentOff = Utils.findRequiredViewAsType(source, R.id.discount_25_percent_off, "field 'mDiscount25PercentOff'", TextView.class);
    target.mCommunicationsDiscountText2 = Utils.findRequiredViewAsType(source, R.id.communications_discount_text_2, "field 'mCommunicationsDiscountText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upgrade_now, "method 'onUpgradeNowClicked'");
    upgradeNowView = view;
    // The debouncing listener drops rapid repeat clicks, and each accepted click calls
    // onUpgradeNowClicked. It is registered through InstrumentationCallbacks rather than by
    // calling setOnClickListener directly.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpgradeNowClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DiscountFragment target = this.target;
    // Clearing target marks the binding as spent, so a second call throws IllegalStateException
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommunicationsDiscountTitle = null;
    target.mCommunicationsDiscountText1 = null;
    target.mDiscount25PercentOff = null;
    target.mCommunicationsDiscountText2 = null;

    // Passing null removes the click listener, so the button no longer calls into the fragment
    // after unbinding.
    InstrumentationCallbacks.setOnClickListenerCalled(upgradeNowView, null);
    upgradeNowView = null;
  }
}

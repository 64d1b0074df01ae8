/*
 * Attaches the dialog's body text and discount button to the fields of SubscriptionDiscountDialog
 * and routes clicks on that button to onUpgradeButtonClicked. unbind clears the fields and the
 * listener, and it can be called only once.
 */
package com.zentafen.matchlocal.flows.discount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class SubscriptionDiscountDialog_ViewBinding implements Unbinder {
  private SubscriptionDiscountDialog target;

  private View getDiscountNowView;

  public SubscriptionDiscountDialog_ViewBinding(final SubscriptionDiscountDialog target, View source) {
    this.target = target;

    View view;
    target.mSubDiscountText = Utils.findRequiredViewAsType(source, R.id.sub_discount_text, "field 'mSubDiscountText'", TextView.class);
    // One view serves as both the mSubBtnText field and the click target, so it is looked up once
    // and then cast; castView fails if the view with that id is not a TextView.
    view = Utils.findRequiredView(source, R.id.getDiscountNow, "field 'mSubBtnText' and method 'onUpgradeButtonClicked'");
    target.mSubBtnText = Utils.castView(view, R.id.getDiscountNow, "field 'mSubBtnText'", TextView.class);
    getDiscountNowView = view;
    // Rapid repeat taps are debounced, which keeps a burst of clicks from launching
    // SubscriptionActivity more than once.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpgradeButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SubscriptionDiscountDialog target = this.target;
    // target is cleared first, so a repeated unbind throws rather than nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubDiscountText = null;
    target.mSubBtnText = null;

    // Removes the listener from the saved button view, and then the reference itself is dropped.
    InstrumentationCallbacks.setOnClickListenerCalled(getDiscountNowView, null);
    getDiscountNowView = null;
  }
}

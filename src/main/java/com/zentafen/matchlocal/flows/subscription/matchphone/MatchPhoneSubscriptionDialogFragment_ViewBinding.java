/*
 * Wires three required views of the interstitial layout to the fragment's click methods and undoes
 * that wiring on unbind. Each listener is a ButterKnife debouncing listener installed through an
 * instrumentation helper. The binding keeps a reference to each view so unbind can remove its
 * listener.
 */
package com.zentafen.matchlocal.flows.subscription.matchphone;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class MatchPhoneSubscriptionDialogFragment_ViewBinding implements Unbinder {
  private MatchPhoneSubscriptionDialogFragment target;

  private View subscribeView;

  private View skipView;

  private View closeView;

  public MatchPhoneSubscriptionDialogFragment_ViewBinding(final MatchPhoneSubscriptionDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout and uses this description in its
    // message, so a layout without the skip button fails at bind time.
    view = Utils.findRequiredView(source, R.id.match_phone_subscription_skip, "method 'onCheckItOutLater'");
    skipView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap cannot run a handler twice.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckItOutLater();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
    closeView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_phone_subscribe, "method 'onBuyNow'");
    subscribeView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyNow();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    skipView.setOnClickListener(null);
    skipView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    subscribeView.setOnClickListener(null);
    subscribeView = null;
  }
}

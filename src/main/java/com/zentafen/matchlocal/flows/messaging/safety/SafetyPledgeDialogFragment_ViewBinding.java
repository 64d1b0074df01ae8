/*
 * Connects the accept button of the safety pledge layout to
 * SafetyPledgeDialogFragment.onAcceptButtonClicked. It keeps the button and fragment references
 * until unbind clears them, and a second unbind throws IllegalStateException.
 */
package com.zentafen.matchlocal.flows.messaging.safety;

import android.view.View;

import butterknife.Unbinder;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class SafetyPledgeDialogFragment_ViewBinding implements Unbinder {

  private SafetyPledgeDialogFragment target;

  private View acceptButtonView;

  public SafetyPledgeDialogFragment_ViewBinding(final SafetyPledgeDialogFragment target, View source) {
    this.target = target;
    // Throws if the layout has no btn_accept view; the string names the missing binding in that
    // error.
    View acceptButton = butterknife.internal.Utils.findRequiredView(source, R.id.btn_accept, "method 'onAcceptButtonClicked'");
    this.acceptButtonView = acceptButton;
    // The debouncing listener ignores repeat taps until the first click has been handled.
    InstrumentationCallbacks.setOnClickListenerCalled(acceptButton, new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onAcceptButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SafetyPledgeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    acceptButtonView = null;
  }
}

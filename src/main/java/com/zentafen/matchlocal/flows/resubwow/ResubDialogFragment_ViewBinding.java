/*
 * Wires the continue and skip controls in the inflated view to the fragment's click handlers, and
 * clears those listeners again on unbind.
 */
package com.zentafen.matchlocal.flows.resubwow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class ResubDialogFragment_ViewBinding implements Unbinder {
  private ResubDialogFragment target;

  private View continueButton;
  private View skipButton;

  public ResubDialogFragment_ViewBinding(final ResubDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when btn_continue is missing and names the handler in its message.
    // The same holds for skipThisStep below.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClicked'");
    continueButton = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before it re-arms, so a quick
    // double tap calls the handler only once.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skipThisStep, "method 'onSkipThisStep'");
    skipButton = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipThisStep();
      }
    });
  }

  @Override public void unbind() {
    // Once the listeners are cleared, the buttons no longer call into the fragment.
    target = null;

    continueButton.setOnClickListener(null);
    continueButton = null;
    skipButton.setOnClickListener(null);
    skipButton = null;
  }
}

/*
 * Wires the landing fragment's two buttons: continue calls onContinue and skip calls
 * onSkipButtonClicked. No fragment fields are set; the binding keeps both button views itself so
 * that unbind can remove their listeners.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public final class SeekLandingFragmentV2_ViewBinding implements Unbinder {
  private SeekLandingFragmentV2 target;

  private View continueButton, skipButton;

  public SeekLandingFragmentV2_ViewBinding(final SeekLandingFragmentV2 target, View source) {
    this.target = target;

    View view;
    // A missing continue_button throws here, and the quoted method name identifies which handler
    // needed the view.
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinue'");
    continueButton = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinue();
      }
    });
    // The same local variable is reused for the second button, so the continue button must already
    // be stored in its field at this point.
    view = Utils.findRequiredView(source, R.id.skip_button, "method 'onSkipButtonClicked'");
    skipButton = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SeekLandingFragmentV2 target = this.target;
    // Only the buttons' listeners are cleared, because this binding assigns nothing into the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); this.target = null;

    continueButton.setOnClickListener(null);
    continueButton = null;
    skipButton.setOnClickListener(null);
    skipButton = null;
  }
}

/*
 * Binds the welcome fragment: the greeting text view goes into mUserView, and continue_button
 * calls onContinueClicked through a debounced listener. unbind clears both and throws if it is
 * called again.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public final class WelcomeFragmentV2_ViewBinding implements Unbinder {
  private WelcomeFragmentV2 target;

  private View continueButton;

  public WelcomeFragmentV2_ViewBinding(final WelcomeFragmentV2 target, View source) {
    this.target = target;

    target.mUserView = Utils.findRequiredViewAsType(source, R.id.hiUser, "field 'mUserView'", TextView.class);
    // Only a click target is taken here, so the view is not cast and the fragment gets no field
    // for it.
    continueButton = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinueClicked'");
    InstrumentationCallbacks.setOnClickListenerCalled(continueButton, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeFragmentV2 target = this.target;
    // The target is nulled first, so any later unbind call fails immediately rather than repeating
    // the clean-up.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); this.target = null;

    target.mUserView = null;

    continueButton.setOnClickListener(null);
    continueButton = null;
  }
}

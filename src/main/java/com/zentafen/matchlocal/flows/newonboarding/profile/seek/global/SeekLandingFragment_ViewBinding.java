/*
 * Connects the landing fragment's two buttons to its handlers. The constructor finds
 * continue_button and skip_button in the inflated view and gives each a debounced click listener
 * that calls onContinue or onSkipButtonClicked, attaching it through the instrumentation hook
 * rather than directly on the view. unbind drops the fragment and view references and may run only
 * once.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek.global;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class SeekLandingFragment_ViewBinding implements Unbinder {
  private SeekLandingFragment target;

  private View continueButtonView;

  private View skipButtonView;

  public SeekLandingFragment_ViewBinding(final SeekLandingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text names the binding in that error
    // message.
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinue'");
    continueButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_button, "method 'onSkipButtonClicked'");
    skipButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SeekLandingFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    continueButtonView = null;
    skipButtonView = null;
  }
}

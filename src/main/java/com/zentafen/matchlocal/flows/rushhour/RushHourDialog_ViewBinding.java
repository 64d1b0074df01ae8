/*
 * Binds the animated number view and the rush hour buttons to RushHourDialog. It accepts a boost
 * or upgrade button that is absent, and undoes all of this on unbind.
 */
package com.zentafen.matchlocal.flows.rushhour;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.AnimateNumbersTextView;

public class RushHourDialog_ViewBinding implements Unbinder {
  private RushHourDialog target;

  private View boostButton;
  private View upgradeButton;
  private View skipButton;

  public RushHourDialog_ViewBinding(final RushHourDialog target, View source) {
    this.target = target;

    View view;
    target.mAnimateNumbersTextView = Utils.findRequiredViewAsType(source, R.id.animate_numbers_text_view, "field 'mAnimateNumbersTextView'", AnimateNumbersTextView.class);
    // The boost and upgrade buttons exist in only one of the two dialog layouts.
    view = source.findViewById(R.id.rushHourBoostButton);
    // A missing view leaves boostButton null, and unbind checks for that before clearing the
    // listener; upgradeButton is handled the same way.
    if (view != null) {
      boostButton = view;
      InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBoostMeClicked();
        }
      });
    }
    view = source.findViewById(R.id.rushHourUpgradeButton);
    if (view != null) {
      upgradeButton = view;
      InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onUpgradeButtonClicked();
        }
      });
    }
    // The skip text must be present in both layouts; findRequiredView throws if it is absent.
    view = Utils.findRequiredView(source, R.id.rushHourSkipText, "method 'onSkipClicked'");
    skipButton = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClicked();
      }
    });
  }

  @Override public void unbind() {
    // The target is copied to a local before the field is cleared, so its mAnimateNumbersTextView
    // can still be set to null afterwards.
    RushHourDialog target = this.target;
    this.target = null;

    target.mAnimateNumbersTextView = null;

    if (boostButton != null) {
      boostButton.setOnClickListener(null);
      boostButton = null;
    }
    if (upgradeButton != null) {
      upgradeButton.setOnClickListener(null);
      upgradeButton = null;
    }
    // skipButton needs no null check, because the constructor would already have thrown if it were
    // missing.
    skipButton.setOnClickListener(null);
    skipButton = null;
  }
}

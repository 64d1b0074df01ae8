/*
 * Routes taps on the later and buy buttons to the fragment's onCheckItOutLater and onBuyNow. The
 * constructor keeps the fragment in target, and unbind clears it again.
 */
package com.zentafen.matchlocal.flows.tutorials;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

/**
 * Binding for MatchPhoneTutorialDialogFragment. It has two click targets and no bound fields.
 * Callbacks are attached through InstrumentationCallbacks.setOnClickListenerCalled, and view references are kept in checkOutLaterView and
 * buyNowView.
 */
public class MatchPhoneTutorialDialogFragment_ViewBinding implements Unbinder {
  private MatchPhoneTutorialDialogFragment target;

  private View checkOutLaterView;

  private View buyNowView;

  public MatchPhoneTutorialDialogFragment_ViewBinding(
      final MatchPhoneTutorialDialogFragment target, View source) {
    this.target = target;

    View view;
    // Both ids are required, so a layout missing either fails when the binding is built, not when
    // a button is tapped.
    view = Utils.findRequiredView(source, R.id.match_phone_tutorial_check_out_later, "method 'onCheckItOutLater'");
    checkOutLaterView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckItOutLater();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_phone_tutorial_buy_now, "method 'onBuyNow'");
    buyNowView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyNow();
      }
    });
  }

  @Override
  public void unbind() {
    MatchPhoneTutorialDialogFragment target = this.target;
    // Only the first unbind succeeds; target is set to null, so a repeat throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    checkOutLaterView = null;
    buyNowView = null;
  }
}

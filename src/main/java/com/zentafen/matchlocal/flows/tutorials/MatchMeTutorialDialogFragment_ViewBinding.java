/*
 * Wires MatchMeTutorialDialogFragment to its layout. The description TextView is assigned
 * directly, and three required views get debouncing click listeners. The check-out-later view and
 * the close view both route to onCheckItOutLater, and the buy-now view routes to onBuyNow. Each
 * clickable view is held in a field until unbind.
 */
package com.zentafen.matchlocal.flows.tutorials;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class MatchMeTutorialDialogFragment_ViewBinding implements Unbinder {
  private MatchMeTutorialDialogFragment target;

  private View checkOutLaterView;

  private View closeView;

  private View buyNowView;

  public MatchMeTutorialDialogFragment_ViewBinding(final MatchMeTutorialDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a layout missing any of these ids fails while the binding is
    // built, not on first click.
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.match_me_tutorial_check_out_later, "method 'onCheckItOutLater'");
    checkOutLaterView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckItOutLater();
      }
    });
    // Close shares the later handler, so it logs the same dismissed event.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCheckItOutLater'");
    closeView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckItOutLater();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_me_tutorial_buy_now, "method 'onBuyNow'");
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
    MatchMeTutorialDialogFragment target = this.target;
    // Bindings can be cleared only once; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescriptionView = null;
    checkOutLaterView = null;
    closeView = null;
    buyNowView = null;
  }
}

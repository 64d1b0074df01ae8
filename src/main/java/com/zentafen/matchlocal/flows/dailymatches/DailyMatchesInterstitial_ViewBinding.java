/*
 * Sends taps on the interstitial's otherMatchesButton to onLetsGoClicked and keeps the button so
 * unbind can remove that listener. A missing view fails at construction. unbind clears the target
 * first, so a second call throws.
 */
package com.zentafen.matchlocal.flows.dailymatches;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class DailyMatchesInterstitial_ViewBinding implements Unbinder {
  private DailyMatchesInterstitial target;

  private View otherMatchesButton;

  public DailyMatchesInterstitial_ViewBinding(final DailyMatchesInterstitial target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.otherMatchesButton, "method 'onLetsGoClicked'");
    otherMatchesButton = view;
    // The handler is a DebouncingOnClickListener, so a rapid repeat tap is ignored. It is attached
    // through InstrumentationCallbacks.setOnClickListenerCalled rather than set directly.
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLetsGoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DailyMatchesInterstitial target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    otherMatchesButton.setOnClickListener(null);
    otherMatchesButton = null;
  }
}

/*
 * Binds the home fragment's zero-state layout and daily matches container fields, and sends clicks
 * on the zero-state search button to its onEditSearch. The click listener is a debouncing one
 * passed through InstrumentationCallbacks.setOnClickListenerCalled. Unbind clears the fields and
 * removes that listener.
 */
package com.zentafen.matchlocal.flows.landing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewZeroStateSearchButton;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.zeroStateLayout = Utils.findRequiredViewAsType(source, R.id.mixer_zero_state, "field 'zeroStateLayout'", RelativeLayout.class);
    target.dailyMatchesFragment = Utils.findRequiredViewAsType(source, R.id.daily_matches_fragment, "field 'dailyMatchesFragment'", FrameLayout.class);
    // The button is kept in a field only so that unbind can detach its listener; the fragment
    // itself never receives this view.
    view = Utils.findRequiredView(source, R.id.zeroStateSearchButton, "method 'onEditSearch'");
    viewZeroStateSearchButton = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens the edit-search
    // screen only once.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEditSearch();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zeroStateLayout = null;
    target.dailyMatchesFragment = null;

    viewZeroStateSearchButton.setOnClickListener(null);
    viewZeroStateSearchButton = null;
  }
}

/*
 * Binds a PrivateModeViewHolder to its banner row. It finds the view with id
 * home_stream_get_private_mode_button in source, throwing if the layout lacks it, and makes its
 * debounced clicks call the holder's onHomeStreamGetProfileProClicked. unbind detaches that
 * listener once; because target is then null, a second call throws IllegalStateException.
 */
package com.zentafen.matchlocal.flows.landing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class HomeAdapter$PrivateModeViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.PrivateModeViewHolder target;

  private View privateModeButtonView;

  public HomeAdapter$PrivateModeViewHolder_ViewBinding(
      final HomeAdapter.PrivateModeViewHolder target, View source) {
    this.target = target;

    View view;
    view =
        Utils.findRequiredView(
            source,
            R.id.home_stream_get_private_mode_button,
            "method 'onHomeStreamGetProfileProClicked'");
    // The button is kept only so that unbind can remove its listener; the holder has no field for
    // it.
    privateModeButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(
        view,
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onHomeStreamGetProfileProClicked();
          }
        });
  }

  public void unbind() {
    HomeAdapter.PrivateModeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    privateModeButtonView.setOnClickListener(null);
    privateModeButtonView = null;
  }
}

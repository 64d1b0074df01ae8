/*
 * Binds a TopSpotViewHolder to its banner row. It finds the view with id
 * home_stream_get_topspot_button in source, throwing if it is missing, and sends its debounced
 * clicks to the holder's onHomeStreamGetProfileProClicked. unbind removes the listener once, and a
 * repeated call throws IllegalStateException.
 */
package com.zentafen.matchlocal.flows.landing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class HomeAdapter$TopSpotViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.TopSpotViewHolder target;

  private View topSpotButtonView;

  public HomeAdapter$TopSpotViewHolder_ViewBinding(
      final HomeAdapter.TopSpotViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_stream_get_topspot_button, "method 'onHomeStreamGetProfileProClicked'");
    // Stored so that unbind can clear the listener; the holder has no field for this view.
    topSpotButtonView = view;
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
    HomeAdapter.TopSpotViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    topSpotButtonView.setOnClickListener(null);
    topSpotButtonView = null;
  }
}

/*
 * Binds a ProfileProViewHolder to its banner row. It finds the view with id
 * home_stream_get_profile_pro_button in source, throwing if the layout lacks it, and makes its
 * debounced clicks call the holder's onHomeStreamGetProfileProClicked. unbind removes that
 * listener once; because target is then null, a second call throws IllegalStateException.
 */
package com.zentafen.matchlocal.flows.landing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class HomeAdapter$ProfileProViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.ProfileProViewHolder target;

  private View profileProButtonView;

  public HomeAdapter$ProfileProViewHolder_ViewBinding(
      final HomeAdapter.ProfileProViewHolder target, View source) {
    this.target = target;

    View view;
    view =
        Utils.findRequiredView(
            source,
            R.id.home_stream_get_profile_pro_button,
            "method 'onHomeStreamGetProfileProClicked'");
    // Kept only so that unbind can clear the click listener; the holder itself holds no reference
    // to this button.
    profileProButtonView = view;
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
    HomeAdapter.ProfileProViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    profileProButtonView.setOnClickListener(null);
    profileProButtonView = null;
  }
}

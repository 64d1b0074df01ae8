/*
 * Binds the enable-location button of EnableDeviceLocationFragment to its click handler, and
 * unbind undoes that binding. The constructor must run after the layout is inflated, since the
 * button is looked up in source.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class EnableDeviceLocationFragment_ViewBinding implements Unbinder {
  private EnableDeviceLocationFragment target;

  private View enableLocationButtonView;

  public EnableDeviceLocationFragment_ViewBinding(final EnableDeviceLocationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the button. The string names the bound method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.button_enable_location, "method 'enableLocationButtonClicked'");
    enableLocationButtonView = view;
    // Click listener is registered through the AppDynamics instrumentation
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(enableLocationButtonView, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enableLocationButtonClicked();
      }
    });

  }

  @Override
  public void unbind() {
    EnableDeviceLocationFragment target = this.target;
    // unbind may run only once. Clearing the listener drops the view's reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    enableLocationButtonView.setOnClickListener(null);
    enableLocationButtonView = null;
  }
}

/*
 * Attaches the two buttons of EnableMissedConnectionFragment to its fields and click methods, and
 * unbind reverses this. Both buttons get a debouncing listener, and their views are kept so the
 * listeners can be removed later.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class EnableMissedConnectionFragment_ViewBinding implements Unbinder {
  private EnableMissedConnectionFragment target;

  private View enableButtonView;

  private View disableButtonView;

  public EnableMissedConnectionFragment_ViewBinding(
      final EnableMissedConnectionFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.enable_missed_connection_button, "field 'mEnableMissedConnectionButton' and method 'onMissedConnectionEnableClicked'");
    // castView throws if the view found is not a Button, so the field never holds a view of the
    // wrong type.
    target.mEnableMissedConnectionButton = Utils.castView(view, R.id.enable_missed_connection_button, "field 'mEnableMissedConnectionButton'", Button.class);
    enableButtonView = view;
    // Click listeners are registered through the AppDynamics instrumentation
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(enableButtonView, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMissedConnectionEnableClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.disable_missed_connection_button, "field 'mDisableMissedConnectionButton' and method 'onMissedConnectionDisableClicked'");
    target.mDisableMissedConnectionButton = Utils.castView(view, R.id.disable_missed_connection_button, "field 'mDisableMissedConnectionButton'", Button.class);
    disableButtonView = view;
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(disableButtonView, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMissedConnectionDisableClicked();
      }
    });

  }

  @Override
  public void unbind() {
    EnableMissedConnectionFragment target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields and listeners are cleared so that neither the fragment nor the views keep the other
    // alive after the view is gone.
    target.mEnableMissedConnectionButton = null;
    target.mDisableMissedConnectionButton = null;
    enableButtonView.setOnClickListener(null);
    enableButtonView = null;
    disableButtonView.setOnClickListener(null);
    disableButtonView = null;
  }
}

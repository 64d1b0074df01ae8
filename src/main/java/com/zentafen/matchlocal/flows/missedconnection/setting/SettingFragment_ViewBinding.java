/*
 * Binds SettingFragment to its layout. For each of the two buttons it finds the view once, casts
 * it to Button for the fragment field, and attaches a debouncing listener through
 * InstrumentationCallbacks that calls the matching click method. The same view is kept privately
 * so unbind can detach its listener. unbind clears fields and listeners and throws
 * IllegalStateException if called again.
 */
package com.zentafen.matchlocal.flows.missedconnection.setting;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View enableButtonView;

  private View disableButtonView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. findRequiredView fails with the
    // quoted description if the id is absent, and castView fails if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.enable_missed_connection_button, "field 'mEnableMissedConnectionButton' and method 'onMissedConnectionEnableClicked'");
    target.mEnableMissedConnectionButton = Utils.castView(view, R.id.enable_missed_connection_button, "field 'mEnableMissedConnectionButton'", Button.class);
    enableButtonView = view;
    // Debouncing drops a second tap that arrives before the first is handled, so changed is not
    // set twice by one double tap.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMissedConnectionEnableClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.disable_missed_connection_button, "field 'mDisableMissedConnectionButton' and method 'onMissedConnectionDisableClicked'");
    target.mDisableMissedConnectionButton = Utils.castView(view, R.id.disable_missed_connection_button, "field 'mDisableMissedConnectionButton'", Button.class);
    disableButtonView = view;
    // Same wiring for the disable button, calling the disable handler.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMissedConnectionDisableClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above.
    this.target = null;

    target.mEnableMissedConnectionButton = null;
    target.mDisableMissedConnectionButton = null;

    // Listeners are removed through the stored views, because the fragment's fields were nulled
    // just before.
    enableButtonView.setOnClickListener(null);
    enableButtonView = null;
    disableButtonView.setOnClickListener(null);
    disableButtonView = null;
  }
}

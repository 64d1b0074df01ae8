/*
 * Connects ChangePasswordSettingsActivity to its layout. The constructor looks up each view by id
 * in the source view, casts it to the field's type and stores it on the activity, and routes
 * clicks on the submit button to onSubmitClicked. unbind reverses this, nulling every bound field
 * and detaching the click listener, and may be called only once.
 */
package com.zentafen.matchlocal.flows.settings;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class ChangePasswordSettingsActivity_ViewBinding implements Unbinder {
  private ChangePasswordSettingsActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's mSubmit field has been
   * cleared.
   */
  private View submitView;

  public ChangePasswordSettingsActivity_ViewBinding(final ChangePasswordSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the id is missing from the layout
    // or the view has a different type.
    target.mMatchToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
    target.mUsernameText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.username_text, "field 'mUsernameText'", TextView.class);
    target.mCurrentPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_current_password, "field 'mCurrentPassword'", EditText.class);
    target.mNewPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPassword'", TextView.class);
    target.mTextNewPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_new_password, "field 'mTextNewPassword'", EditText.class);
    target.mConfirmNewPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_confirm_new_password, "field 'mConfirmNewPassword'", EditText.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the failure message.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.submit_change_password, "field 'mSubmit' and method 'onSubmitClicked'");
    target.mSubmit = butterknife.internal.Utils.castView(view, R.id.submit_change_password, "field 'mSubmit'", Button.class);
    submitView = view;
    // DebouncingOnClickListener drops a click arriving before the previous one has been handled,
    // so a quick double tap calls onSubmitClicked once.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordSettingsActivity target = this.target;
    // Clearing target first means a second unbind throws here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMatchToolbar = null;
    target.mUsernameText = null;
    target.mCurrentPassword = null;
    target.mNewPassword = null;
    target.mTextNewPassword = null;
    target.mConfirmNewPassword = null;
    target.mSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}

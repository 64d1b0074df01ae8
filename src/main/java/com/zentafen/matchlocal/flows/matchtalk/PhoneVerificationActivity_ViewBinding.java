/*
 * Connects the activity's bound fields to the views found in source and routes Continue clicks to
 * onContinueButtonClicked; unbind clears those references.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class PhoneVerificationActivity_ViewBinding implements Unbinder {
  private PhoneVerificationActivity target;

  private View continueButtonView;

  /**
   * Each findRequired call throws when the view is missing or has the wrong type, so every listed
   * id must exist in the layout.
   */
  public PhoneVerificationActivity_ViewBinding(final PhoneVerificationActivity target, View source) {
    this.target = target;

    View view;
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editPhone'", EditText.class);
    target.phoneVerificationTitle = Utils.findRequiredViewAsType(source, R.id.phone_verification_title, "field 'phoneVerificationTitle'", TextView.class);
    target.phoneVerificationDescription = Utils.findRequiredViewAsType(source, R.id.phone_verification_description, "field 'phoneVerificationDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'continueButton' and method 'onContinueButtonClicked'");
    target.continueButton = Utils.castView(view, R.id.btn_continue, "field 'continueButton'", Button.class);
    continueButtonView = view;
    // DebouncingOnClickListener ignores clicks that follow too soon after one already handled,
    // which limits double taps on Continue.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueButtonClicked();
      }
    });
    target.progressDots = Utils.findRequiredViewAsType(source, R.id.dots, "field 'progressDots'", LinearLayout.class);
    target.swapLayout = Utils.findRequiredViewAsType(source, R.id.swapLayout, "field 'swapLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PhoneVerificationActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.phoneVerificationTitle = null;
    target.phoneVerificationDescription = null;
    target.continueButton = null;
    target.progressDots = null;
    target.swapLayout = null;
    continueButtonView = null;
  }
}

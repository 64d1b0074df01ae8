/*
 * Wires an SMSVerificationActivity to its inflated layout. The constructor finds each required
 * view under the source view, casts it to the field's type and stores it in the activity. Three of
 * those views also get debounced click listeners that call back into the activity. The binding
 * keeps the target and those three clickable views so that unbind can later null every activity
 * field and clear the listeners. unbind works once: a second call finds the target already null
 * and throws IllegalStateException. A missing id or a view of the wrong type fails at construction
 * rather than at first use.
 */
package com.zentafen.matchlocal.flows.sms2fa;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class SMSVerificationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private SMSVerificationActivity target;

  /**
   * Kept separately from the activity field so unbind can still reach this view to remove its
   * click listener after that field has been nulled.
   */
  private View instructionsContinueButtonView;

  /**
   * Same role as instructionsContinueButtonView, for the edit-number image.
   */
  private View editEnteredNumberImageView;

  /**
   * Same role as instructionsContinueButtonView, for the continue button.
   */
  private View continueButtonView;

  public SMSVerificationActivity_ViewBinding(final SMSVerificationActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up and cast in two steps because the same uncast view is also
    // kept for unbind and given a listener; the description names both the field and the method so
    // a lookup failure points at both.
    view = Utils.findRequiredView(source, R.id.instructions_continue_button, "field 'instructionsContinueButton' and method 'onInstructionsContinueButtonClicked'");
    target.instructionsContinueButton = Utils.castView(view, R.id.instructions_continue_button, "field 'instructionsContinueButton'", Button.class);
    instructionsContinueButtonView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap runs the handler only once.
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInstructionsContinueButtonClicked();
      }
    });
    // Views without handlers use the single-step lookup-and-cast, since no raw reference needs to
    // be kept.
    target.instructionsContainer = Utils.findRequiredViewAsType(source, R.id.sms_instructions_container, "field 'instructionsContainer'", LinearLayout.class);
    target.successCheckmark = Utils.findRequiredViewAsType(source, R.id.success_checkmark, "field 'successCheckmark'", LinearLayout.class);
    target.showEnteredNumber = Utils.findRequiredViewAsType(source, R.id.show_entered_number, "field 'showEnteredNumber'", LinearLayout.class);
    target.details1 = Utils.findRequiredViewAsType(source, R.id.text_detail1, "field 'details1'", TextView.class);
    target.enteredPhoneNumber = Utils.findRequiredViewAsType(source, R.id.entered_phone_number, "field 'enteredPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_entered_number_img, "field 'editEnteredNumberImage' and method 'onEditPhoneNumberImageClicked'");
    target.editEnteredNumberImage = Utils.castView(view, R.id.edit_entered_number_img, "field 'editEnteredNumberImage'", ImageView.class);
    editEnteredNumberImageView = view;
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditPhoneNumberImageClicked();
      }
    });
    target.details2 = Utils.findRequiredViewAsType(source, R.id.text_detail2, "field 'details2'", TextView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.sms_input_view, "field 'inputView'", FrameLayout.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editPhone'", EditText.class);
    target.phoneVerificationTitle = Utils.findRequiredViewAsType(source, R.id.phone_verification_title, "field 'phoneVerificationTitle'", TextView.class);
    target.phoneVerificationDescription = Utils.findRequiredViewAsType(source, R.id.phone_verification_description, "field 'phoneVerificationDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'continueButton' and method 'onContinueButtonClicked'");
    target.continueButton = Utils.castView(view, R.id.btn_continue, "field 'continueButton'", Button.class);
    continueButtonView = view;
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueButtonClicked();
      }
    });
    target.swapLayout = Utils.findRequiredViewAsType(source, R.id.swapLayout, "field 'swapLayout'", LinearLayout.class);
    target.notificationView = Utils.findRequiredViewAsType(source, R.id.notification_bar, "field 'notificationView'", LinearLayout.class);
    target.notificationLabel = Utils.findRequiredViewAsType(source, R.id.notification_label, "field 'notificationLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    SMSVerificationActivity target = this.target;
    // Guards against unbinding twice; after the first call the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so a repeated call trips the guard above.
    this.target = null;

    // Nulling every field drops the activity's references to the view tree; code that reads these
    // fields after unbind gets null.
    target.instructionsContinueButton = null;
    target.instructionsContainer = null;
    target.successCheckmark = null;
    target.showEnteredNumber = null;
    target.details1 = null;
    target.enteredPhoneNumber = null;
    target.editEnteredNumberImage = null;
    target.details2 = null;
    target.inputView = null;
    target.editPhone = null;
    target.phoneVerificationTitle = null;
    target.phoneVerificationDescription = null;
    target.continueButton = null;
    target.swapLayout = null;
    target.notificationView = null;
    target.notificationLabel = null;

    // Listeners are cleared through the kept raw views, because the matching activity fields were
    // already nulled above.
    instructionsContinueButtonView.setOnClickListener(null);
    instructionsContinueButtonView = null;
    editEnteredNumberImageView.setOnClickListener(null);
    editEnteredNumberImageView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}

/*
 * Runs a two-step phone check over the default EventBus. The member enters a number, which is
 * posted as a text-message code request, then enters the code, which is posted with that number
 * for checking. phoneNumber tells the steps apart: null means the input field holds a number, and
 * set means it holds a code. Responses arrive on the main thread and switch the views. Leaving, by
 * the done button or back, returns to LandingActivity in Onboarding mode and otherwise just
 * finishes.
 */
package com.zentafen.matchlocal.flows.sms2fa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.events.matchtalk.PhoneVerificationRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.PhoneVerificationResponeEvent;
import com.zentafen.matchlocal.events.matchtalk.VerifyTokenRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.VerifyTokenResponseEvent;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.preferences.UserPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Verifies the member's phone number by a code sent in a text message, after a subscription (and
 * at the end of onboarding): instructions, the number, then the code.
 */
public class SMSVerificationActivity extends BaseActivity {

    public enum SMSVerificationMode {
        Onboarding, Standard
    }

    /**
     * This is the extra key that start writes and onCreate reads back; it carries the enum
     * constant's name.
     */
    private static final String KEY_MODE = "SMS_VERIFICATION_MODE";
    /** The verification type that asks the server for a text message (1 is a voice call). */
    private static final int TYPE_SMS = 2;

    @BindView(R.id.instructions_continue_button)
    Button instructionsContinueButton;
    @BindView(R.id.sms_instructions_container)
    LinearLayout instructionsContainer;
    @BindView(R.id.success_checkmark)
    LinearLayout successCheckmark;
    @BindView(R.id.show_entered_number)
    LinearLayout showEnteredNumber;
    @BindView(R.id.text_detail1)
    TextView details1;
    @BindView(R.id.entered_phone_number)
    TextView enteredPhoneNumber;
    @BindView(R.id.edit_entered_number_img)
    ImageView editEnteredNumberImage;
    @BindView(R.id.text_detail2)
    TextView details2;
    @BindView(R.id.sms_input_view)
    FrameLayout inputView;
    @BindView(R.id.editText)
    EditText editPhone;
    @BindView(R.id.phone_verification_title)
    TextView phoneVerificationTitle;
    @BindView(R.id.phone_verification_description)
    TextView phoneVerificationDescription;
    @BindView(R.id.btn_continue)
    Button continueButton;
    @BindView(R.id.swapLayout)
    LinearLayout swapLayout;
    @BindView(R.id.notification_bar)
    LinearLayout notificationView;
    @BindView(R.id.notification_label)
    TextView notificationLabel;

    private SMSVerificationMode mode = SMSVerificationMode.Standard;
    /** The number the code was sent to; null while the member still enters it. */
    private String phoneNumber;
    /**
     * Set after the code is accepted; from then on the continue button only exits.
     */
    private boolean verified;

    public static void start(Context context, SMSVerificationMode mode) {
        Intent intent = new Intent(context, SMSVerificationActivity.class);
        intent.putExtra(KEY_MODE, mode.name());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sms_verification);

        // An absent extra keeps Standard, while a name that matches no constant makes valueOf
        // throw.
        String modeName = getIntent().getStringExtra(KEY_MODE);
        if (modeName != null) {
            mode = SMSVerificationMode.valueOf(modeName);
        }
        // The screen is marked as shown as soon as it opens, whatever the outcome.
        UserPreferences.setSmsVerificationShown(true);

        // Only the instructions show at first; the input and result views wait for the continue
        // tap.
        instructionsContainer.setVisibility(View.VISIBLE);
        inputView.setVisibility(View.GONE);
        successCheckmark.setVisibility(View.GONE);
        notificationView.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @OnClick(R.id.instructions_continue_button)
    void onInstructionsContinueButtonClicked() {
        instructionsContainer.setVisibility(View.GONE);
        showEnterPhone();
    }

    @OnClick(R.id.edit_entered_number_img)
    void onEditPhoneNumberImageClicked() {
        showEnterPhone();
    }

    @OnClick(R.id.btn_continue)
    void onContinueButtonClicked() {
        // Any earlier error bar is hidden on each tap.
        notificationView.setVisibility(View.GONE);
        if (verified) {
            exit();
            return;
        }
        // Only digits are kept, so both the number and the code are sent as digits: "+1 (555)
        // 010-0199" becomes "15550100199". An input with no digits is ignored.
        String entered = editPhone.getText().toString().replaceAll("[^0-9]", "");
        if (TextUtils.isEmpty(entered)) {
            return;
        }
        // The button stays disabled until a response arrives, so one tap cannot post a second
        // request; showEnterCode, showError and the success path enable it again.
        continueButton.setEnabled(false);
        if (phoneNumber == null) {
            // The number is kept before the reply so the later code can be sent with it; a failed
            // reply clears it again.
            phoneNumber = entered;
            EventBus.getDefault().post(new PhoneVerificationRequestEvent(phoneNumber, TYPE_SMS));
        } else {
            EventBus.getDefault().post(new VerifyTokenRequestEvent(phoneNumber, entered));
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * This goes back to step one: clearing phoneNumber makes the next continue tap request a new
     * code for whatever number is entered.
     */
    private void showEnterPhone() {
        phoneNumber = null;
        inputView.setVisibility(View.VISIBLE);
        showEnteredNumber.setVisibility(View.GONE);
        phoneVerificationTitle.setText(R.string.mtalk_enter_phone);
        phoneVerificationDescription.setText(R.string.mtalk_veryify_phone);
        editPhone.setText("");
        continueButton.setEnabled(true);
    }

    /**
     * Step two reuses the same input field, cleared for the code. It shows the entered-number row
     * with the digits the code was sent to; tapping the edit image there returns to
     * showEnterPhone.
     */
    private void showEnterCode() {
        showEnteredNumber.setVisibility(View.VISIBLE);
        enteredPhoneNumber.setText(phoneNumber);
        details1.setText(String.format(getString(R.string.mtalk_sent_verification_sms), phoneNumber));
        details2.setText(R.string.mtalk_resend_code);
        phoneVerificationTitle.setText(R.string.mtalk_enter_code);
        phoneVerificationDescription.setText("");
        editPhone.setText("");
        continueButton.setEnabled(true);
    }

    /**
     * This leaves the field and phoneNumber as they are, so after a failed code the member can
     * enter it again for the same number.
     */
    private void showError(int messageId) {
        notificationLabel.setText(messageId);
        notificationView.setVisibility(View.VISIBLE);
        continueButton.setEnabled(true);
    }

    private void exit() {
        // In Onboarding mode the landing screen is started before this one finishes, and
        // FLAG_ACTIVITY_SINGLE_TOP reuses it if it is already on top.
        if (mode == SMSVerificationMode.Onboarding) {
            Intent intent = new Intent(this, LandingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhoneVerificationResponeEvent event) {
        // On failure the number is dropped, so the next tap treats the field's text as a new
        // number.
        if (event.isSuccess()) {
            showEnterCode();
        } else {
            phoneNumber = null;
            showError(R.string.mtalk_phoneverification_sendcode_error_bug);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VerifyTokenResponseEvent event) {
        // On success the phone is stored as verified, and the button becomes a done button whose
        // next tap exits through onContinueButtonClicked.
        if (event.isSuccess()) {
            verified = true;
            UserPreferences.setPhoneVerified(true);
            inputView.setVisibility(View.GONE);
            successCheckmark.setVisibility(View.VISIBLE);
            phoneVerificationTitle.setText(R.string.mtalk_verify_success);
            continueButton.setEnabled(true);
            continueButton.setText(R.string.mtalk_done_button);
        } else {
            showError(R.string.mtalk_phone_verify_fail);
        }
    }
}

/*
 * Drives a four-step phone verification flow: enter a ten-digit number, choose text or voice
 * delivery, type a four-digit code, then see a finished screen. currentStep decides which section
 * layout is inflated into swapLayout, and it also decides what Continue and back navigation do.
 * Requests go out through EventPoster as PhoneVerificationRequestEvent and
 * VerifyTokenRequestEvent. The matching response events arrive on the main thread and either move
 * to the next step or show an error. Text watchers on the phone field and the digit fields keep
 * formatting, focus and the enabled state of Continue in step with the input.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.ErrorDetail;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.bus.EventPoster;
import com.zentafen.matchlocal.events.matchtalk.PhoneVerificationRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.PhoneVerificationResponeEvent;
import com.zentafen.matchlocal.events.matchtalk.VerifyTokenRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.VerifyTokenResponseEvent;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity to review and confirm a user's phone number so that they can utilize features such as MatchTalk.
 * <p>
 * The sections of this activity are layouts which are inflated into a swap layout and removed as needed. The
 * current {@link Step} determines which section is shown and the state of this activity, ex. whether or not the
 * Continue button is enabled and how to route the user to the next step in the process.
 * <p>
 * The phone_verification_section_text_or_voice layout lets the user choose whether the verification code is sent
 * by text message or by voice call.
 * <p>
 * The phone_verification_section_enter_code layout allows the user to input that code to verify ownership of their
 * phone (and complete this process).
 */
public class PhoneVerificationActivity extends BaseActivity implements View.OnKeyListener {

    public static final String LOG_TAG = PhoneVerificationActivity.class.getSimpleName();

    public static void start(Context context) {
        Intent intent = new Intent(context, PhoneVerificationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only FLAG_ACTIVITY_NEW_TASK is added, which lets the activity be started from a context that
     * is not an activity.
     */
    public static void startClearTop(Context context) {
        Intent intent = new Intent(context, PhoneVerificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The context must be a BaseActivity or the cast throws ClassCastException; the caller gets
     * RESULT_OK under request code 800 only through finishWithResult.
     */
    public static void startForResult(Context context) {
        Intent intent = new Intent(context, PhoneVerificationActivity.class);
        BaseActivity activity = (BaseActivity) context;
        activity.startActivityForResult(intent, 800);
    }

    /**
     * Continue and back move one step forward or back, except that STEP2 to STEP3 and STEP3 to
     * STEP4 happen only when the matching response event reports success.
     */
    public enum Step {
        STEP1_ENTER_NUMBER,
        STEP2_CHOOSE_METHOD,
        STEP3_VERIFY_TOKEN,
        STEP4_FINISHED
    }

    /**
     * The length of this array sets the size of tokenFields, while submitToken and isTokenComplete
     * separately require exactly 4 digits.
     */
    private final int[] tokenDigitIds = new int[]{
            R.id.token_digit1,
            R.id.token_digit2,
            R.id.token_digit3,
            R.id.token_digit4,
    };
    /**
     * Filled in showVerifyTokenStep each time the code section is inflated; entries stay null
     * before that, or when the layout lacks an id.
     */
    private final EditText[] tokenFields = new EditText[tokenDigitIds.length];
    /**
     * Created lazily by getTokenWatcher, and one instance is shared by every digit field so
     * detachTokenWatchers removes the same object that was added.
     */
    TextWatcher tokenWatcher;
    @BindView(R.id.phone_verification_title)
    TextView phoneVerificationTitle;
    @BindView(R.id.phone_verification_description)
    TextView phoneVerificationDescription;
    @BindView(R.id.btn_continue)
    Button continueButton;
    @BindView(R.id.dots)
    LinearLayout progressDots;
    /**
     * Filled by createProgressDots; updateProgressDots indexes entries 0 to 3, so the dots must be
     * created first.
     */
    private List<ImageView> progressDotViews = new ArrayList<>();
    @BindView(R.id.swapLayout)
    LinearLayout swapLayout;
    /**
     * First bound with the activity's views, then replaced in showEnterPhoneStep by the field of
     * the newly inflated section.
     */
    @BindView(R.id.editText)
    EditText editPhone;
    private PhoneVerificationActivity.Step currentStep = Step.STEP1_ENTER_NUMBER;
    /**
     * Holds the formatted display form; digitsOnly is applied before it is sent in any request.
     */
    private String phoneNumber = "";
    /**
     * Stays 0 until readVerificationChoice stores 2 for text or 1 for voice.
     */
    private int verificationType = 0;
    /**
     * Created once and added again after each programmatic setText inside the watcher.
     */
    PhoneNumberFormattingTextWatcher phoneWatcher = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_phone_verification);

        // Runs after the views are bound; if editPhone is null, no watcher is attached.
        setupPhoneWatcher();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setTitle(getString(R.string.mtalk_verify_phone_activity_title));

        // Continue stays off until the phone watcher sees exactly 10 digits.
        continueButton.setEnabled(false);

        // The dots must exist before updateProgressDots indexes them.
        createProgressDots();
        updateProgressDots(0);

        showKeyboard(editPhone);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it steps back one section like the back key
        // instead of always closing.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // STEP1 finishes without setting a result, so a caller using startForResult receives no
        // RESULT_OK.
        switch (currentStep) {
            case STEP1_ENTER_NUMBER:
                finish();
                break;
            case STEP2_CHOOSE_METHOD:
                showEnterPhoneStep();
                break;
            case STEP3_VERIFY_TOKEN:
                showChooseMethodStep();
                // Step three disabled Continue and showChooseMethodStep does not touch it, so it
                // is turned back on here.
                continueButton.setEnabled(true);
                break;
            // Back on the finished screen returns RESULT_OK, the same as Done.
            case STEP4_FINISHED:
                finishWithResult();
                break;
            default:
                AppLogger.warn(LOG_TAG, "onBackPressed - unknown mState: " + currentStep);
                finish();
                break;
        }
    }

    /**
     * The binding class attaches this to btn_continue, so it runs for that button's clicks.
     */
    @OnClick
    public void onContinueButtonClicked() {
        switch (currentStep) {
            case STEP1_ENTER_NUMBER:
                // The entry is reduced to digits and reformatted before storing; Continue can only
                // be pressed here with 10 digits present.
                String phone = PhoneUtils.formatPhone(PhoneUtils.digitsOnly(editPhone.getText()));
                this.phoneNumber = phone;
                showChooseMethodStep();
                break;
            case STEP2_CHOOSE_METHOD:
                // Only sends the request; the step changes when a successful
                // PhoneVerificationResponeEvent arrives.
                readVerificationChoice();
                break;
            case STEP3_VERIFY_TOKEN:
                // Disabled while the token is checked; a failed response leaves it off until a
                // digit edit runs isTokenComplete again.
                continueButton.setEnabled(false);
                phoneVerificationDescription.setTextColor(Color.BLACK);
                phoneVerificationDescription.setText(R.string.mtalk_confirm_phone_verifying);
                submitToken();
                break;
            case STEP4_FINISHED:
                finishWithResult();
                break;
            default:
                AppLogger.warn(LOG_TAG, "onContinueButtonClicked - unknown mState: " + currentStep);
                break;
        }

    }

    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Example: with the text button checked, choice becomes 2 and a request is posted; with
     * nothing checked, choice stays -1 and nothing happens.
     */
    private void readVerificationChoice() {
        View child = findViewById(R.id.verification_choice);
        if (child != null && child instanceof RadioGroup) {
            RadioGroup group = (RadioGroup) child;
            int choice = -1;
            switch (group.getCheckedRadioButtonId()) {
                case R.id.verify_type_sms:
                    choice = 2;
                    break;
                case R.id.verify_type_voice:
                    choice = 1;
                    break;
            }
            if (choice > 0) {
                verificationType = choice;
                requestVerificationCode();
            }
        }
    }

    private void requestVerificationCode() {
        // Formatting characters are stripped so the event carries digits only.
        EventPoster.post(new PhoneVerificationRequestEvent(PhoneUtils.digitsOnly(phoneNumber), verificationType));
    }

    private void submitToken() {
        String token = getEnteredToken();
        // A token shorter than 4 digits posts nothing.
        if (token.length() == 4) {
            EventPoster.post(new VerifyTokenRequestEvent(PhoneUtils.digitsOnly(phoneNumber), token));
        }
    }

    private void showEnterPhoneStep() {
        currentStep = Step.STEP1_ENTER_NUMBER;
        // Discards the previous section; tokenFields still refer to those removed views until the
        // code step is inflated again.
        swapLayout.removeAllViews();
        LayoutInflater li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View kids = li.inflate(R.layout.phone_verification_section_enter_phone, swapLayout, true);
        phoneVerificationTitle.setText(getText(R.string.mtalk_enter_phone));
        phoneVerificationDescription.setTextColor(Color.BLACK);
        phoneVerificationDescription.setText(getText(R.string.mtalk_confirm_phone));
        updateProgressDots(0);
        // editPhone is pointed at the new section's field so the watcher and later reads use the
        // visible view.
        editPhone = (EditText) kids.findViewById(R.id.editText);
        setupPhoneWatcher();
        // Restores an earlier number, moves the cursor to the end and raises the keyboard.
        if (phoneNumber != null && phoneNumber.length() > 0) {
            setPhoneNumber(phoneNumber);
            editPhone.setSelection(editPhone.getText().length());
            editPhone.requestFocus();
            InputMethodManager imm = (InputMethodManager) editPhone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editPhone, InputMethodManager.SHOW_IMPLICIT);
            editPhone.callOnClick();
        }
        // Recomputes Continue from the restored text, e.g. a restored 10-digit number enables it.
        refreshPhoneState();
    }

    private void showChooseMethodStep() {
        currentStep = Step.STEP2_CHOOSE_METHOD;
        // Takes the shared watcher off the digit fields before their section is removed.
        detachTokenWatchers();
        swapLayout.removeAllViews();
        LayoutInflater li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.phone_verification_section_text_or_voice, swapLayout, true);
        phoneVerificationTitle.setText(getText(R.string.mtalk_veryify_phone));
        phoneVerificationDescription.setTextColor(Color.BLACK);
        phoneVerificationDescription.setText(getText(R.string.mtalk_send_you_noti));
        updateProgressDots(1);
    }

    private void showVerifyTokenStep() {
        currentStep = Step.STEP3_VERIFY_TOKEN;
        swapLayout.removeAllViews();
        LayoutInflater li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.phone_verification_section_enter_code, swapLayout, true);
        phoneVerificationTitle.setText(getText(R.string.mtalk_enter_code));
        // verificationType 1 (voice) picks the call message and anything else picks the text
        // message, each filled with the formatted phoneNumber.
        String sent = verificationType == 1 ?
                String.format(getString(R.string.mtalk_sent_verification_phone), phoneNumber)
                :
                String.format(getString(R.string.mtalk_sent_verification_sms), phoneNumber);
        // Looked up after inflation so it finds the new section's view; it is null when the layout
        // has no resend_code.
        TextView resendView = (TextView) findViewById(R.id.resend_code);
        if (resendView != null) {

            // The empty-string concatenation turns the resource into a plain String before
            // Html.fromHtml parses it.
            resendView.setText(Html.fromHtml("" + getText(R.string.mtalk_resend_code)));
            InstrumentationCallbacks.setOnClickListenerCalled(resendView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resendCode(v);
                }
            });
        }
        phoneVerificationDescription.setTextColor(Color.BLACK);
        phoneVerificationDescription.setText(sent);
        continueButton.setEnabled(false);
        updateProgressDots(2);
        // Looked up again on each entry because the section is re-inflated every time.
        for (int i = 0; i < tokenDigitIds.length; i++) {
            tokenFields[i] = (EditText) findViewById(tokenDigitIds[i]);
        }
        attachTokenWatchers();
        // Focus goes to the first digit and the keyboard is shown so typing can start at once.
        if (tokenFields[0] != null) {
            tokenFields[0].requestFocus();
            InputMethodManager imm = (InputMethodManager) tokenFields[0].getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(tokenFields[0], InputMethodManager.SHOW_IMPLICIT);
            tokenFields[0].callOnClick();
        }
    }

    /**
     * Resends with the stored number and type, and flashes the link's background light gray for
     * 150 ms.
     */
    private void resendCode(final View sender) {
        AppLogger.debug(LOG_TAG, "resendCode() CLICK!");
        requestVerificationCode();
        sender.setBackgroundColor(Color.LTGRAY);

        // A Handler created here uses the thread the click runs on, so the reset runs on that
        // thread.
        Handler fadeInOut = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                resetBackground(sender);
            }
        };
        fadeInOut.postDelayed(r, 150);
    }

    private static void resetBackground(View sender) {
        sender.setBackgroundColor(Color.TRANSPARENT);
    }


    private void showFinishedStep() {
        // The verified flag is saved before the UI changes, so it stays set even if the user
        // leaves this screen.
        UserPreferences.setPhoneVerified(true);
        currentStep = Step.STEP4_FINISHED;
        detachTokenWatchers();
        // No section is inflated for this step; the title and description carry the message and
        // Continue becomes Done.
        swapLayout.removeAllViews();
        phoneVerificationTitle.setText(getText(R.string.mtalk_finished));
        phoneVerificationDescription.setTextColor(Color.BLACK);
        phoneVerificationDescription.setText(Html.fromHtml("" + getText(R.string.mtalk_verify_success)));
        // Tapping the success description closes this screen and opens MatchTalkActivity.
        InstrumentationCallbacks.setOnClickListenerCalled(phoneVerificationDescription, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishToMatchTalk(v);
            }
        });
        continueButton.setText(getText(R.string.mtalk_done_button));
        continueButton.setEnabled(true);
        updateProgressDots(3);
    }

    private void finishToMatchTalk(final View sender) {
        // finish only schedules the close, so the startActivity call below still runs.
        finish(); // if tapped on the link, finish this activity, then start Match Talk activity.
        startActivity(new Intent(this, MatchTalkActivity.class));
    }

    /**
     * Each call adds the watcher once; callers remove it first or pass a new editPhone so the same
     * view does not get it twice.
     */
    private void setupPhoneWatcher() {
        if (editPhone != null) {
            if (phoneWatcher == null) {
                phoneWatcher = new PhoneNumberFormattingTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String phone = PhoneUtils.stripFormatting("" + s);
                        // When stripping changes the length, the text is reformatted and the
                        // cursor moved to the end.
                        if (phone.length() != s.length()) {
                            // Removed before setText so the programmatic change does not re-enter
                            // this callback; setupPhoneWatcher adds it back.
                            editPhone.removeTextChangedListener(phoneWatcher);
                            phone = PhoneUtils.formatPhone(phone);
                            editPhone.setText(phone);
                            editPhone.setSelection(phone.length());
                            setupPhoneWatcher();
                        }
                        String onlyNumbers = PhoneUtils.digitsOnly(phone);
                        // limit the number to 10 digits
                        if (onlyNumbers.length() > 10) {
                            onlyNumbers = onlyNumbers.substring(0, 10);
                            editPhone.removeTextChangedListener(phoneWatcher);
                            phoneNumber = PhoneUtils.formatPhone(onlyNumbers);
                            editPhone.setText(phoneNumber);
                            editPhone.setSelection(phoneNumber.length());
                            setupPhoneWatcher();
                        }
                        // Continue is on only for exactly 10 digits.
                        setContinueEnabledForPhone(onlyNumbers);
                    }
                };
            }
            editPhone.addTextChangedListener(phoneWatcher);
        }
    }

    /**
     * Every non-null digit field gets the shared watcher and uses this activity as its key
     * listener.
     */
    private void attachTokenWatchers() {
        TextWatcher tokenWatcher = getTokenWatcher();
        for (int i = 0; i < tokenFields.length; i++) {
            if (tokenFields[i] != null) {
                tokenFields[i].addTextChangedListener(tokenWatcher);
                tokenFields[i].setOnKeyListener(this);
            }
        }
    }

    private void detachTokenWatchers() {
        TextWatcher tokenWatcher = getTokenWatcher();
        for (int i = 0; i < tokenFields.length; i++) {
            if (tokenFields[i] != null) {
                tokenFields[i].removeTextChangedListener(tokenWatcher);
            }
        }
    }

    private TextWatcher getTokenWatcher() {
        if (tokenWatcher == null) {
            tokenWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    EditText next = null;
                    int startingTokenIndex = getFocusedTokenIndex();
                    // Changes that arrive while no digit field has focus are ignored.
                    if (startingTokenIndex == -1) {
                        return;
                    }

                    EditText currentToken = tokenFields[startingTokenIndex];
                    String enteredText = "" + s.toString();
                    int len = enteredText.length();
                    // spread pasted text over the following empty digit fields
                    if (len > 1) {
                        String currentTokenValue;
                        char[] arr = enteredText.toCharArray();
                        currentTokenValue = "" + s.toString().charAt(0);
                        currentToken.setText(currentTokenValue);
                        for (int i = 1; i < arr.length; i++) {
                            currentTokenValue = "" + s.toString().charAt(i);
                            next = focusEmptyToken();
                            if (next == null) {
                                break;
                            }
                            next.setText("" + currentTokenValue);
                            currentToken = next;
                        }
                        // Leaves the cursor at the end of the last field filled.
                        currentToken.setSelection(("" + currentToken.getText()).length());
                    }
                    // After any edit, Continue is enabled only for 4 digits; otherwise focus moves
                    // to the first empty field, e.g. typing in field one moves to field two.
                    String token = getEnteredToken();
                    if (!isTokenComplete(token)) {
                        focusEmptyToken();
                    }
                }
            };
        }
        return tokenWatcher;
    }

    /**
     * Delete pressed on an empty digit field, on key down only, moves back one field and consumes
     * the key; every other key returns false so default handling runs.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (view != null && view instanceof EditText) {
                EditText current = (EditText) view;
                String enteredText = "" + current.getText();
                if (enteredText.length() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return focusPreviousToken(current);
                }
            }
        }
        return false;
    }

    /**
     * lastEditText trails one index behind, even for null entries; on the first field it stays on
     * itself. Returns false when current is not one of tokenFields.
     */
    private boolean focusPreviousToken(final EditText current) {
        boolean handled = false;
        EditText lastEditText = null;
        if (tokenFields != null) {
            for (int i = 0; i < tokenFields.length; i++) {
                if (tokenFields[i] != null) {
                    EditText et = tokenFields[i];
                    if (et == current) {
                        if (lastEditText == null) {
                            lastEditText = tokenFields[i];
                        }
                        // activate last edit text
                        lastEditText.requestFocus();
                        lastEditText.setSelection(("" + lastEditText.getText()).length());
                        handled = true;
                        return handled;
                    }
                }
                lastEditText = tokenFields[i];
            }
        }
        return handled;
    }

    /**
     * Focuses and returns the first empty field in order, or null when all fields hold text.
     */
    private EditText focusEmptyToken() {
        EditText empty = null;
        if (tokenFields != null) {
            for (int i = 0; i < tokenFields.length; i++) {
                if (tokenFields[i] != null) {
                    String entered = "" + tokenFields[i].getText();
                    if (entered.isEmpty()) {
                        tokenFields[i].requestFocus();
                        empty = tokenFields[i];
                        break;
                    }
                }
            }
        }
        return empty;
    }

    /**
     * Returns the index of the first field that has focus, or -1.
     */
    private int getFocusedTokenIndex() {
        int index = -1;
        if (tokenFields != null) {
            for (int i = 0; i < tokenFields.length; i++) {
                if (tokenFields[i] != null) {
                    if (tokenFields[i].hasFocus()) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    private void refreshPhoneState() {
        if (editPhone != null) {
            String phone = PhoneUtils.digitsOnly(editPhone.getText());
            setContinueEnabledForPhone(phone);
        } else {
            continueButton.setEnabled(false);
        }
    }

    /**
     * Exactly 10 digits enables Continue; 9 or 11 digits, a null phone or a null editPhone disable
     * it.
     */
    private void setContinueEnabledForPhone(String phone) {
        if (editPhone == null || phone == null || phone.length() != 10) {
            continueButton.setEnabled(false);
        } else {
            continueButton.setEnabled(true);
        }
    }

    /**
     * Besides returning the result, this sets Continue to match it.
     */
    private boolean isTokenComplete(final String token) {
        boolean valid = false;
        if (token != null && token.length() == 4) {
            valid = true;
        }
        if (valid) {
            continueButton.setEnabled(true);
        } else {
            continueButton.setEnabled(false);
        }
        return valid;
    }

    /**
     * Joins all fields and keeps only digits, e.g. "1", "", "3", "4" gives "134", which is
     * incomplete.
     */
    private String getEnteredToken() {
        String token = "";
        if (tokenFields != null) {
            for (int i = 0; i < tokenFields.length; i++) {
                if (tokenFields[i] != null) {
                    String value = "" + tokenFields[i].getText();
                    token += value;
                }
            }
        }
        token = PhoneUtils.digitsOnly(token);
        return token;
    }

    /**
     * Stores and shows the formatted form and returns it.
     */
    String setPhoneNumber(String phone) {
        this.phoneNumber = PhoneUtils.formatPhone(phone);
        if (editPhone != null) {
            editPhone.setText(this.phoneNumber);
        }
        return this.phoneNumber;
    }

    /**
     * Adds four dots, one per Step value.
     */
    public void createProgressDots() {
        for (int i = 0; i < 4; i++) {
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.dotoff);
            LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            progressDots.addView(dot, vlp);
            progressDotViews.add(dot);
        }
    }

    /**
     * Lights only the dot at selected, e.g. 2 lights the third dot; a value outside 0 to 3 leaves
     * all dots off.
     */
    public void updateProgressDots(int selected) {
        for (int i = 0; i < 4; i++) {
            int resource = (i == selected) ? R.drawable.doton : R.drawable.dotoff;
            progressDotViews.get(i).setImageResource(resource);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final PhoneVerificationResponeEvent event) {
        AppLogger.debug(LOG_TAG, "mtalk: onMessageEvent(PhoneVerificationResponeEvent)1: ");
        // On failure the step stays at choosing a method and a toast shows; when the error detail
        // has a non-empty code, the text becomes "detailMessage - message" before matching.
        if (!event.isSuccess()) {
            String message = event.getErrorMessage();
            int stringId = R.string.mtalk_phoneverification_sendcode_error_bug;
            String detail = null;
            if (event.hasErrorDetail()) {
                ErrorDetail errorDetail = event.getErrorDetail();
                if (errorDetail != null) {
                    detail = errorDetail.getCode();
                    String detailMessage = errorDetail.getMessage();
                    if (!detail.isEmpty()) {
                        message = detailMessage + " - " + message;
                    }
                }
            }
            // Matched by substring and the first match wins; text that matches nothing keeps the
            // generic error string.
            if (message.contains("already exists")) {
                stringId = R.string.mtalk_phoneverification_sendcode_error_number_exists;
            } else if (message.contains("not provisioned")) {
                stringId = R.string.mtalk_phoneverification_sendcode_error_invalid;
            } else if (message.contains("Unprocessable Entity") || message.contains("Something went wrong")) {
                // Only logged; the toast still uses the generic string.
                AppLogger.debug(LOG_TAG, "mtalk: Unprocessable Entity or Something went wrong: " + detail);
            }

            //Display Toast
            Toast.makeText(getApplicationContext(),
                    stringId, Toast.LENGTH_SHORT).show();
        } else {
            // Success shows the code entry section.
            showVerifyTokenStep();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final VerifyTokenResponseEvent event) {
        AppLogger.debug(LOG_TAG, "mtalk: onMessageEvent(VerifyTokenResponseEvent): " + event);
        // On failure the description turns red, and the step stays at code entry.
        if (!event.isSuccess()) {
            phoneVerificationDescription.setTextColor(Color.RED);
            phoneVerificationDescription.setText(R.string.mtalk_phone_verify_fail);
        } else {
            showFinishedStep();
        }

    }

    /**
     * Shows the soft keyboard for edit; null is ignored.
     */
    private void showKeyboard(EditText edit) {
        if (edit != null) {
            InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

/*
 * Lets the user report another member and optionally block them. A caller launches it through
 * start, which passes the member's id and handle as extras; onCreate reads them back, fills the
 * screen and attaches text watchers. Radio-button clicks decide which detail box is visible and
 * whether submit is enabled, and the text watchers keep that enabled state in step with typing.
 * Submit derives a reason code and text, posts a ReportRequestEvent and, if the block box is
 * ticked, a block request. The @Subscribe handlers then react to the response events on the main
 * thread. userId is written in onCreate and read on submit, so submit depends on the activity
 * having been started with that extra.
 */
package com.zentafen.matchlocal.flows.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.events.BlockFromContactRequestEvent;
import com.zentafen.matchlocal.events.BlockFromContactResponseEvent;
import com.zentafen.matchlocal.events.DailyMatchesRefreshEvent;
import com.zentafen.matchlocal.events.ReportRequestEvent;
import com.zentafen.matchlocal.events.ReportResponseEvent;
import com.zentafen.matchlocal.flows.newdiscover.search.BlockedUserFilter;
import com.zentafen.matchlocal.bus.EventPoster;
import com.zentafen.matchlocal.log.AppLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportConcernActivity extends BaseActivity {

    public static final String TAG = ReportConcernActivity.class.getSimpleName();

    /**
     * Reason flags read by getReasonCode, which adds together those whose radio button is checked.
     * For example, 0x400 is 1024 and 0x800 is 2048.
     */
    public static int inappropriateProfileCode = 0x2;
    public static int inappropriatePhotoCode = 0x4;
    public static int fakeProfileCode = 0x400;
    public static int behaviorCode = 0x1;
    public static int ageCode = 0x1000;
    public static int isManCode = 0x1000;
    public static int otherCode = 0x800;
    /**
     * Character count at which onTextChanged shows a warning toast. The code here only warns and
     * does not cut the text.
     */
    private final int maxLength = 1800;
    /**
     * Set from the launching intent in onCreate and used by onSubmitClicked both for the report
     * and for the block.
     */
    private String userId;
    @BindView(R.id.match_toolbar)
    Toolbar mMatchToolbar;
    @BindView(R.id.rac_block_user_check_box)
    CheckBox mBlockUserCheckBox;
    @BindView(R.id.submit_concern)
    Button mSubmitButton;
    @BindView(R.id.rac_inappropriate_profile_button)
    RadioButton mInappropriateProfileRadioButton = null;
    @BindView(R.id.rac_inappropriate_photo_button)
    RadioButton mInappropriatePhotoRadioButton = null;
    @BindView(R.id.rac_fake_profile_button)
    RadioButton mFakeProfileRadioButton = null;
    @BindView(R.id.rac_behavior_button)
    RadioButton mBehaviorButton = null;
    @BindView(R.id.rac_age_button)
    RadioButton mAgeButton = null;
    @BindView(R.id.rac_is_man_button)
    RadioButton mIsManButton = null;
    @BindView(R.id.rac_other_button)
    RadioButton mOtherButton = null;
    @BindView(R.id.rac_inappropriate_profile_description)
    TextView mInappropriateProfileDescription;
    @BindView(R.id.rac_inappropriate_photo_description)
    TextView mInappropriatePhotoDescription;
    @BindView(R.id.rac_fake_profile_description)
    TextView mFakeProfileDescription;
    @BindView(R.id.rac_behavior_description)
    TextView mBehaviorDescription;
    @BindView(R.id.rac_age_description)
    TextView mAgeDescription;
    @BindView(R.id.rac_other_description)
    TextView mOtherDescription;
    @BindView(R.id.rac_is_man_description)
    TextView mIsManDescription;
    @BindView(R.id.rac_is_man_add_details)
    EditText mIsManAddDetailsEditText;
    @BindView(R.id.rac_behavior_add_details)
    EditText mBehaviorAddDetailsEditText;
    @BindView(R.id.rac_other_add_details)
    EditText mOtherAddDetailsEditText;

    /**
     * Stores the id and handle under the same extra keys that onCreate reads, then starts this
     * screen for a result with the caller's requestCode.
     */
    public static void start(
            final Activity activity,
            final String userId,
            final String userName,
            final int requestCode) {
        Intent intent = new Intent(activity, ReportConcernActivity.class);
        intent.putExtra("com.zentafen.intent.extra.userID", userId);
        intent.putExtra("com.zentafen.intent.extra.handle", userName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_report_concern);
        // Must run before any @BindView field is touched, because those fields stay null until
        // binding fills them.
        bindViews();
        setSupportActionBar(mMatchToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle(getString(R.string.report_a_concern));
        }
        // If the activity is opened without start, both extras are null, so the name view shows
        // nothing and a later report carries a null id.
        String userName = getIntent().getStringExtra("com.zentafen.intent.extra.handle");
        userId = getIntent().getStringExtra("com.zentafen.intent.extra.userID");

        // Only the behavior and other boxes get watchers. The is-man box has none, so text typed
        // there never changes whether submit is enabled.
        mBehaviorAddDetailsEditText.addTextChangedListener(createTextWatcher(mBehaviorAddDetailsEditText));
        mOtherAddDetailsEditText.addTextChangedListener(createTextWatcher(mOtherAddDetailsEditText));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TextView usernameTextView = (TextView) findViewById(R.id.username);
        AppLogger.debug(TAG, "Username being reported is : " + userName);
        usernameTextView.setText(userName);

        // Html.fromHtml turns the markup in these string resources into styled text. The is-man
        // description is not set here and keeps whatever the layout gives it.
        mInappropriateProfileDescription.setText(
                Html.fromHtml(getString(R.string.rac_inappropriate_profile_description_html)));

        mInappropriatePhotoDescription.setText(
                Html.fromHtml(getString(R.string.rac_inappropriate_photo_description_html)));

        mFakeProfileDescription.setText(
                Html.fromHtml(getString(R.string.rac_fake_profile_description_html)));

        mBehaviorDescription.setText(
                Html.fromHtml(getString(R.string.rac_behavior_description_html)));

        mAgeDescription.setText(
                Html.fromHtml(getString(R.string.rac_age_description_html)));

        mOtherDescription.setText(
                Html.fromHtml(getString(R.string.rac_other_description_html)));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow is handled as a back press, so it closes this screen.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each click first resets the screen, by hiding every detail box and disabling submit, and
     * then re-enables only what the clicked reason allows. For example, choosing behavior while
     * its box is empty leaves submit disabled until the watcher sees text. The view must be a
     * RadioButton, or the cast fails.
     */
    public void onRadioButtonClick(final View view) {
        final boolean checked = ((RadioButton) view).isChecked();

        // Without this reset, switching from behavior to photo would leave the behavior box
        // showing.
        hideAddDetails();

        mSubmitButton.setEnabled(false);

        switch (view.getId()) {

            case R.id.rac_inappropriate_profile_button: {
                if (checked)
                    mSubmitButton.setEnabled(true);
                break;
            }
            case R.id.rac_inappropriate_photo_button: {
                if (checked)
                    mSubmitButton.setEnabled(true);
                break;
            }
            case R.id.rac_fake_profile_button: {
                if (checked)
                    mSubmitButton.setEnabled(true);
                break;
            }
            case R.id.rac_behavior_button: {
                if (checked) {
                    mSubmitButton.setEnabled(hasText(mBehaviorAddDetailsEditText));
                    mBehaviorAddDetailsEditText.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.rac_age_button: {
                if (checked)
                    mSubmitButton.setEnabled(true);
                break;
            }
            case R.id.rac_is_man_button: {
                if (checked) {
                    mSubmitButton.setEnabled(true);
                    // The is-man reason swaps its description for an input box, and hideAddDetails
                    // swaps them back on the next click.
                    mIsManDescription.setVisibility(View.GONE);
                    mIsManAddDetailsEditText.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.rac_other_button: {
                if (checked) {
                    mSubmitButton.setEnabled(hasText(mOtherAddDetailsEditText));
                    mOtherAddDetailsEditText.setVisibility(View.VISIBLE);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Restores the default layout: all three input boxes hidden and the is-man description shown.
     */
    private void hideAddDetails() {
        mIsManAddDetailsEditText.setVisibility(View.GONE);
        mIsManDescription.setVisibility(View.VISIBLE);
        mBehaviorAddDetailsEditText.setVisibility(View.GONE);
        mOtherAddDetailsEditText.setVisibility(View.GONE);
    }

    /**
     * Returns a watcher bound to one box. Each of its callbacks recomputes submit's enabled state
     * from that box alone, so the button follows the current text whichever callback fires last.
     */
    private TextWatcher createTextWatcher(final EditText editText) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
                mSubmitButton.setEnabled(hasText(editText));
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
                // Concatenating with "" turns the Editable into a string. Once the box holds 1800
                // or more characters, every further change shows the toast again.
                if ((editText.getText() + "").length() >= maxLength)
                    Toast.makeText(getApplicationContext(), getString(R.string.compose_characters_max, maxLength), Toast.LENGTH_SHORT).show();
                mSubmitButton.setEnabled(hasText(editText));
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                mSubmitButton.setEnabled(hasText(editText));
            }
        };
    }

    @OnClick(R.id.concern_learn_more)
    public void onLearnMoreClicked() {
        // Opens the explanatory screen with request code 0.
        ReportConcernMoreActivity.start(this, 0);
    }

    @OnClick(R.id.submit_concern)
    public void onSubmitClicked() {
        // Builds the code and text from the current radio state, shows the pending state, sends
        // the report and then, on its own, handles blocking.
        int code = getReasonCode();
        String reportText = getReportText();
        if (mIsManButton.isChecked()) {
            // The is-man details are marked with a prefix. For example, "hello" becomes "[IS_MAN]
            // hello", and an empty box becomes "[IS_MAN] ".
            reportText = "[IS_MAN] " + reportText;
        }
        AppLogger.debug(TAG, "Reason Code - " + code);
        // A code of zero means no radio button was checked. It is sent as otherCode, 0x800, which
        // is 2048.
        if (code == 0) {
            code = otherCode;
        }
        // The pending state stays until the ReportResponseEvent handler clears it.
        showSuccessDialogPending(true);
        sendReport(userId, code, reportText);

        // The block is recorded in the local filter first and then requested through the event
        // bus. It does not wait for the report to succeed.
        if (mBlockUserCheckBox.isChecked()) {
            BlockedUserFilter.INSTANCE.addBlockedUser(userId, getApplication());
            EventPoster.post(new BlockFromContactRequestEvent(userId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final BlockFromContactResponseEvent event) {
        if (event.isSuccess()) {
            // Posted sticky, so a subscriber that registers later still receives the refresh
            // request.
            EventBus.getDefault().postSticky(new DailyMatchesRefreshEvent(true));
        }
    }

    protected int getReasonCode() {
        // Adds up the flags of the checked buttons. For example, if only fake profile is checked
        // the result is 0x400, which is 1024. If nothing is checked the result is 0.
        int reasonCode = 0;

        if (mInappropriateProfileRadioButton.isChecked())
            reasonCode += inappropriateProfileCode;

        if (mInappropriatePhotoRadioButton.isChecked())
            reasonCode += inappropriatePhotoCode;

        if (mFakeProfileRadioButton.isChecked())
            reasonCode += fakeProfileCode;

        if (mBehaviorButton.isChecked())
            reasonCode += behaviorCode;

        if (mAgeButton.isChecked())
            reasonCode += ageCode;

        if (mIsManButton.isChecked())
            reasonCode += isManCode;

        if (mOtherButton.isChecked())
            reasonCode += otherCode;

        AppLogger.info(TAG, "REASON CODE = " + reasonCode);
        return reasonCode;
    }

    protected String getReportText() {
        // Only the three reasons that have an input box supply text, checked in the order
        // behavior, is-man, other. Every other reason yields an empty string.
        if (mBehaviorButton.isChecked()) {
            return mBehaviorAddDetailsEditText.getText().toString();
        } else if (mIsManButton.isChecked()) {
            return mIsManAddDetailsEditText.getText().toString();
        } else if (mOtherButton.isChecked()) {
            return mOtherAddDetailsEditText.getText().toString();
        }
        return "";
    }

    private void sendReport(final String userId, final int reason_code_string,
                            final String other_details) {
        AppLogger.debug(TAG, "sendReport: " + userId + ", " + reason_code_string + ": " + other_details);
        // The request goes through EventPoster, and the outcome comes back later as a
        // ReportResponseEvent.
        EventPoster.post(new ReportRequestEvent(userId, reason_code_string, other_details));
    }

    public boolean hasText(final TextView editText) {
        // Text made only of whitespace counts as empty. For example, "  " trims to length 0 and
        // returns false.
        return editText.getText().toString().trim().length() > 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ReportResponseEvent event) {
        // The pending state is cleared for both outcomes. A failure is only logged and the screen
        // stays open.
        showSuccessDialogPending(false);
        if (event.isSuccess()) {
            showSuccessDialog();
        } else {
            AppLogger.error(TAG, "Failed to report user");
        }
    }

    private void showSuccessDialog() {
        StringBuilder description = new StringBuilder();
        description.append(getString(R.string.rac_dialog_text_1)).append("\n").append("\n")
                .append(getString(R.string.rac_dialog_text_2));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(description);
        // The dialog cannot be cancelled, so the OK button is the only way out, and it finishes
        // the activity.
        builder.setCancelable(false);
        builder.setPositiveButton(getString(android.R.string.ok), (dialog, which) -> onDialogOkClicked(dialog, which));
        builder.show();
    }

    private void onDialogOkClicked(final DialogInterface dialog, final int which) {
        finish();
    }
}

/*
 * Lets the signed-in user change their password, showing the username from the cached current
 * user. The submit button is enabled only while all three password fields are non-empty. A click
 * checks the typed current password against the stored credentials and the new entry against its
 * confirmation, then posts a ChangePasswordRequestEvent on the event bus. A
 * ChangePasswordResponseEvent delivered on the main thread then either saves the new password in
 * the credential store and closes the screen, or toasts the error. The submitted password is held
 * in a field between the request and the response.
 */
package com.zentafen.matchlocal.flows.settings;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.identity.CredentialStore;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.ChangePasswordRequestEvent;
import com.zentafen.matchlocal.events.ChangePasswordResponseEvent;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangePasswordSettingsActivity extends MatchActivity {

    public static final String LOG_TAG = "ChangePasswordSettingsActivity";

    @BindView(R.id.match_toolbar) Toolbar mMatchToolbar;

    @BindView(R.id.username_text) TextView mUsernameText;
    @BindView(R.id.text_current_password) EditText mCurrentPassword;
    @BindView(R.id.new_password) TextView mNewPassword;
    @BindView(R.id.text_new_password) EditText mTextNewPassword;
    @BindView(R.id.text_confirm_new_password) EditText mConfirmNewPassword;

    @BindView(R.id.submit_change_password) Button mSubmit;

    /**
     * Set in submitNewPassword and read when a success response arrives, so the saved password is
     * the one that was sent even if the field was edited while the request was pending; null until
     * the first submit.
     */
    private String mSubmittedPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_change_password_settings);

        initViews();

        AnalyticsTracker2.trackNewViewEvent("_ChangePasswordScreen");

        // Keep the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setSupportActionBar(mMatchToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
            getSupportActionBar().setTitle(getString(R.string.account_password_change));
        }

        // Requires a cached current user, since getHandle is called on the result without a null
        // check.
        CurrentUser user = CurrentUserCache.getCurrentUser();
        mUsernameText.setText(user.getHandle());
        mNewPassword.setText(getString(R.string.title_password_new_max_char));
        // Until a watched field changes, updateSubmitState has not run, so the submit button keeps
        // whatever enabled state the layout gives it.
        addPasswordWatchers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, which discards changes and finishes;
        // the item is still passed on to the superclass afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        discardChangesAndFinish();
    }

    /**
     * Each of the three password fields gets its own watcher that re-evaluates the submit button
     * after every edit, including the programmatic clears done by clearNewPasswords and
     * clearCurrentPassword.
     */
    private void addPasswordWatchers() {
        mCurrentPassword.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            public void onTextChanged(CharSequence s, int start, int before, int count){}
        });

        mTextNewPassword.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            public void onTextChanged(CharSequence s, int start, int before, int count){}
        });

        mConfirmNewPassword.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            public void onTextChanged(CharSequence s, int start, int before, int count){}
        });
    }

    /**
     * Minimum length each field needs before submit is enabled; with 1, any non-empty field
     * counts.
     */
    private final int initialValue = 1;

    /**
     * Only lengths are checked here, not content; for example current "abc", new "x" and confirm
     * "" give lengths 3, 1 and 0, so the button stays disabled.
     */
    private void updateSubmitState()
    {
        if (mCurrentPassword.getText().length() >= initialValue && mTextNewPassword.getText().length() >= initialValue && mConfirmNewPassword.getText().length() >= initialValue) {
            mSubmit.setEnabled(true);
        } else {
            mSubmit.setEnabled(false);
        }
    }

    @OnClick(R.id.submit_change_password)
    public void onSubmitClicked() {
        AppLogger.debug(LOG_TAG, "onSubmitClicked");

        String currentPassword = mCurrentPassword.getText().toString();
        String newPassword = mTextNewPassword.getText().toString();
        String confirmNewPassword = mConfirmNewPassword.getText().toString();

        if (isCurrentPasswordValid(currentPassword) && newPassword.equals(confirmNewPassword)) {
            submitNewPassword();
        } else if (isCurrentPasswordValid(currentPassword)) {
            showErrorDialog(R.string.modal_password_new_invalid);
            clearNewPasswords();
        } else {
            showErrorDialog(R.string.modal_password_current_invalid);
            clearCurrentPassword();
        }
    }

    /**
     * Compares the typed text with the password loaded from CredentialStore; with no stored
     * credentials it reports invalid, which sends the user to the current-password error branch.
     */
    private boolean isCurrentPasswordValid(String currentPassword){
        CredentialStore.Credentials credentials = CredentialStore.getInstance().loadCredentials(ChangePasswordSettingsActivity.this);

        if (credentials != null) {
            return currentPassword.equals(credentials.getPassword());
        }

        return false;
    }

    /**
     * Reads the new-password field again rather than taking the value from onSubmitClicked; the
     * string posted and the string remembered for saving are the same.
     */
    private void submitNewPassword() {
        String newPassword = mTextNewPassword.getText().toString();
        mSubmittedPassword = newPassword;
        AppLogger.debug(LOG_TAG, "submitNewPassword");
        eventBus.post(new ChangePasswordRequestEvent(newPassword));
    }

    /**
     * The styled builder is used only when FeatureToggle reports any toggle and the device runs
     * Lollipop or later; the OK button just dismisses the dialog.
     */
    private void showErrorDialog(int resourceId) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        if (FeatureToggle.hasAnyToggle() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new AlertDialog.Builder(this, R.style.DialogAboveAndroid6);
        }
        dialog.setMessage(resourceId)
                .setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> {
                })
                .show();
    }

    /**
     * Clearing the current password also clears both new fields, and each setText fires the
     * watchers, so submit ends up disabled.
     */
    private void clearCurrentPassword() {
        mCurrentPassword.setText("");
        clearNewPasswords();
    }

    private void clearNewPasswords() {
        mTextNewPassword.setText("");
        mConfirmNewPassword.setText("");
    }

    /**
     * Runs on the main thread. The saved password is the one that was submitted, falling back to
     * the new-password field if none was submitted. An error with a null message shows nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangePasswordResponseEvent event) {
        AppLogger.debug(LOG_TAG, "onEvent: ChangePasswordResponseEvent");

        if (event.isSuccess()) {
            Toast.makeText(this, R.string.toast_password_successful, Toast.LENGTH_LONG).show();

            // loadCredentials is dereferenced directly here, so success handling expects stored
            // credentials; the username is kept and only the password is replaced.
            String username = CredentialStore.getInstance().loadCredentials(this).getUsername();
            String newPassword = mSubmittedPassword != null ? mSubmittedPassword : mTextNewPassword.getText().toString();

            CredentialStore.getInstance().saveCredentials(this, username, newPassword);

            // The screen closes only on success; a response that is neither a success nor has an
            // error changes nothing.
            discardChangesAndFinish();
        } else if (event.hasError() && event.getErrorMessage() != null){
            Toast.makeText(this, event.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }
}

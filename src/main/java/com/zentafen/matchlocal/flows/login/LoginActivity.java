/*
 * Runs the email and password sign-in screen. It prefills the stored username, and a login tap
 * checks both fields, resumes PauseControl and posts a SessionRequestEvent; the answer arrives as
 * a LoginResponseEvent on the main thread. A successful login either asks for a subscription
 * discount first, whose response event finishes the same exit, or goes straight to the landing
 * screen with the incoming intent's action, extras and data. Failures show a link dialog or a
 * toast, and each response pauses PauseControl again. Smart Lock credentials fill the fields when
 * they arrive.
 */
package com.zentafen.matchlocal.flows.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.gms.auth.api.credentials.Credential;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.identity.CredentialStore;
import com.zentafen.android.networklib.model.MatchError;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.android.networklib.util.SiteUtils;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.LoginResponseEvent;
import com.zentafen.matchlocal.events.SessionRequestEvent;
import com.zentafen.matchlocal.events.SubscriptionDiscountRequestEvent;
import com.zentafen.matchlocal.events.SubscriptionDiscountResponseEvent;
import com.zentafen.matchlocal.events.UploadProgressEvent;
import com.zentafen.matchlocal.flows.branding.BrandingActivity;
import com.zentafen.matchlocal.flows.discount.DiscountHandler;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.login.viewmodel.ForgotEmailActivity;
import com.zentafen.matchlocal.flows.registration.RegistrationActivity;
import com.zentafen.matchlocal.flows.smartlock.CredentialResultState;
import com.zentafen.matchlocal.flows.smartlock.SmartLockActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.handlers.SessionHandler;
import com.zentafen.matchlocal.util.ButtonStyler;
import com.zentafen.matchlocal.util.pause.PauseControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends SmartLockActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.email) protected EditText mEmailEditText;
    @BindView(R.id.password) protected EditText mPasswordEditText;
    @BindView(R.id.btn_login_with_email_password) protected Button mLoginButton;
    @BindView(R.id.button_divider) protected TextView mButtonDivider;
    @BindView(R.id.btn_forgotten_email) protected TextView mBtnForgotEmail;
    private String email;
    private String password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The @BindView fields name views in this layout, so button styling and initViews come
        // only after it is set.
        setLayout2(R.layout.activity_login_redesign);
        ButtonStyler.applyPrimaryStyle(mLoginButton);
        initViews();

        if (FeatureToggle.isBrandingEnabled()) {
            applyBranding();
        }

        AppPreferences.setFromOnboarding(false);

        //Prefill with the stored login name
        CredentialStore credentialStore = CredentialStore.getInstance();
        // Without a credential store the email field stays blank. Otherwise the cursor goes after
        // the prefilled name, so typing continues at its end.
        if (credentialStore != null) {
            mEmailEditText.setText(credentialStore.getUsername(this));
            mEmailEditText.setSelection(mEmailEditText.getText().length());
        }

        Intent intent = getIntent();
        // An auto-login already underway shows progress with a true event, which the success paths
        // later end with a false one.
        if (intent.getBooleanExtra("isAutoLoginInProgress", false)) {
            EventBus.getDefault().post(new UploadProgressEvent(true));
        }
        trackBackground();
    }



    private void trackBackground() {
        //Hide the forgot email option outside the primary site when the flag is set
        if (!SiteUtils.isPrimarySite() && AbTestFlags.isSupported()) {
            mBtnForgotEmail.setVisibility(View.GONE);
            mButtonDivider.setVisibility(View.GONE);
        }
    }

    private void applyBranding() {
        getWindow().setBackgroundDrawableResource(R.drawable.bg_branding);
    }


    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker2.trackNewViewEvent("_LoginScreen");

        // When hasStoredLocation is true the screen skips itself. The incoming extras are
        // forwarded to the landing screen, and finishAffinity clears this task before it starts.
        if (hasStoredLocation()) {
            Bundle extras = getIntent().getExtras();
            Intent sendIntent = new Intent();
            sendIntent.setClass(this, LandingActivity.class);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            if (extras != null) {
                sendIntent.putExtras(extras);
            }

            finishAffinity();
            startActivity(sendIntent);
        }
    }

    @OnClick
    public void onLoginClicked(View v) {
        AnalyticsTracker2.trackViewEvent("_LoginScreen_LoginButton_Clicked");
        email = mEmailEditText.getText().toString();
        password = mPasswordEditText.getText().toString();

        // Email is checked before password, and only the first empty field gets an error and
        // focus. With both empty only the email field is flagged, and no request is sent.
        if (TextUtils.isEmpty(email)) {
            mEmailEditText.setError(getResources().getString(R.string.email_null_error));
            mEmailEditText.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            mPasswordEditText.setError(getResources().getString(R.string.password_null_error));
            mPasswordEditText.requestFocus();
        } else  {
            // This resume pairs with the pause at the end of the LoginResponseEvent handler.
            PauseControl.resume();
            eventBus.post(new SessionRequestEvent(email, password, false));
        }
    }

    @OnClick
    public void onBackToSignupButtonClicked(View button) {
        wipeProfileData();
        finish();
        startActivity(new Intent(this, RegistrationActivity.class));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginResponseEvent event) {

        if (event.isLoggedIn()) {

            // With the discount flag on and an unverified user, leaving is handed to the
            // SubscriptionDiscountResponseEvent handler below. That handler runs the same
            // progress, finish and navigation steps after handling the discount.
            if(AbTestFlags.isDiscountDialogEnabled() && !CurrentUserCache.isVerified()) {

                EventBus.getDefault().post(new SubscriptionDiscountRequestEvent());

            } else {

                EventBus.getDefault().post(new UploadProgressEvent(false));
                finish();
                navigateToLanding();

            }

        } else if (event.getStatus().hasError()){

            // A null error, or any code other than 99999, falls to the toast. The toast shows only
            // a non-empty message, and otherwise nothing is shown.
            MatchError error = event.getErrorBody().getError();

            // 99999: error that comes with a link to open
            if (error != null && error.getErrorCode() == 99999) {
                showErrorWithLink(error.getErrorMessage(), error.getErrorLink());

            } else {
                String errorMessage = event.getErrorMessage();
                if (!TextUtils.isEmpty(errorMessage)) {
                    Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Runs after success, after an error and after a response that is neither, so every
        // response balances the resume made on the login tap.
        PauseControl.pause();
    }

    protected void showErrorWithLink(String message, String url) {
        // The link is wrapped in a view intent and handed to the dialog along with the message.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        showMessageDialogWithSettings(message, i);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionDiscountResponseEvent event) {
        AppLogger.trace(TAG, "SubscriptionDiscountResponseEvent ---> startLandingActivity");
        DiscountHandler.handleDiscountResponse(event);
        EventBus.getDefault().post(new UploadProgressEvent(false));
        finish();
        navigateToLanding();
    }


    private void navigateToLanding(){
        SessionHandler.clearLocalCaches();

        Intent sendIntent = new Intent();
        sendIntent.setClass(this, LandingActivity.class);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The action, extras and data of the intent that opened this screen are copied, so
        // whatever it carried reaches the landing screen. Absent extras or data are simply not
        // copied.
        sendIntent.setAction(getIntent().getAction());

        Bundle extras = getIntent().getExtras();
        Uri data = getIntent().getData();
        if (extras != null) {
            sendIntent.putExtras(extras);
        }

        if (data != null) {
            sendIntent.setData(data);
        }

        // finishAffinity removes this task's activities before the landing screen starts, so back
        // does not return to this screen.
        finishAffinity();
        startActivity(sendIntent);
    }


    @Override
    public void onBackPressed() {
        // super is not called. Instead the whole task is finished and the branding screen opened.
        AnalyticsTracker2.trackViewEvent("_LoginScreen_BackToSignup");

        finishAffinity();
        Intent backToLandingIntent = new Intent(this, BrandingActivity.class);
        startActivity(backToLandingIntent);
    }

    @OnClick @Optional
    void onForgotEmailClicked() {
        AnalyticsTracker2.trackViewEvent("_FORGOTEMAIL_CLICKED");
        Intent forgotEmailIntent = new Intent(this, ForgotEmailActivity.class);
        startActivity(forgotEmailIntent);
    }

    @OnClick @Optional
    void onForgotPasswordClicked() {
        AnalyticsTracker2.trackViewEvent("_FORGOTPASSWORD_CLICKED");
        Intent intent = new Intent(this, RetrievePasswordActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartLockEvent(CredentialResultState state) {
        Credential credentials = state.getCredential();
        // A state without a credential is ignored and leaves the fields as typed.
        if (credentials == null) {
            return;
        }

        email = credentials.getId();
        password = credentials.getPassword();

        mEmailEditText.setText(email);
        // Cursors go after the filled text. The fields are only filled here, and login still waits
        // for a tap.
        mEmailEditText.setSelection(email.length());
        mPasswordEditText.setText(password);
        mPasswordEditText.setSelection(password.length());

        AnalyticsTracker2.trackScreen("_SmartLock_Login_Used");
    }

    @Override
    protected void trackForeground() {
        getOrCreateDialog();
    }
}

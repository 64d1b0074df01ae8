/*
 * Runs the launch screen: it shows a scrolling background with login and sign-up buttons, and on
 * each resume decides where the user goes next. With a stored location it asks for A/B tests over
 * the EventBus. The ABTestResponseEvent handler may then request a subscription discount, and
 * either path ends in trackForeground, which records push taps and opens LandingActivity. With
 * saved credentials it requests a session, and the LoginResponseEvent handler does the same on
 * success; otherwise intent data and extras send the user to LoginActivity. Extras and data are
 * taken from the intent in onCreate and onNewIntent, forwarded to the next screen and cleared in
 * onPause.
 */
package com.zentafen.matchlocal.flows.branding;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.ServerConfig;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.identity.CredentialStore;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.TrackingPayload;
import com.zentafen.android.networklib.util.EnvironmentConfig;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.android.networklib.util.SharedPrefsManager;
import com.zentafen.android.networklib.util.Site;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.ABTestResponseEvent;
import com.zentafen.matchlocal.events.AbTestRequestEvent;
import com.zentafen.matchlocal.events.ApplicationEventTrackingRequestEvent;
import com.zentafen.matchlocal.events.GoogleApiEvent;
import com.zentafen.matchlocal.events.LoginResponseEvent;
import com.zentafen.matchlocal.events.SessionRequestEvent;
import com.zentafen.matchlocal.events.SubscriptionDiscountRequestEvent;
import com.zentafen.matchlocal.events.SubscriptionDiscountResponseEvent;
import com.zentafen.matchlocal.events.UpsellRequestEvent;
import com.zentafen.matchlocal.flows.boost.BoostManager;
import com.zentafen.matchlocal.flows.discount.DiscountHandler;
import com.zentafen.matchlocal.flows.experiment.AbTestsExperiment;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.landing.LandingDestination;
import com.zentafen.matchlocal.flows.login.LoginActivity;
import com.zentafen.matchlocal.flows.newonboarding.ProfilePhotoStorage;
import com.zentafen.matchlocal.flows.registration.RegistrationActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.BitmapLoader;
import com.zentafen.matchlocal.util.ButtonStyler;
import com.zentafen.matchlocal.util.NotificationBundleParser;
import com.zentafen.matchlocal.analytics.PendingEventHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandingActivity extends MatchActivity {
    private static final String logTag = BrandingActivity.class.getSimpleName();

    @BindView(R.id.rootLayout)
    View mRootLayout;

    @BindInt(R.integer.branding_animation_duration)
    int mAnimationDuration;

    @BindView(R.id.btn_login)
    Button mBtnLogin;

    @BindView(R.id.btn_signup)
    Button mSignUpButton;

    @BindView(R.id.bg_image_view)
    ImageView mBgImageView;

    @BindView(R.id.bg_image_view2)
    ImageView mBgImageView2;

    RelativeLayout mBrandingSplashLayout;
    View mBackGroundWave;
    LottieAnimationView mMatchLogoAnimationView;
    ViewGroup mWeBelieveLayout;

    /**
     * This is static, so every instance shares the value. onResume runs the background animation
     * only while it is true and AbTestFlags.isSupported() also holds.
     */
    public static boolean animationEnabled = true;
    /**
     * Holds the latest intent's extras, forwarded to LoginActivity or LandingActivity. onPause
     * sets it and data to null, so after a pause they come back only through onNewIntent.
     */
    Bundle extras = null;
    private Uri data;
    /**
     * Holds the last value computed by trackBackground. It starts true and is kept when reading
     * the preference fails.
     */
    private boolean firstLaunch = true;
    /**
     * Rebuilt by startBackgroundAnimation on each qualifying resume and cancelled in onPause; it
     * stays null until first built.
     */
    private AnimationSet animationSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout2(R.layout.activity_branding_redesign);
        ButtonStyler.applyPrimaryStyle(mSignUpButton);
        setBackgroundImage();
        extras = getIntent().getExtras();
        data = getIntent().getData();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            eventBus.post(new GoogleApiEvent());
        }

        BoostManager.INSTANCE.updateBoostWindow();
    }

    /**
     * Reads the current intent's extras directly, not the cached field. For a local notification
     * it opens onboarding when "NewOnboarding" is present, or posts a landing destination for
     * "Missed Connection". It then swaps in an empty intent so a later resume does not see these
     * extras again.
     */
    private void getOrCreateDialog() {
        Bundle extras = getIntent().getExtras();
        if (isLocalNotificationIntent(extras)) {
            handleLocalNotificationTap(extras);
            if (extras.containsKey("NewOnboarding")) {
                ProfilePhotoStorage.openOnboardingActivity(BrandingActivity.this);
            } else if (extras.containsKey("Missed Connection")) {
                eventBus.post(new LandingDestination("DISCOVER_MISSED_CONNECTIONS"));
            }

            setIntent(new Intent());
        }
    }

    /**
     * startBackgroundAnimation later copies the root layout's background onto both image views, so
     * this must run first, which it does in onCreate.
     */
    private void setBackgroundImage() {
        Resources res = getResources();
        Bitmap backgroundBitmap = BitmapLoader.decodeBitmapSafely(res, getBackgroundResId());
        BitmapDrawable bmd = new BitmapDrawable(res, backgroundBitmap);
        // setBackground exists only from API 16 (Jelly Bean), so older devices use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mRootLayout.setBackgroundDrawable(bmd);
        } else {
            mRootLayout.setBackground(bmd);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker2.trackNewViewEvent("_BrandingScreen");

        // The request is repeated on each start until a location is stored or the permission is
        // granted. The result will carry request code 3.
        if (!hasStoredLocation() && !isPermissionGranted(permission.ACCESS_FINE_LOCATION)) {
            requestPermission(permission.ACCESS_FINE_LOCATION, 3,
                    getString(R.string.location_deny_permission_warning_message));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On every resume that meets both conditions the animation set is rebuilt and started at
        // once; onPause cancels it.
        if (AbTestFlags.isSupported()) {
            if (animationEnabled) {
                startBackgroundAnimation();
                animationSet.start();
            }
        }
        getOrCreateDialog();

        // Install tracking runs only while "post_first_launch" is unset and "tracked_install" is
        // not yet true. Setting the flag right after posting makes _Install fire once, but if the
        // write throws, the flag stays false and the next resume posts it again.
        if (trackBackground()) {
            if (!isInstallTracked()) {
                AppLogger.error(logTag, "Tracking Install now... " + trackBackground() + " ------ " + isInstallTracked());
                EventBus.getDefault().post(new ApplicationEventTrackingRequestEvent("_Install"));
                try {
                    SharedPrefsManager.getInstance(getApplicationContext()).putBoolean("tracked_install", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        handleResumeRouting();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the activity's intent matters here. launchLanding and launchLogin copy
        // getIntent().getAction(), and getOrCreateDialog reads getIntent() in the following
        // onResume. The cached extras and data that onPause cleared are refreshed from it.
        setIntent(intent);
        extras = getIntent().getExtras();
        data = getIntent().getData();
    }

    /**
     * Takes the first route that applies. A stored location starts the A/B test request, answered
     * in onMessageEvent(ABTestResponseEvent). Saved credentials start a session request, answered
     * in onMessageEvent(LoginResponseEvent). Otherwise an intent with both data and extras goes
     * straight to login, and with none of these the screen waits for a tap.
     */
    private void handleResumeRouting() {
        if (hasStoredLocation()) {
            // Sign-up stays disabled and progress stays visible until a response handler restores
            // them.
            mSignUpButton.setEnabled(false);
            showProgressBar(true);

            EventBus.getDefault().post(new AbTestRequestEvent());
            // With the site override toggle on, the cached user's site id selects the site; if no
            // user is cached, the site is unchanged.
            if (FeatureToggle.isSiteOverrideEnabled()) {
                CurrentUser currentUser = CurrentUserCache.getCurrentUser();
                if (currentUser != null) {
                    Site.overrideSiteById(currentUser.getSiteId());
                }
            }
            if (FeatureToggle.isUpsellEnabled()) {
                eventBus.post(new UpsellRequestEvent());
            }
        } else if (hasSavedCredentials()) {
            // hasSavedCredentials only answers yes or no, so the credentials are loaded again here
            // to build the request.
            CredentialStore.Credentials credentials = CredentialStore.getInstance().loadCredentials(this);
            if (credentials != null) {
                mSignUpButton.setEnabled(false);
                showProgressBar(true);
                eventBus.post(new SessionRequestEvent(credentials.getUsername(), credentials.getPassword(), true));
            }
        } else if (data != null && extras != null) {
            launchLogin();
        }
    }

    /**
     * A failed read is printed and counts as not tracked, so the result is false.
     */
    private boolean isInstallTracked() {
        boolean installTracked = false;
        try {
            installTracked = SharedPrefsManager.getInstance(getApplicationContext()).getBoolean("tracked_install", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return installTracked;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginResponseEvent event) {
        boolean isLoggedIn = event.isLoggedIn();
        if (isLoggedIn) {
            trackForeground();
        }
        mSignUpButton.setEnabled(true);
        showProgressBar(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ABTestResponseEvent event) {
        // A failed response is only logged; the code below still runs, and an empty test list is
        // not saved.
        if (!event.isSuccess()) {
            AppLogger.trace(logTag, "ERROR IN ABTEST:");
        }

        if (event.getAbTests().size() > 0) {
            // Server results are not saved when the local experiment flag is set and a stored A/B
            // result already exists, so the stored result stays in force.
            if (AbTestFlags.readExperimentFlag(this) && AbTestFlags.loadAbTestResult(getRealm()) != null) {
                AppLogger.logDebug(logTag, "Ignored AbTest results from server. Experiment enabled ");
            } else {
                AbTestFlags.saveAbTests(event.getAbTestResult());
            }
        } else {
            AppLogger.trace(logTag,
                    "ABTestCallback: success ---> ignore saving to ABTestProvider since we have no results");
        }

        // An unverified user with the discount dialog enabled waits for the discount response
        // before leaving. Everyone else goes on to the landing screen now.
        if (AbTestFlags.isDiscountDialogEnabled() && !CurrentUserCache.isVerified()) {
            EventBus.getDefault().post(new SubscriptionDiscountRequestEvent());
        } else {
            mSignUpButton.setEnabled(true);
            showProgressBar(false);
            trackForeground();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMesssageEvent(SubscriptionDiscountResponseEvent event) {
        DiscountHandler.handleDiscountResponse(event);
        mSignUpButton.setEnabled(true);
        showProgressBar(false);
        trackForeground();
    }

    /**
     * Both keys are checked independently, so a bundle holding both "notification_type" and
     * "RUSH_HOUR_PUSH" records two events. If this runs after onPause, extras is null and only
     * launchLanding runs.
     */
    protected void trackForeground() {
        if (extras != null) {
            if (extras.containsKey("notification_type")) {
                trackPushTapped(extras);
            }
        }
        if (extras != null) {
            if (extras.containsKey("RUSH_HOUR_PUSH")) {
                trackRushHourPush(extras);
            }
        }
        launchLanding();
    }

    /**
     * The first call finishes this activity before starting LandingActivity. Together with
     * synchronized, the isFinishing check makes any later call return without opening a second
     * landing screen.
     */
    private synchronized void launchLanding() {
        if (isFinishing()) {
            return;
        }
        Intent landingIntent = new Intent();
        landingIntent.setClass(BrandingActivity.this, LandingActivity.class);
        landingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Action, extras and data are copied so LandingActivity receives the same intent content
        // that reached this screen.
        landingIntent.setAction(getIntent().getAction());
        if (extras != null) {
            landingIntent.putExtras(extras);
        }
        if (data != null) {
            landingIntent.setData(data);
        }
        finish();
        startActivity(landingIntent);
    }

    /**
     * The parameter hides the extras field. A payload is attached only when
     * NotificationBundleParser returns one, and the same event object is both posted and handed to
     * PendingEventHolder.
     */
    private void trackPushTapped(Bundle extras) {
        ApplicationEventTrackingRequestEvent trackingRequestEvent = new ApplicationEventTrackingRequestEvent(
                "_pushTapped");
        TrackingPayload payload = NotificationBundleParser.parseNotificationBundle(extras);
        if (payload != null) {
            trackingRequestEvent.setEventData(payload);
        }
        eventBus.post(trackingRequestEvent);
        PendingEventHolder.setPendingEvent(trackingRequestEvent);
    }

    private void trackRushHourPush(Bundle extras) {
        // Rush-hour taps without a "crm_id" extra are not tracked.
        if (extras.containsKey("crm_id")) {
            ApplicationEventTrackingRequestEvent requestEvent = new ApplicationEventTrackingRequestEvent(
                    "_RushHour_PushTapped");
            TrackingPayload payload = new TrackingPayload();
            payload.setCrmId(extras.getString("crm_id"));
            payload.setNotificationType("RushHour_Notification");

            requestEvent.setEventData(payload);
            EventBus.getDefault().post(requestEvent);
        }
    }

    /**
     * Returns true only when credentials load and both username and password are non-empty. For
     * example, a stored username with an empty password gives false.
     */
    private boolean hasSavedCredentials() {
        CredentialStore.Credentials credentials = CredentialStore.getInstance().loadCredentials(this);
        if (credentials != null) {
            return !TextUtils.isEmpty(credentials.getUsername()) && !TextUtils.isEmpty(credentials.getPassword());
        }
        return false;
    }

    @OnClick
    public void onLoginClicked(View v) {
        AnalyticsTracker2.trackViewEvent("_Branding_LoginClicked");
        launchLogin();
    }

    /**
     * Unlike launchLanding, this does not finish, so this activity stays on the back stack below
     * LoginActivity.
     */
    private void launchLogin() {
        Intent loginIntent = new Intent();
        loginIntent.setClass(BrandingActivity.this, LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        loginIntent.setAction(getIntent().getAction());
        if (extras != null) {
            loginIntent.putExtras(extras);
        }
        if (data != null) {
            loginIntent.setData(data);
        }
        startActivity(loginIntent);
    }

    @OnClick
    public void onSignupClicked(View v) {
        AnalyticsTracker2.trackViewEvent("_Branding_SignupClicked");
        wipeProfileData();
        Intent registrationIntent = new Intent(this, RegistrationActivity.class);
        startActivity(registrationIntent);

    }

    @OnClick
    public void onBrandLogoClicked() {
        if ("release".toLowerCase().contains("debug")) {
            showDebugMenu();
        }
    }

    @SuppressLint("SetTextI18n")
    private void showDebugMenu() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.MATCH_PARENT));
        RadioGroup radioGroup = new RadioGroup(this);
        int env = EnvironmentConfig.getEnvironment(getApplicationContext());
        for (int i = 0; i < ServerConfig.envLabels.size(); i++) {
            String label = ServerConfig.envLabels.get(i);
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(label);
            radioButton.setId(i);
            if (i == env) {
                radioButton.setChecked(true);
            }
            radioGroup.addView(radioButton);
        }
        layout.addView(radioGroup);

        EditText customHost = new EditText(this);
        customHost.setHint("Enter IP or host name");
        customHost.setText(AppPreferences.getCustomIpOrHost());
        customHost.setTextColor(Color.BLACK);
        layout.addView(customHost);

        Button start = new Button(this);
        start.setText("Lift off!!!");
        // Saves the typed host and applies it to ServerConfig, then applies the selection. The
        // dismiss listener is removed before dismissing so the selection is not applied a second
        // time.
        InstrumentationCallbacks.setOnClickListenerCalled(start, view -> {
            AppPreferences.setCustomIpOrHost(customHost.getText()
                                                       .toString());
            ServerConfig.setCustomHost(AppPreferences.getCustomIpOrHost());
            applyServerSelection(radioGroup.getCheckedRadioButtonId());
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        });
        // Closing the dialog any other way, for example with back, still applies the checked
        // environment.
        dialog.setOnDismissListener(l -> applyServerSelection(radioGroup.getCheckedRadioButtonId()));
        layout.addView(start);

        Button abTesting = new Button(this);
        abTesting.setText("AB Tests");
        InstrumentationCallbacks.setOnClickListenerCalled(abTesting, (view) -> {
            Intent intent = new Intent(getApplicationContext(), AbTestsExperiment.class);
            startActivity(intent);
        });
        layout.addView(abTesting);

        dialog.setView(layout);
        dialog.show();
    }

    /**
     * Switches the environment, resets the shared ApiClient and requests a new session. Any
     * exception is printed and otherwise ignored, and the steps that ran before it stay in effect.
     */
    private void applyServerSelection(int id) {
        try {
            EnvironmentConfig.setEnvironment(getApplicationContext(), id);
            ApiClient api = ApiClient.getInstance();
            api.reset();
            requestSession();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Returns true while the "post_first_launch" preference has not been set.
    public boolean trackBackground() {

        // If reading the preference throws, firstLaunch keeps its last value, which is true for a
        // new instance. This method only reads the preference and never sets it.
        try {
            boolean postFirstLaunch = SharedPrefsManager.getInstance(getApplicationContext()).getBoolean("post_first_launch", false);
            if (!postFirstLaunch) {
                AppLogger.error(logTag, "");
                firstLaunch = true;
                AppLogger.error(logTag, "First Launch -> TRUE");

            } else {
                AppLogger.error(logTag, "First Launch -> FALSE");
                firstLaunch = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return firstLaunch;
    }

    private void requestSession() {

        // Posted with no credentials after an environment change, so the session is requested
        // against the newly selected server.
        eventBus.post(new SessionRequestEvent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // animationSet is null when onResume never built it.
        if (animationSet != null) {
            animationSet.cancel();
        }
        // Clearing these stops a later resume from routing on, or forwarding, intent content that
        // was already handled.
        extras = null;
        data = null;
    }

    private void startBackgroundAnimation() {
        // Two image views showing the root's background scroll left at constant speed. The first
        // moves from 0 to minus one parent width, the second from plus one of its own widths to 0.
        // With both widths equal to W, halfway through the first sits at -W/2 and the second at
        // +W/2, so the second fills the gap the first leaves.
        animationSet = new AnimationSet(true);

        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        animation.setDuration(mAnimationDuration);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());

        mBgImageView.setBackground(mRootLayout.getBackground());
        mBgImageView.setAnimation(animation);
        animationSet.addAnimation(animation);

        Animation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        // The second animation uses the same duration, repeat count and interpolator as the first,
        // which keeps the two views in step on every repeat.
        animation2.setDuration(mAnimationDuration);
        animation2.setRepeatCount(Animation.INFINITE);
        animation2.setRepeatMode(Animation.INFINITE);
        animation2.setInterpolator(new LinearInterpolator());

        mBgImageView2.setBackground(mRootLayout.getBackground());
        mBgImageView2.setAnimation(animation2);
        animationSet.addAnimation(animation2);
    }

    private int getBackgroundResId() {
        // The same isSupported check that gates the animation in onResume picks the drawable.
        if (AbTestFlags.isSupported()) {
            return R.drawable.background;
        } else {
            return R.drawable.bg_branding;
        }
    }
}

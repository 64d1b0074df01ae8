/*
 * Settings screen: it shows the signed-in user's name and email, shows or hides sections based on
 * feature flags and stored preferences, and opens other screens when the user taps an entry.
 * onCreate sets layout, visibility and toolbar once. onResume refreshes user data each time,
 * installs the visibility radio listener and posts a UserSettingsRequestEvent. The matching
 * UserSettingsResponseEvent arrives on the main thread and checks the radio button whose tag
 * equals the server's visibility. Sign-out can start from the button, the toolbar menu, or a
 * result code of 2 returned to onActivityResult.
 */
package com.zentafen.matchlocal.flows.settings

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.OnClick
import com.facebook.AccessToken
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.VersionNames
import com.zentafen.android.networklib.display.NetworkRegion
import com.zentafen.android.networklib.display.NotificationFlags
import com.zentafen.android.networklib.display.RemoteConfig
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.logout.LogoutHelper
import com.zentafen.matchlocal.events.ProfileVisibilityRequestEvent
import com.zentafen.matchlocal.events.UserSettingsRequestEvent
import com.zentafen.matchlocal.events.UserSettingsResponseEvent
import com.zentafen.matchlocal.flows.experiment.AbTestsExperiment
import com.zentafen.matchlocal.flows.experiment.v2.FeaturesActivity
import com.zentafen.matchlocal.flows.matchtalk.PhoneVerificationActivity
import com.zentafen.matchlocal.flows.missedconnection.setting.SettingActivity
import com.zentafen.matchlocal.flows.newonboarding.OnboardingHelper
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.data.session.FeatureFlags
import com.zentafen.matchlocal.data.session.UserSession
import com.zentafen.matchlocal.preferences.UserPreferences
import com.zentafen.matchlocal.store.MatchStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingsActivity : BaseActivity() {
    @BindView(R.id.username_text_view)
    lateinit var mUsernameTextView: TextView
    @BindView(R.id.email_text_view)
    lateinit var mEmailTextView: TextView
    @BindView(R.id.copyright_text_view)
    lateinit var mCopyrightTextView: TextView
    @BindView(R.id.version_text_view)
    lateinit var mVersionTextView: TextView
    @BindView(R.id.visibility_radio_group)
    lateinit var mVisibilityRadioGroup: RadioGroup
    @BindView(R.id.pushNotificationsTextView)
    lateinit var mNotificationsTextView: TextView
    @BindView(R.id.emailNotificationsTextView)
    lateinit var mTextAlertsTextView: TextView
    @BindView(R.id.learn_about_private_mode_text_view)
    lateinit var mLearnAboutPrivateModeTextView: TextView
    @BindView(R.id.missed_connection_layout)
    lateinit var mMissedConnectionLayout: LinearLayout
    @BindView(R.id.phone_verification_layout)
    lateinit var mPhoneVerificationLayout: LinearLayout
    @BindView(R.id.debugLayout)
    lateinit var mDebugLayout: RelativeLayout
    @BindView(R.id.tracking_batch_toggle_switch)
    lateinit var mTrackingBatchToggleSwitch: SwitchCompat
    @BindView(R.id.site_code_1_extra_help)
    lateinit var mSiteCode1ExtraHelpLayout: LinearLayout
    @BindView(R.id.toolbar)
    lateinit var mMatchToolbar: Toolbar
    @BindView(R.id.private_radio_button)
    lateinit var mPrivateRadioButton: RadioButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentLayout(R.layout.activity_settings)
        // bindViews must run after setContentLayout has inflated the layout and before any m* view
        // field is used below.
        bindViews()
        AnalyticsTracker2.trackPageView("_SettingsScreen")


        mDebugLayout.visibility = View.GONE
        mTextAlertsTextView.visibility = View.VISIBLE
        mNotificationsTextView.visibility = if (NotificationFlags.isNotificationSettingsHidden()) View.GONE else View.VISIBLE
        mSiteCode1ExtraHelpLayout.visibility = if (RemoteConfig.isSiteCode1()) View.VISIBLE else View.GONE

        // The manage-account flag swaps two entry points. With the flag on, the sign-out button
        // and manageAccountControl are GONE, manageAccountTest is VISIBLE, and sign-out moves to
        // the menu that onCreateOptionsMenu inflates. With the flag off, the reverse holds.
        val logoutButton = requireViewById<Button>(R.id.buttonSignOut)
        logoutButton.visibility = if (FeatureFlags.isManageAccountEnabled()) View.GONE else View.VISIBLE
        val manageSubControl = requireViewById<TextView>(R.id.manageAccountControl)
        manageSubControl.visibility = if (FeatureFlags.isManageAccountEnabled()) View.GONE else View.VISIBLE
        val manageSubTest = requireViewById<TextView>(R.id.manageAccountTest)
        manageSubTest.visibility = if (FeatureFlags.isManageAccountEnabled()) View.VISIBLE else View.GONE
        setSupportActionBar(mMatchToolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        // The home button is enabled but the up arrow is not drawn, and a home tap still goes
        // through onOptionsItemSelected.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.title = getString(R.string.settings)
        try {

            val pInfo = packageManager.getPackageInfo(packageName, 0)

            val env = NetworkRegion.getEnvironment(applicationContext)
            // If the environment has no key in the map, version is null, and the TextView shows
            // that as empty text.
            val version = VersionNames.VERSION_NAME_MAP[env]
            mCopyrightTextView.append(pInfo.versionName)
            mVersionTextView.text = version
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }


        // This only ever makes the section visible. When the preference is off, it keeps the
        // visibility set in the layout.
        if (UserPreferences.isMissedConnectionEnabled()) {
            mMissedConnectionLayout.visibility = View.VISIBLE
        }


        // All three conditions must hold: the device locale's country is exactly "US", the feature
        // flag is on, and the store marks the user as eligible.
        if ("US" == resources.configuration.locale.country && FeatureFlags.isPhoneVerificationEnabled() && MatchStore.isPhoneVerificationEligible()) {
            mPhoneVerificationLayout.visibility = View.VISIBLE
        }




        // The switch is set from the store before the listener is attached, so this first
        // assignment does not write the same value back.
        mTrackingBatchToggleSwitch.isChecked = MatchStore.isTrackingBatchEnabled()
        mTrackingBatchToggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            MatchStore.setTrackingBatchEnabled(isChecked)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu, which holds ab_sign_out, is only added when manage-account mode has hidden the
        // sign-out button.
        if (FeatureFlags.isManageAccountEnabled()) {
            menuInflater.inflate(R.menu.menu_settings, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 2 signals that the user should be signed out
        if (resultCode == 2) {
            // requestCode is not checked, so any activity started for a result that returns 2
            // triggers sign-out. Here only onManageClicked starts one that way.
            onSignOutClicked()
        }
    }

    override fun onResume() {
        super.onResume()
        // The private-mode link needs both the global flag and the session's permission. It is
        // re-checked on every resume, so changes made on other screens show up.
        mLearnAboutPrivateModeTextView.visibility = if (FeatureFlags.isPrivateModeEnabled() && UserSession.canUsePrivateMode())
            View.VISIBLE
        else
            View.GONE

        val user = UserSession.getSession()
        // Without a session, the screen logs and finishes, but the settings request below is still
        // posted.
        if (user != null) {
            val profile = MatchStore.getProfile()

            if (profile != null) {
                mUsernameTextView.text = profile.userName
                mPrivateRadioButton.isEnabled = profile.canBePrivate()
                // The listener is replaced on every resume and captures the profile read here.
                // When the profile is null, no listener is set, so later checks post nothing.
                mVisibilityRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                    val checkedRadioBtn = requireViewById<View>(checkedId)
                    // Each radio button's tag must be numeric or parseInt throws. For example, tag
                    // "2" posts a request with visibility 2 for profile.userId. The listener is
                    // attached before the settings response arrives, so the check made in
                    // onMessageEvent also fires it and posts the server's own value back.
                    val visibility = Integer.parseInt(checkedRadioBtn.tag.toString())
                    EventBus.getDefault().post(ProfileVisibilityRequestEvent(profile.userId, false, visibility))
                }
            }
            mEmailTextView.text = user.email
        } else {
            AppLogger.w(TAG, "No user object available. Finishing SettingsActivity. Should we force the user to logout?")
            finishScreen()
        }

        // Sent on each resume, the request is answered through onMessageEvent.
        EventBus.getDefault().post(UserSettingsRequestEvent())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home goes through onBackPressed, so the caller gets RESULT_OK, just as with the back
            // key.
            android.R.id.home -> onBackPressed()
            R.id.ab_sign_out -> onSignOutClicked()
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    @OnClick
    fun launchAbTestsController() {
        startActivity(Intent(this, AbTestsExperiment::class.java))
    }


    @OnClick
    fun launchFeaturesScreen() {
        startActivity(Intent(this, FeaturesActivity::class.java))
    }

    @OnClick
    fun onLearnMoreAboutPrivateMode() {
        AnalyticsTracker2.trackUserAction("_SettingsScreen_PrivateMode_LearnMore_Clicked")
        startActivity(Intent(this, PrivateModeSettingsActivity::class.java))
    }

    @OnClick
    fun onTextAlertsClicked() {
        AnalyticsTracker2.trackUserAction("_SettingsScreen_TextEmailAlertSettingsClicked")
        startActivity(Intent(this, TextAlertsSettingsActivity::class.java))
    }

    @OnClick
    fun onNotificationsClicked() {
        AnalyticsTracker2.trackUserAction("_SettingsScreen_NotificationSettingsClicked")
        startActivity(Intent(this, NotificationSettingsActivity::class.java))
    }

    @OnClick
    fun onTermsOfUseClicked() {
        AnalyticsTracker2.trackUserAction("_Settings_TermsOfUse_Clicked")
        startActivity(Intent(this, MatchTermsOfUseActivity::class.java))
    }

    @OnClick
    fun onPrivacyPolicyClicked() {
        AnalyticsTracker2.trackUserAction("_Settings_PrivacyPolicy_Clicked")
        startActivity(Intent(this, MatchPrivacyPolicyActivity::class.java))
    }

    @OnClick
    fun onCookiePolicyClocked() {
        AnalyticsTracker2.trackUserAction("_SETTINGSPAGE_COOKIEPOLICYTAPPED")
        startActivity(Intent(this, CookiePolicy::class.java))
    }

    @OnClick
    fun onDatingSatefyTipsClicked() {
        AnalyticsTracker2.trackUserAction("_SETTINGSPAGE_DATINGSAFETYTIPSTAPPED")
        startActivity(Intent(this, SafetyTips::class.java))
    }

    @OnClick
    fun onSignOutClicked() {
        // Onboarding data and the Facebook access token are cleared before LogoutHelper runs, and
        // the action is tracked in between.
        OnboardingHelper.clearOnboardingData(this)
        AccessToken.setCurrentAccessToken(null)
        AnalyticsTracker2.trackUserAction("_SettingsScreen_logoutClicked")
        LogoutHelper.logout(this)
    }

    @OnClick
    fun onMissedConnectionClicked() {
        AnalyticsTracker2.trackUserAction("_SettingsScreen_MissedConnectionButton_Tapped")
        startActivity(Intent(this, SettingActivity::class.java))
    }

    @OnClick
    fun onPhoneVerificationClicked() {
        AnalyticsTracker2.trackUserAction("_SettingsScreen_PhoneVerificationButton_Tapped")
        startActivity(Intent(this, PhoneVerificationActivity::class.java))
    }

    @OnClick
    fun onManageClicked() {
        AnalyticsTracker2.trackUserAction("_myprofile_settings_managesub_tapped")
        // With the flag on, ManageAccountActivity opens with no result expected. With it off,
        // ManageSubscriptionActivity opens with request code 2, and a result code of 2 from it
        // signs the user out in onActivityResult.
        if (FeatureFlags.isManageAccountEnabled()) {
            startActivity(Intent(this@SettingsActivity, ManageAccountActivity::class.java))
        } else {
            startActivityForResult(Intent(this@SettingsActivity, ManageSubscriptionActivity::class.java), 2)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserSettingsResponseEvent) {
        // A failed response is ignored, which leaves the radio group as it was.
        if (event.isSuccess) {
            val userSettings = event.userSettings
            val profileVisibility = userSettings.profileVisibility
            // The first child whose numeric tag equals the server value is checked and the loop
            // stops. For example, with tags "0", "1", "2" and profileVisibility 1, the second
            // button is checked. When nothing matches, no button changes.
            for (i in 0 until mVisibilityRadioGroup.childCount) {
                // Every child of the group is cast to RadioButton, so any other child type throws
                // ClassCastException.
                val rbtn = mVisibilityRadioGroup.getChildAt(i) as RadioButton
                if (Integer.parseInt(rbtn.tag.toString()) == profileVisibility) {
                    rbtn.isChecked = true
                    break
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back always reports RESULT_OK to the caller before the screen closes.
        setResult(Activity.RESULT_OK)
        finishScreen()
    }

    companion object {
        /**
         * Log tag used by AppLogger, for example when no session is found in onResume.
         */
        private val TAG = SettingsActivity::class.java.simpleName
    }
}

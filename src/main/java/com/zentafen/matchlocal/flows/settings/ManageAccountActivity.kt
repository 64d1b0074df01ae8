/*
 * Lists account-settings rows and sends each tap to its destination after logging an analytics
 * event. The name, email and age rows open ManageSettingsActivity with the same account-settings
 * URL resource and a different title resource. The subscription row opens
 * ManageSubscriptionActivity, and the delete row chooses its screen from the
 * REWRITE_DELETE_ACCOUNT experiment. Injection runs before super.onCreate, so the experiment
 * manager and visibility setting are set before anything reads them.
 */
package com.zentafen.matchlocal.flows.settings

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.zentafen.matchlocal.appbase.BaseActivity
// [out: DeleteAccountComposeActivity] import com.zentafen.matchlocal.feature.deleteaccount.DeleteAccountComposeActivity
import com.zentafen.matchlocal.accountsettings.DeleteAccountVisibilitySetting
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.databinding.ManageAccountBinding
import com.zentafen.matchlocal.experiments.Experiment
import com.zentafen.matchlocal.experiments.ExperimentManager
import dagger.android.AndroidInjection
import javax.inject.Inject
import com.zentafen.android.matchmobile.R

class ManageAccountActivity : BaseActivity() {

    @Inject
    lateinit var featureToggle: ExperimentManager

    @Inject
    lateinit var deleteAccountVisibilitySetting: DeleteAccountVisibilitySetting

    /**
     * Inflated on first access, which is the setContentView call in onCreate; NONE skips locking
     * because the shown code touches it only on the main thread.
     */
    private val binding: ManageAccountBinding by lazy(LazyThreadSafetyMode.NONE) {
        ManageAccountBinding.inflate(layoutInflater)
    }

    /**
     * Read once, on the first delete-row tap, and cached for the life of the activity, so a change
     * to the experiment is seen only after the screen is recreated.
     */
    private val rewriteDeleteAccountEnabled by lazy {
        featureToggle.get(Experiment.REWRITE_DELETE_ACCOUNT).isEnabled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        val actionBar1 = supportActionBar
        actionBar1?.setDisplayShowTitleEnabled(false)

        binding.editNameRow.setOnClickListener {
            AnalyticsTracker2.trackEvent("_Settings_ManageAccount_EditName_Tapped")
            ManageSettingsActivity.start(this, R.string.match_account_settings_URL, R.string.manage_edit_name)
        }
        binding.editEmailRow.setOnClickListener {
            AnalyticsTracker2.trackEvent("_Settings_ManageAccount_EditEmail_Tapped")
            ManageSettingsActivity.start(this, R.string.match_account_settings_URL, R.string.manage_edit_email)
        }
        binding.editAgeRow.setOnClickListener {
            AnalyticsTracker2.trackEvent("_Settings_ManageAccount_EditAge_Tapped")
            ManageSettingsActivity.start(this, R.string.match_account_settings_URL, R.string.manage_edit_age)
        }
        binding.manageSubscriptionRow.setOnClickListener {
            AnalyticsTracker2.trackEvent("_Settings_ManageAccount_ManageSubscription_Tapped")
            startActivityForResult(Intent(this, ManageSubscriptionActivity::class.java), 2)
        }
        binding.deleteAccountRow.setOnClickListener {
            AnalyticsTracker2.trackEvent("deleteaccount_settings_tapped")
            if (rewriteDeleteAccountEnabled) {
// [out: DeleteAccountComposeActivity]                 startActivity(Intent(this, DeleteAccountComposeActivity::class.java))
            } else {
                startActivity(Intent(this, DeleteAccountActivity::class.java))
            }
        }

        // The whole delete section, not just its row, is hidden when the setting reports it as not
        // visible; this is decided once per onCreate.
        binding.deleteAccountSection.visibility =
                if (!deleteAccountVisibilitySetting.isVisible()) HIDDEN_VISIBILITY else View.VISIBLE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up is treated as back here, and the item is still passed on to the superclass
        // afterwards.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val HIDDEN_VISIBILITY = 8
    }
}

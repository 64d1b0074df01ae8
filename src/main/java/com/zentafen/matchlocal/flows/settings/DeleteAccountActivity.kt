/*
 * Shows the delete-account screen and turns each DeleteAccountState from DeleteAccountViewModel
 * into navigation. Back presses and the toolbar up button are not handled here directly; both call
 * onCloseRequested on the view model. The state observed in onCreate then decides whether to
 * close, return to settings, open subscription management, go to the launcher or log out.
 */
package com.zentafen.matchlocal.flows.settings

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.zentafen.matchlocal.flows.branding.BrandingActivity
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.databinding.DeleteAccountBinding
import com.zentafen.matchlocal.logout.LogoutHelper

class DeleteAccountActivity : BaseActivity() {

    private val viewModel: DeleteAccountViewModel by viewModels()

    /**
     * Kept as a field so one observer instance is registered in onCreate; LiveData delivers states
     * to it only while this activity is at least started.
     */
    private val stateObserver = Observer<DeleteAccountState> { state -> handleState(state) }

    private fun handleState(state: DeleteAccountState) {
        when (state) {
            DeleteAccountState.Close -> finish()
            DeleteAccountState.ReturnToSettings -> {
                val intent = Intent(this, SettingsActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                startActivity(intent)
                finish()
            }
            DeleteAccountState.OpenManageSubscription -> {
                startActivityForResult(Intent(this, ManageSubscriptionActivity::class.java), 2)
                finish()
            }
            // Sends the user to the device launcher without finishing, so this screen is still in
            // its task on return.
            DeleteAccountState.GoToHomeScreen -> {
                val home = Intent()
                home.action = Intent.ACTION_MAIN
                home.addCategory(Intent.CATEGORY_HOME)
                startActivity(home)
            }
            DeleteAccountState.LogOut -> {
                // The session is cleared before BrandingActivity starts, and finishAffinity then
                // closes this activity and those below it in the task that share its affinity, so
                // back cannot lead into signed-in screens.
                LogoutHelper.clearSession(this)
                startActivity(Intent(this, BrandingActivity::class.java))
                finishAffinity()
            }
        }
    }

    override fun onBackPressed() {
        viewModel.onCloseRequested()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The layout binds to viewModel, and its LiveData expressions only update when the binding
        // has a lifecycle owner.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        val actionBar1 = supportActionBar
        actionBar1?.setDisplayShowTitleEnabled(false)

        viewModel.state.observe(this, stateObserver)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            if (item.itemId == android.R.id.home) {
                viewModel.onCloseRequested()
                true
            } else {
                super.onOptionsItemSelected(item)
            }
}

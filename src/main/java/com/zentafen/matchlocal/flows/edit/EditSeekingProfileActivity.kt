/*
 * Hosts a tabbed pager for editing the seeking-profile preferences of the user whose encrypted id
 * arrives in the launch intent. start() puts the id under "ENCRYPTED_PROFILE_ID". onCreate injects
 * dependencies, reads that extra, inflates the layout, builds the pager and tab strip, and then
 * passes the id to the activity-scoped ProfileG4ViewModel. Fragments in the pager get their
 * dependencies from this activity's dispatching injector. Leaving through the toolbar's up button
 * or the back key calls reset() on the fragment at pager position 0.
 */
package com.zentafen.matchlocal.flows.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.flows.edit.widget.EditProfileTabLayout
import com.zentafen.matchlocal.flows.profile.model.ProfileViewModel as ProfileG4ViewModel
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker
import com.zentafen.matchlocal.widget.SwipeOrNoSwipeViewPager
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class EditSeekingProfileActivity : BaseActivity(), HasAndroidInjector {
    /**
     * Filled by AndroidInjection.inject at the start of onCreate, so it can only be read after
     * that call.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Returned by androidInjector(), which is how fragments hosted here get injected.
     */
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    private lateinit var profileViewModel: ProfileG4ViewModel
    /**
     * Set from the launch extra before setupViewPager reads it. The !! in onCreate throws if the
     * extra is absent; start() never launches without an id.
     */
    private lateinit var encryptedUserID: String
    private lateinit var pagerAdapter: SeekEditPagerAdapter

    override
    fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that injected fields are ready if fragments are
        // restored during super.onCreate.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        encryptedUserID = intent.getStringExtra("ENCRYPTED_PROFILE_ID")!!
        setContentView(R.layout.activity_edit_seeking_profile)
        initialize()
    }

    private fun initialize() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionbar = supportActionBar
        actionbar?.setDisplayShowTitleEnabled(false)
        // The pager is built before the view model exists, so the adapter takes the id directly
        // rather than from the view model.
        setupViewPager()
        val appCompatActivity = this
        // Scoped to this activity, so every request for ProfileG4ViewModel from this activity's
        // provider returns this instance with the id already set.
        profileViewModel = ViewModelProvider(appCompatActivity, viewModelFactory)
                .get(ProfileG4ViewModel::class.java)
        profileViewModel.setEncryptedUserId(encryptedUserID)
    }

    override
    fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                AnalyticsTracker.trackEvent("_MyProfile_ProfileEdit_Seek_BackBtnTapped")
                // navigateUpFromSameTask finishes this activity and opens its declared parent.
                // refreshFirstTab still runs afterwards, while this activity's views and fragments
                // still exist.
                NavUtils.navigateUpFromSameTask(this)
                refreshFirstTab()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        refreshFirstTab()
    }

    private fun refreshFirstTab() {
        val fragmentManager = supportFragmentManager
        val pager = findViewById<SwipeOrNoSwipeViewPager>(R.id.pager)!!
        // The pager adapter tags its fragments as "android:switcher:<pagerId>:<position>"
        val fragment = fragmentManager
                .findFragmentByTag("android:switcher:" + pager.id + ":" + 0)
        // Null when page 0 has no fragment attached. Otherwise the cast throws ClassCastException
        // unless that fragment implements FragmentHelper.
        if (fragment != null) {
            (fragment as FragmentHelper).reset()
        }
    }

    private fun setupViewPager() {
        val context = this
        val fragmentManager = supportFragmentManager
        pagerAdapter = SeekEditPagerAdapter(context, encryptedUserID, fragmentManager)
        val pager = findViewById<SwipeOrNoSwipeViewPager>(R.id.pager)!!
        // Setting the offscreen limit to the page count keeps every page's fragment attached. With
        // 3 pages the limit is 3, so the position-0 fragment stays findable by tag from any tab.
        pager.offscreenPageLimit = pagerAdapter.count
        pager.adapter = pagerAdapter
        val tabLayout = findViewById<EditProfileTabLayout>(R.id.tabLayout)!!
        tabLayout.setViewPager(findViewById<SwipeOrNoSwipeViewPager>(R.id.pager)!!)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        // Unchecked cast; the dispatching injector only handles Fragment instances.
        return fragmentDispatchingAndroidInjector as AndroidInjector<Any>
    }

    companion object {
        val TAG: String = EditSeekingProfileActivity::class.java.simpleName

        /**
         * Both arguments are nullable. A null context or id logs an error and does nothing, rather
         * than starting an activity that onCreate would crash on.
         */
        fun start(context: Context?, encryptedUserId: String?) {
            if (context != null && encryptedUserId != null) {
                val bundle = Bundle()
                bundle.putString("ENCRYPTED_PROFILE_ID", encryptedUserId)
                val intent = Intent(context, EditSeekingProfileActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            } else {
                AppLogger.logError(TAG, "launch failed since context or userId is null")
            }
        }
    }
}

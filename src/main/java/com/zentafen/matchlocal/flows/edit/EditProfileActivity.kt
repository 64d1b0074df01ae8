/*
 * Hosts a two-tab profile editor for the profile whose id arrives in the ENCRYPTED_PROFILE_ID
 * extra, with tab 0 tracked as edit and tab 1 as view. onCreate builds the pager first and then
 * starts a ProfileViewModel load. Each profile update sets refreshPending, and the next selection
 * of tab 1 makes that page's fragment reload its own profile once. showBanners, called from
 * outside, shows or hides the pending and rejected approval banners from an ApprovalSummary. The
 * companion builds the intents that open the screen.
 */
package com.zentafen.matchlocal.flows.edit

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Profile
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.flows.edit.photos.URLActivity
import com.zentafen.matchlocal.flows.newdiscover.profile.DiscoverProfileFragment
import com.zentafen.matchlocal.flows.profile.model.ProfileViewModel
import com.zentafen.matchlocal.log.AppLogger as Logger
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zentafen.android.designlib.widget.MatchTabLayout

/**
 * As HasAndroidInjector, it hands fragments attached here the injected fragment dispatcher through
 * androidInjector.
 */
class EditProfileActivity : BaseActivity(), HasAndroidInjector {
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    internal lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    private lateinit var profileViewModel: ProfileViewModel

    /**
     * Read from the intent in onCreate before setupPager, which passes it to the adapter.
     */
    private lateinit var profileId: String
    private var profile: Profile? = null
    private var pagerAdapter: ProfilePagerAdapter? = null
    // set when the profile updates; consumed once when the view tab is selected
    private var refreshPending = false
    /**
     * Each of these getters calls findViewById on every access, so they work only after
     * setContentView and throw through !! if the layout lacks the id.
     */
    private val toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
    private val pager get() = findViewById<ViewPager>(R.id.pager)!!
    private val tabLayout get() = findViewById<MatchTabLayout>(R.id.tabLayout)!!
    private val pendingBanner get() = findViewById<View>(R.id.pendingBanner)!!
    private val pendingMessage get() = findViewById<TextView>(R.id.pendingMessage)!!
    private val rejectedBanner get() = findViewById<View>(R.id.rejectedBanner)!!
    private val errorMessage get() = findViewById<TextView>(R.id.errorMessage)!!
    private val guideline get() = findViewById<View>(R.id.guideline)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // !! throws when the extra is missing; launch puts it only when it is non-null.
        profileId = intent.getStringExtra("ENCRYPTED_PROFILE_ID")!!

        // Comes before setSupportActionBar because the toolbar getter needs the inflated layout.
        setContentView(R.layout.activity_profile_edit)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setupPager()

        profileViewModel = ViewModelProvider(this, viewModelFactory).get(ProfileViewModel::class.java)
        profileViewModel.loadProfile(profileId)

        // Every emission, the first load included, marks the view tab stale; several updates
        // before the tab is chosen still cause only one reload.
        profileViewModel.profileLiveData.observe(this, Observer<Profile> {
            profile = it
            refreshPending = true
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_BackBtnTapped")
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun setupPager() {
        pagerAdapter = ProfilePagerAdapter(this, profileId, supportFragmentManager)
        // With the limit equal to the page count, every page stays created, so the tag lookup on
        // selection can find any page.
        pager.offscreenPageLimit = pagerAdapter!!.count
        pager.adapter = pagerAdapter

        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                val fm = supportFragmentManager
                // Uses the tag form that FragmentPagerAdapter gives its pages; a null result skips
                // the reload and keeps refreshPending for a later selection.
                val fragment = fm.findFragmentByTag("android:switcher:" + pager.id + ":" + position)
                // The cast expects page 1 to be a DiscoverProfileFragment; the flag clears only
                // after its reload starts.
                if (refreshPending && position == 1 && fragment != null) {// user taps on view profile tab
                    (fragment as DiscoverProfileFragment).profileViewModel.loadProfile()
                    refreshPending = false
                }
                trackTabTapped(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        tabLayout.setViewPager(pager)
    }
    /**
     * Positions other than 0 and 1 track nothing.
     */
    private fun trackTabTapped(position: Int) {
        when (position) {
            0 -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_EditTab_Tapped")
            1 -> AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_ViewTab_Tapped")
        }
    }

    override fun androidInjector(): AndroidInjector<Any> {
        // The dispatcher is typed for Fragment, so it is cast to the Any form the interface asks
        // for.
        @Suppress("UNCHECKED_CAST")
        return fragmentDispatchingAndroidInjector as AndroidInjector<Any>
    }

    /**
     * Each banner is decided independently, so both can show at once.
     */
    fun showBanners(banner: EssayStatusHelper.ApprovalSummary) {
        updatePendingBanner(banner)
        updateRejectedBanner(banner)
    }

    private fun updatePendingBanner(approvalSummary: EssayStatusHelper.ApprovalSummary) {
        val shouldShow = approvalSummary.getPendingItems().isNotEmpty()
        // The display is tracked only on a hidden-to-shown change. A first call with one pending
        // item tracks it, and a repeat call while the banner is visible does not. After an empty
        // summary hides it, the next non-empty one tracks again.
        if (pendingBanner.visibility == View.GONE && shouldShow) {
            AnalyticsTracker2.trackInformation("_MyProfile_ProfileEdit_PendingApprovalBanner_Displayed")
        }
        pendingBanner.visibility = if (shouldShow) View.VISIBLE else View.GONE
        // One pending item picks the single string; two or more pick the plural one.
        val moreThanOnePending = approvalSummary.getPendingItems().toList().size > 1
        if (pendingBanner.visibility == View.VISIBLE) {
            val s = SpannableStringBuilder()
            val pendingText = if (moreThanOnePending) {
                getString(R.string.pendingApprovalMany, approvalSummary.getPendingText(this))
            } else {
                getString(R.string.pendingApprovalSingle, approvalSummary.getPendingText(this))
            }
            // The bold span is exclusive at both ends, so the space and detail text appended after
            // it stay regular weight.
            s.append(getString(R.string.pendingApproval), StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(" ")
                    .append(pendingText)
            pendingMessage.text = s
        }
    }

    private fun updateRejectedBanner(approvalSummary: EssayStatusHelper.ApprovalSummary) {
        val shouldShow = approvalSummary.getRejectedItems().isNotEmpty()
        // Same hidden-to-shown tracking rule as the pending banner.
        if (rejectedBanner.visibility == View.GONE && shouldShow) {
            AnalyticsTracker2.trackInformation("_MyProfile_ProfileEdit_RejectionBanner_Displayed")
        }
        rejectedBanner.visibility = if (shouldShow) View.VISIBLE else View.GONE
        val moreThanOneRejected = approvalSummary.getRejectedItems().toList().size > 1
        if (rejectedBanner.visibility == View.VISIBLE) {
            val s = SpannableStringBuilder()
            val rejectedText = if (moreThanOneRejected) {
                getString(R.string.rejectedProfileMany, approvalSummary.getRejectedText(this))
            } else {
                getString(R.string.rejectedProfileSingle, approvalSummary.getRejectedText(this))
            }
            s.append(getString(R.string.rejected), StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(" ")
                    .append(rejectedText)
            errorMessage.text = s
            // Each visible update sets a new listener on the guideline view, replacing the
            // previous one.
            guideline.setOnClickListener {
                val intent = Intent(this, URLActivity::class.java)
                // Passes the string resource id rather than the URL text.
                intent.putExtra("KEY_URL_RES_ID", R.string.approvalRejectedHelpUrl)
                this.startActivity(intent)
            }
        }
    }

    companion object {
        val logTag = EditProfileActivity::class.java.simpleName

        /** The member's own profile in the editor (the profile review's tips open it); the section is not read. */
        @JvmStatic
        fun createIntent(context: Context, section: String?): Intent = Intent(context, EditProfileActivity::class.java)
            .putExtra("ENCRYPTED_PROFILE_ID", com.zentafen.matchlocal.data.session.UserSession.getUserId())

        /** The form the other screens call; the tab is not read. */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, profileId: String?, tab: Int = 0) = launch(context, profileId)

        /**
         * Starts the editor for any profile id; with a null context or id it only logs an error
         * and starts nothing.
         */
        fun launch(context: Context?, profileId: String?) {
                if (context != null && profileId != null) {
                    val bundle = Bundle()
                    // The id is the only extra, under the key that onCreate requires.
                    bundle.putString("ENCRYPTED_PROFILE_ID", profileId)
                    val intent = Intent(context, EditProfileActivity::class.java)
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                } else {
                    Logger.e(logTag, "launch failed since context or userId is null")
                }
            }
        }
    }

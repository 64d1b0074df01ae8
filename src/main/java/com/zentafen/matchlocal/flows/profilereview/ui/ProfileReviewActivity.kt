/*
 * Shows profile review tips as pages in a ViewPager2 and hands user actions to
 * ProfileReviewViewModel. onCreate injects dependencies, binds the layout to the view model and
 * sets up the pager. It then observes the page margin and navigation LiveData and starts loading
 * the review. Adapter callbacks and page selections go straight to the view model. Navigation
 * events come back as ProfileReviewNavigation values, which open a web page, the video hub or
 * profile editing. Returning from profile editing reloads the review.
 */
package com.zentafen.matchlocal.flows.profilereview.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.ResourceIds as AppIds
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.databinding.ActivityProfileReviewBinding
import com.zentafen.matchlocal.injection.ViewModelFactory
import com.zentafen.matchlocal.flows.edit.EditProfileActivity
import com.zentafen.matchlocal.flows.matchvideo.MatchVideoContentHubActivity
import com.zentafen.matchlocal.flows.profilereview.ProfileReviewViewModel
import com.zentafen.matchlocal.flows.profilereview.model.CtaType
import com.zentafen.matchlocal.flows.profilereview.model.ProfileReviewNavigation
import com.zentafen.matchlocal.flows.profilereview.model.ProfileTip
import com.zentafen.matchlocal.util.WebViewUtils
import com.zentafen.matchlocal.util.ImageLoader
import com.zentafen.matchlocal.analytics.TrackingUtils
import com.zentafen.matchlocal.widget.PageSelectedCallback
import com.zentafen.matchlocal.widget.ReviewPageTransformer
import dagger.android.AndroidInjection
import javax.inject.Inject

class ProfileReviewActivity : BaseActivity(), ProfileReviewAdapter.Listener {

    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var trackingUtils: TrackingUtils

    /**
     * The factory lambda reads viewModelFactory only when viewModel is first read, so injection in
     * onCreate must happen before any access, or the lateinit property throws.
     */
    private val viewModelLazy: Lazy<ProfileReviewViewModel> = ViewModelLazy(
            ProfileReviewViewModel::class,
            { viewModelStore },
            { viewModelFactory }
    )

    private val viewModel: ProfileReviewViewModel
        get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate and before binding.setViewModel reads
        // viewModel.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val binding = ActivityProfileReviewBinding.setContentView(this, R.layout.activity_profile_review)
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(this)
        setSupportActionBar(findViewById(AppIds.ViewIds.toolbar))
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
        }
        val adapter = ProfileReviewAdapter(this)
        val viewPager = findViewById<ViewPager2>(AppIds.ViewIds.viewPager2)!!
        // ViewPager2's first child is its inner RecyclerView, and turning off its overscroll
        // removes the edge glow when swiping past the first or last page.
        val recyclerView = viewPager.getChildAt(0) as? RecyclerView
        recyclerView?.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER)
        // Keeps two pages on each side laid out, so neighbouring pages are already drawn when they
        // peek in.
        viewPager.setOffscreenPageLimit(2)
        viewPager.setAdapter(adapter)
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
        // Each time the margin dimension resource changes, the transformer is rebuilt with the new
        // pixel offset. Both transformers are combined, spacing the pages with the margin and then
        // applying ReviewPageTransformer.
        viewModel.pageMarginRes.observe(this, Observer { position ->
            val pagePeek = resources.getDimensionPixelOffset(position!!)
            val viewPager = findViewById<ViewPager2>(AppIds.ViewIds.viewPager2)!!
            val transformer = CompositePageTransformer()
            transformer.addTransformer(MarginPageTransformer(pagePeek))
            transformer.addTransformer(ReviewPageTransformer())
            viewPager.setPageTransformer(transformer)
        })

        viewModel.navigation.observe(this, Observer { config ->
            when (config) {
                is ProfileReviewNavigation.OpenUrl -> WebViewUtils.open(this, config.url)
                is ProfileReviewNavigation.OpenMatchVideo -> startActivity(Intent(this, MatchVideoContentHubActivity::class.java))
                is ProfileReviewNavigation.OpenEditProfile -> {
                    val intent = EditProfileActivity.createIntent(this, config.section)
                    // Request code 1111 marks returns from profile editing, and onActivityResult
                    // uses it to reload.
                    startActivityForResult(intent, 1111)
                }
            }
        })
        ImageLoader.loadImage(getString(R.string.stefnie_coach_image_url), findViewById<android.widget.ImageView>(AppIds.ViewIds.coachImageView)!!)
        viewModel.loadReview()
        trackingUtils.trackPageView("profileprolite_displayed")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering the callback stops a destroyed activity from still forwarding page
        // selections to the view model.
        trackingUtils.endPageView()
        findViewById<ViewPager2>(AppIds.ViewIds.viewPager2)!!.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The review is reloaded whatever the result code, so edits show up even if the editor
            // reports cancel.
            1111 -> viewModel.loadReview()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                android.R.id.home -> {
                    onBackPressed()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }

    override fun onTipSelected(tip: ProfileTip) {
        viewModel.onTipSelected(tip)
    }

    override fun onCtaSelected(ctaType: CtaType) {
        viewModel.onCtaSelected(ctaType)
    }

    override fun onRetryRequested() {
        viewModel.retry()
    }

    /**
     * Property initializers run when the activity is constructed, so this callback exists before
     * onCreate registers it and onDestroy unregisters it.
     */
    private val pageChangeCallback = PageSelectedCallback {
        viewModel.onPageSelected(it)
    }

}

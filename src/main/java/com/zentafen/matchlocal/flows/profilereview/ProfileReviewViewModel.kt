/*
 * Fetches the member's profile review and turns it into the pager's page list, its page margin and
 * its loading flag. loadReview sets loading at once; the callback then posts either the review
 * pages with a peeking margin or a single error page without one. The fetched review is kept so a
 * URL call to action can find its link later, and tip and call-to-action choices become navigation
 * events.
 */
package com.zentafen.matchlocal.flows.profilereview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.model.ProfileReview
import com.zentafen.matchlocal.flows.profilereview.model.CtaType
import com.zentafen.matchlocal.flows.profilereview.model.ProfileReviewNavigation
import com.zentafen.matchlocal.flows.profilereview.model.ProfileReviewPage
import com.zentafen.matchlocal.flows.profilereview.model.ProfileTip
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/**
 * The member's profile review (written from ProfileReviewActivity): the coach's tips from the server, one
 * page each, then a page per call to action; a failed load shows a retry page.
 */
class ProfileReviewViewModel @Inject constructor() : ViewModel() {

    private val mutablePages = MutableLiveData<List<ProfileReviewPage>>()
    private val mutableLoading = MutableLiveData(false)
    private val mutablePageMarginRes = MutableLiveData<Int>()
    private val mutableNavigation = MutableLiveData<ProfileReviewNavigation>()
    private val mutableSelectedPage = MutableLiveData(0)
    private var review: ProfileReview? = null

    val pages: LiveData<List<ProfileReviewPage>> = mutablePages
    val loading: LiveData<Boolean> = mutableLoading
    val pageMarginRes: LiveData<Int> = mutablePageMarginRes
    val navigation: LiveData<ProfileReviewNavigation> = mutableNavigation
    val selectedPage: LiveData<Int> = mutableSelectedPage

    fun loadReview() {
        // Set with value rather than postValue, so loadReview must run on the main thread; the
        // callbacks clear it with postValue.
        mutableLoading.value = true
        ApiClient.getInstance().reviewApi.getProfileReview().enqueue(object : Callback<ProfileReview> {
            override fun onResponse(call: Call<ProfileReview>, response: Response<ProfileReview>) {
                val body = response.body()
                if (response.isSuccessful && body != null) showReview(body) else showError()
            }

            override fun onFailure(call: Call<ProfileReview>, t: Throwable) = showError()
        })
    }

    private fun showReview(body: ProfileReview) {
        review = body
        // Tips keep their server order, a match video page always follows, and a URL page is added
        // only when the review has a url: two tips and no url give Tip, Tip, Cta(MATCH_VIDEO), and
        // null tips give only the call-to-action pages.
        val pages = body.tips.orEmpty().map { ProfileReviewPage.Tip(ProfileTip(it.section, it.title, it.text)) } +
                ProfileReviewPage.Cta(CtaType.MATCH_VIDEO) +
                listOfNotNull(body.url?.let { ProfileReviewPage.Cta(CtaType.URL) })
        mutablePageMarginRes.postValue(R.dimen.profile_review_page_peek)
        mutablePages.postValue(pages)
        mutableLoading.postValue(false)
    }

    private fun showError() {
        // The error page fills the pager, so no neighbouring page peeks in.
        mutablePageMarginRes.postValue(R.dimen.profile_review_no_peek)
        mutablePages.postValue(listOf(ProfileReviewPage.Error))
        mutableLoading.postValue(false)
    }

    fun retry() = loadReview()

    fun onTipSelected(tip: ProfileTip) {
        mutableNavigation.value = ProfileReviewNavigation.OpenEditProfile(tip.section)
    }

    fun onCtaSelected(ctaType: CtaType) {
        when (ctaType) {
            CtaType.MATCH_VIDEO -> mutableNavigation.value = ProfileReviewNavigation.OpenMatchVideo
            // Reads the kept review, so before a successful load, or when it has no url, nothing
            // navigates.
            CtaType.URL -> review?.url?.let { mutableNavigation.value = ProfileReviewNavigation.OpenUrl(it) }
        }
    }

    fun onPageSelected(position: Int) {
        mutableSelectedPage.value = position
    }
}

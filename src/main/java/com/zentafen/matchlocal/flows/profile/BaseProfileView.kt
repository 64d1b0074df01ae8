/*
 * Renders one member profile as a vertical stack of sections: a photo pager, a header with handle,
 * age, location and online state, then essays, attribute lists, secondary photos, interests and
 * "looking for" items. `bind` is the only entry point that fills everything, and it must run first
 * because the other methods read the `lateinit` `profile` and `profileType` it stores. It lays the
 * sections out in a fixed order, and a running `SectionStyle` records whether the last shown
 * section was text or something else. Each section reads that value to choose between a divider
 * and a blank space above it. After the sections, per-type visibility rules are applied and any
 * communication bar update that failed earlier is retried.
 */
package com.zentafen.matchlocal.flows.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Photo
import com.zentafen.android.networklib.model.Profile
import com.zentafen.android.networklib.display.DisplayItem
import com.zentafen.android.networklib.display.ProfileFormatter
import com.zentafen.android.networklib.display.ResponseCodes
import com.zentafen.matchlocal.flows.presence.PresenceStatus
import com.zentafen.matchlocal.flows.presence.getOnlineStatusText
import com.zentafen.matchlocal.flows.presence.getPresenceStatus
import com.zentafen.matchlocal.flows.newdiscover.model.RecommendationType
import com.zentafen.matchlocal.flows.newdiscover.model.RecommendedProfile
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.cache.AbTestFlags
import com.zentafen.matchlocal.data.session.UserSession

import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class BaseProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    companion object {
        /**
         * Log tag for every message written by this view.
         */
        private val TAG: String = BaseProfileView::class.java.simpleName
    }

    /*properties*/
    private var pendingCommunicationBarUpdate: Boolean = false
    private var photoPageListener: ViewPager.OnPageChangeListener? = null

    /**
     * Invoked only from the no-picture placeholder, which is wired up when the viewer is on their
     * own profile and it has no photos.
     */
    var profileViewCallback: ProfileViewCallback? = null

    private lateinit var profileType: BaseProfileView.Type
    private lateinit var profile: Profile

    /**
     * Handed to the photo pager adapter and to each secondary photo view. `bind` assigns it before
     * `setupPhotos` runs so that new adapters get the current callback.
     */
    var photoClickCallback: ProfileView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_base_profile_view, this, true)
    }

    // The views of view_base_profile_view, looked up by id.
    private val profilePhotosViewPager: ViewPager get() = requireViewById<ViewPager>(R.id.profilePhotosViewPager)
    private val photosViewPagerIndicator: TextView get() = requireViewById<TextView>(R.id.photosViewPagerIndicator)
    private val photoIndicatorContainer: View get() = requireViewById<View>(R.id.photoIndicatorContainer)
    private val noPictureContainer: View get() = requireViewById<View>(R.id.noPictureContainer)
    private val send_request_photo_email: View get() = requireViewById<View>(R.id.send_request_photo_email)
    private val tvRequestPicture: View get() = requireViewById<View>(R.id.tvRequestPicture)
    private val space_top: View get() = requireViewById<View>(R.id.space_top)
    private val space_bottom: View get() = requireViewById<View>(R.id.space_bottom)
    private val profile_skeleton_view: ShimmerFrameLayout get() = requireViewById<ShimmerFrameLayout>(R.id.profile_skeleton_view)
    private val missed_connection_profile_layout: View get() = requireViewById<View>(R.id.missed_connection_profile_layout)
    private val tv_handle: TextView get() = requireViewById<TextView>(R.id.tv_handle)
    private val tv_age_location: TextView get() = requireViewById<TextView>(R.id.tv_age_location)
    private val iv_online_status: OnlineStatusImageView get() = requireViewById<OnlineStatusImageView>(R.id.iv_online_status)
    private val online_status_text: TextView get() = requireViewById<TextView>(R.id.online_status_text)
    private val profile_interests_view: ProfileInterestsViewG4 get() = requireViewById<ProfileInterestsViewG4>(R.id.profile_interests_view)
    private val profile_about_me_view: ProfileSelfAttributesView get() = requireViewById<ProfileSelfAttributesView>(R.id.profile_about_me_view)
    private val profile_about_me_view_extended: ProfileSelfAttributesView get() = requireViewById<ProfileSelfAttributesView>(R.id.profile_about_me_view_extended)
    private val divider_essay_interests: View get() = requireViewById<View>(R.id.divider_essay_interests)
    private val profile_g4_add_on: View get() = requireViewById<View>(R.id.profile_g4_add_on)
    private val layout_daily_matches_badge: View get() = requireViewById<View>(R.id.layout_daily_matches_badge)
    private val more_options_container: View get() = requireViewById<View>(R.id.more_options_container)
    private val report_remove_block_layout_bottom_space: View get() = requireViewById<View>(R.id.report_remove_block_layout_bottom_space)
    private val more_like_this_section: View get() = requireViewById<View>(R.id.more_like_this_section)
    private val recommendedContainer: View get() = requireViewById<View>(R.id.recommendedContainer)
    private val whatIfContainer: View get() = requireViewById<View>(R.id.whatIfContainer)
    private val whatIfText: TextView get() = requireViewById<TextView>(R.id.whatIfText)
    private val space_above_first_mini_essay: View get() = requireViewById<View>(R.id.space_above_first_mini_essay)
    private val mini_essay_view_one: MiniEssayView get() = requireViewById<MiniEssayView>(R.id.mini_essay_view_one)
    private val mini_essay_view_two: MiniEssayView get() = requireViewById<MiniEssayView>(R.id.mini_essay_view_two)
    private val mini_essay_view_three: MiniEssayView get() = requireViewById<MiniEssayView>(R.id.mini_essay_view_three)
    private val mini_essay_view_four: MiniEssayView get() = requireViewById<MiniEssayView>(R.id.mini_essay_view_four)
    private val full_essay_view: FullEssayView get() = requireViewById<FullEssayView>(R.id.full_essay_view)
    private val divider_top_attributes_essay: View get() = requireViewById<View>(R.id.divider_top_attributes_essay)
    private val divider_essay_essay: View get() = requireViewById<View>(R.id.divider_essay_essay)
    private val divider_about_me_essay: View get() = requireViewById<View>(R.id.divider_about_me_essay)
    private val remainingMiniEssaysRecyclerView: RecyclerView get() = requireViewById<RecyclerView>(R.id.remainingMiniEssaysRecyclerView)
    private val profile_secondary_photo_one: ProfileImageView get() = requireViewById<ProfileImageView>(R.id.profile_secondary_photo_one)
    private val profile_secondary_photo_two: ProfileImageView get() = requireViewById<ProfileImageView>(R.id.profile_secondary_photo_two)
    private val profile_secondary_photo_three: ProfileImageView get() = requireViewById<ProfileImageView>(R.id.profile_secondary_photo_three)
    private val space_above_secondary_photo_two: View get() = requireViewById<View>(R.id.space_above_secondary_photo_two)
    private val space_above_secondary_photo_three: View get() = requireViewById<View>(R.id.space_above_secondary_photo_three)
    private val connection_celebration_view: ConnectionCelebrationView get() = requireViewById<ConnectionCelebrationView>(R.id.connection_celebration_view)
    private val communication_bar_view: CommunicationBarView get() = requireViewById<CommunicationBarView>(R.id.communication_bar_view)
    private val profilePhotoSparklesAnimationView: LottieAnimationView get() = requireViewById<LottieAnimationView>(R.id.profilePhotoSparklesAnimationView)
    private val pb_match: ProgressBar get() = requireViewById<ProgressBar>(R.id.pb_match)
    private val tv_match_score: TextView get() = requireViewById<TextView>(R.id.tv_match_score)
    private val profile_about_my_date_view: ProfileAboutMyDateView get() = requireViewById<ProfileAboutMyDateView>(R.id.profile_about_my_date_view)

    /**
     * Lets the host react when the empty-photo placeholder on the user's own profile is tapped.
     */
    interface ProfileViewCallback {
        fun onNoProfileImageClicked()
    }

    /**
     * `Text` marks essay or attribute sections and `Other` marks photos or the missed connection
     * block. Two text sections in a row get a divider between them, while a text section after an
     * `Other` one does not.
     */
    enum class SectionStyle {
        Text, Other
    }

    /**
     * Decides which extra views `applyProfileTypeVisibility` shows or hides. `MY_PROFILE` also
     * changes the empty-photo layout and which interest items are built.
     */
    enum class Type {
        PROFILE, DAILY_MATCH, MY_PROFILE, DISCOVER, LIKES
    }

    /**
     * A null profile only logs an error and returns, leaving the previous binding on screen. When
     * `showSkeleton` is true, only photos, header, match score and the communication bar or
     * celebration are set, and the method then stops before any section or type rule.
     */
    fun bind(
        profileType: BaseProfileView.Type,
        profile: Profile?,
        fragmentManager: FragmentManager,
        isRff: Boolean,
        showDailyBadge: Boolean = false,
        showSkeleton: Boolean = false,
        photoCallback: ProfileView? = null,
        recommendedItem: RecommendedProfile? = null,
        updateCommunicationBar: Boolean
    ) {

        if (profile == null) {
            AppLogger.error(TAG, "Profile is null, unable to set up profile view.")
            return
        }
        this.profile = profile
        this.profileType = profileType
        // Without a callback of the host, a tap is posted for the screen showing the profile.
        this.photoClickCallback = photoCallback ?: object : ProfileView {
            override fun onPhotoClicked(photo: Photo) {
                EventBus.getDefault().post(PhotoTappedEvent(photo.photoImageId, photo.photoUrl))
            }
        }

        // Starts as `Text` so that a first text section, with nothing above it but the header, is
        // treated like one following text.
        var sectionStyle: SectionStyle = SectionStyle.Text

        val photos = profile.photos
        setupPhotos(photos, showSkeleton)

        updateHeader()

        profile.matchScore?.let {
            updateMatchScore()
        }

        profile.connectionsHistoryStatus?.let {
            if (it.isSparkling) {
                // Runs only when the connection history reports sparkling. This call is the only
                // use of the sparkles view here.
                profilePhotoSparklesAnimationView.playAnimation()
            }
        }

        // Under the likes test, the communication bar replaces the connection celebration, and it
        // is refreshed only when the caller asks for it.
        if (AbTestFlags.isLikesTest()) {
            if (updateCommunicationBar) {
                updateCommunicationBarUI()
            }
        } else {
            updateConnectionCelebration()
        }

        if (showSkeleton) {
            profile_skeleton_view.visibility = View.VISIBLE
            profile_skeleton_view.startShimmer()
            // The early return skips `applyProfileTypeVisibility` and the pending retry, so both
            // wait until a later non-skeleton bind.
            return
        } else {
            profile_skeleton_view.visibility = View.GONE
            profile_skeleton_view.stopShimmer()
        }

        sectionStyle = SectionStyle.Text

        // `onSectionShown` is called with each visible section's label in display order, starting
        // with the header.
        onSectionShown(this, "Age Name Location")

        // Missed Connection Layout
        var showSpace = true
        // This reads the visibility the missed connection layout already has at this point. For
        // `MY_PROFILE` it is hidden only later, in `applyProfileTypeVisibility`. `showSpace` stays
        // true while nothing but the header has been shown.
        if (missed_connection_profile_layout.visibility == View.VISIBLE) {
            sectionStyle = SectionStyle.Other
            showSpace = false
        }

        // One `EssayData` instance is shared by every essay slot below, so the order of the
        // `bindMiniEssay` calls decides which essay fills which view.
        val essays = EssayData(profile, context)

        // Mini Essay 1
        if (bindMiniEssay(essays, mini_essay_view_one)) {
            // The space above the first mini essay appears only when it follows the missed
            // connection block.
            space_above_first_mini_essay.visibility = View.GONE
            if (sectionStyle == SectionStyle.Other) {
                space_above_first_mini_essay.visibility = View.VISIBLE
            }
            sectionStyle = SectionStyle.Text
            showSpace = false
            onSectionShown(this, "Mini-Essay #1")
        }

        // Top Attributes
        val displayItems: ArrayList<DisplayItem> = ProfileFormatter.buildDetailItems(profile, ResponseCodes.answersByQuestion(context), context)
        val hasTopAttributes:Boolean = displayItems.size > 0
        // With more than seven items the list is split: 10 items give the first five to the top
        // view and items 5 to 9 to the extended view. With 6 or 7 items all of them stay in the
        // top view.
        val hasExtendedAttributes: Boolean = displayItems.size > 7
        bindTopAttributes(hasExtendedAttributes, displayItems)
        if (hasTopAttributes) {
            profile_about_me_view.setDividerVisible(true)
            // No divider when attributes follow a non-text block, or follow the header directly
            // because no missed connection or first mini essay was shown.
            if (sectionStyle == SectionStyle.Other || showSpace) {
                profile_about_me_view.setDividerVisible(false)
            }
            sectionStyle = SectionStyle.Text
            onSectionShown(this, "Top Attributes")
        }

        // Secondary Photo 1
        if (bindSecondaryPhoto(photos, 2, profile_secondary_photo_one)) {
            sectionStyle = SectionStyle.Other
            onSectionShown(this, "Secondary Photo #1")
        }

        // When the full essay is empty, `bindFullEssay` fills `mini_essay_view_two` instead. The
        // visibility checks below cover whichever of the two was shown.
        bindFullEssay(essays)

        val fullEssayIsVisible = (full_essay_view.visibility == View.VISIBLE)
        val miniEssay2IsVisible = (mini_essay_view_two.visibility == View.VISIBLE)
        val noEssaysVisible = !(fullEssayIsVisible || miniEssay2IsVisible)
        if (!noEssaysVisible) {
            // The divider between attributes and an essay shows only when the previous section was
            // text.
            divider_top_attributes_essay.visibility = View.GONE
            if (sectionStyle == SectionStyle.Text) {
                divider_top_attributes_essay.visibility = View.VISIBLE
            }
            sectionStyle = SectionStyle.Text
            if (fullEssayIsVisible) {
                onSectionShown(this, "Full Essay")
            } else {
                onSectionShown(this, "Mini-Essay #2")
            }
        }

        // Secondary Photo 2
        space_above_secondary_photo_two.visibility = View.GONE
        // A blank space, rather than a divider, separates two consecutive photo-like sections. The
        // same rule applies to the third secondary photo.
        if (bindSecondaryPhoto(photos, 3, profile_secondary_photo_two)) {
            if (sectionStyle == SectionStyle.Other) {
                space_above_secondary_photo_two.visibility = View.VISIBLE
            }
            sectionStyle = SectionStyle.Other
            onSectionShown(this, "Secondary Photo #2")
        }

        // Mini Essay 3
        if (bindMiniEssay(essays, mini_essay_view_three)) {
            divider_essay_essay.visibility = View.GONE
            if (sectionStyle == SectionStyle.Text) {
                divider_essay_essay.visibility = View.VISIBLE
            }
            sectionStyle = SectionStyle.Text
            onSectionShown(this, "Mini-Essay #3")
        }

        // Secondary Photo 3
        space_above_secondary_photo_three.visibility = View.GONE
        if (bindSecondaryPhoto(photos, 4, profile_secondary_photo_three)) {
            if (sectionStyle == SectionStyle.Other) {
                space_above_secondary_photo_three.visibility = View.VISIBLE
            }
            sectionStyle = SectionStyle.Other
            onSectionShown(this, "Secondary Photo #3")
        }

        // Interests
        if (updateInterests(fragmentManager, isRff)) {
            divider_essay_interests.visibility = View.GONE
            if (sectionStyle == SectionStyle.Text) {
                divider_essay_interests.visibility = View.VISIBLE
            }
            sectionStyle = SectionStyle.Text
            onSectionShown(this, "Interests")
        }

        // Extended Attributes
        if (hasExtendedAttributes) {
            // Bind additional attributes to extended attributes view.
            bindExtendedAttributes(displayItems)
            profile_about_me_view_extended.setDividerVisible(true)
            if (sectionStyle == SectionStyle.Other) {
                profile_about_me_view_extended.setDividerVisible(false)
            }
            sectionStyle = SectionStyle.Text
            onSectionShown(this, "Bottom Attributes")
        } else {
            // With seven or fewer items, the extended view stays hidden.
            profile_about_me_view_extended.visibility = View.GONE
        }

        // Mini Essay 4
        if (bindMiniEssay(essays, mini_essay_view_four)) {
            divider_about_me_essay.visibility = View.GONE
            if (sectionStyle == SectionStyle.Text) {
                divider_about_me_essay.visibility = View.VISIBLE
            }
            sectionStyle = SectionStyle.Text
            onSectionShown(this, "Mini-Essay #4")
        }

        // Seeking
        if (updateLookingFor()) {
            sectionStyle = SectionStyle.Text
            onSectionShown(this, "Looking For")
        }

        // Remaining Mini Essays
        if (bindRemainingMiniEssays(essays)) {
            sectionStyle = SectionStyle.Text
            onSectionShown(this, "Remaining Mini-Essays")
        }


        // This runs after every section has been bound, so it can override visibility set above,
        // for example forcing the interests view visible.
        applyProfileTypeVisibility(profileType, showDailyBadge, recommendedItem)

        // The flag is set only when `updateCommunicationBarUI` threw, so the bar is retried once
        // with the newly bound profile.
        if (pendingCommunicationBarUpdate) {
            AppLogger.debug(TAG, "update -> updateCommunicationBarUI")
            updateCommunicationBarUI()
            pendingCommunicationBarUpdate = false
        }
    }

    private fun updateMatchScore() {
        // For a percentage of 82, the bar's progress becomes 82 and the label is built from the
        // `rating_percentage` resource with 82.
        val percent = profile.matchScore.percentage
        val progressBar = pb_match
        progressBar.progress = percent

        val text = tv_match_score
        text.text = context.getString(R.string.rating_percentage, percent)
    }

    private fun updateConnectionCelebration() {
        // A celebration is shown only when the account flag is set and the profile's connection
        // history yields a non-null celebration.
        if (shouldShowConnectionCelebration(profile)) {
            connection_celebration_view.visibility = View.VISIBLE
            connection_celebration_view.setProfile(profile)
        } else {
            connection_celebration_view.visibility = View.GONE
        }
    }

    /**
     * This is public and can run before any `bind`. Reading the unset `lateinit` profile then
     * throws, the catch hides the bar, and the next full bind retries it.
     */
    fun updateCommunicationBarUI() {
        try {
            if (hasConnectionHistory(profile)) {
                communication_bar_view.visibility = View.VISIBLE
                communication_bar_view.setProfile(profile)
            } else {
                communication_bar_view.visibility = View.GONE
            }
        } catch (e: Exception) {
            AppLogger.debug(TAG, "updateCommunicationBarUI failed ${e.message}")
            communication_bar_view.visibility = View.GONE
            // Consumed and cleared at the end of the next `bind` that gets past the skeleton
            // check.
            pendingCommunicationBarUpdate = true
        }
    }

    private fun hasConnectionHistory(profile: Profile): Boolean {
        // The bar depends only on a non-null celebration, with no account flag check, unlike
        // `shouldShowConnectionCelebration`.
        return profile?.connectionsHistoryStatus?.celebration() != null
    }

    private fun shouldShowConnectionCelebration(profile: Profile): Boolean {
        if (!UserSession.isUserFlagged()) {
            return false
        }
        return profile?.connectionsHistoryStatus?.celebration() != null
    }

    private fun updateInterests(fragmentManager: FragmentManager, isRff: Boolean): Boolean {
        // The builder is told whether this is the user's own profile, which can change which items
        // are produced.
        val interestItems = ProfileFormatter.buildInterestItems(context, profile, profileType === Type.MY_PROFILE)
        val hasInterests = !interestItems.isEmpty()
        profile_interests_view.bind(context, fragmentManager, profile, profileType, interestItems)
        profile_interests_view.setIsRff(isRff)
        profile_interests_view.visibility = if (hasInterests) View.VISIBLE else View.GONE
        return hasInterests
    }

    private fun updateLookingFor(): Boolean {
        // Items are built only from the profile. The view is bound only when that list is
        // non-empty.
        val displayItems = ProfileFormatter.buildSeekingItems(profile, context)
        val hasSeeking = !displayItems.isEmpty()
        if (hasSeeking) {
            profile_about_my_date_view.visibility = View.VISIBLE
            profile_about_my_date_view.bind(context, profile, profileType, displayItems)
        } else {
            profile_about_my_date_view.visibility = View.GONE
        }
        return hasSeeking
    }

    private fun setupPhotos(photos: ArrayList<Photo>?, showSkeleton: Boolean) {
        val hasPhotos = photos?.isNotEmpty() ?: false
        if (hasPhotos) {
            // The adapter receives `showSkeleton`. The page listener is replaced on every call and
            // updates the "current/total" label whenever a page is selected.
            profilePhotosViewPager.adapter = ProfilePhotoAdapter(context, photos!!, showSkeleton, photoClickCallback)
            photoPageListener?.let { profilePhotosViewPager.removeOnPageChangeListener(it) }
            val listener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // nothing
                }

                override fun onPageSelected(position: Int) {
                    photosViewPagerIndicator.text =
                        String.format(
                            "%d/%d",
                            profilePhotosViewPager.currentItem + 1,
                            photos?.size
                        )
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // nothing
                }
            }
            photoPageListener = listener
            profilePhotosViewPager.addOnPageChangeListener(listener)
            // The indicator is hidden during the skeleton state. Its initial text is set here
            // because the listener fires only on page changes, so for 5 photos on the first page
            // it reads "1/5".
            photoIndicatorContainer.visibility = if (showSkeleton) View.GONE else View.VISIBLE
            noPictureContainer.visibility = View.GONE
            photosViewPagerIndicator.text = String.format(
                "%d/%d",
                profilePhotosViewPager.currentItem + 1,
                photos?.size
            )
        } else {
            photoIndicatorContainer.visibility = View.GONE
            // With no photos, the pager still gets one placeholder page with a null URL and
            // `PLACEHOLDER` type, and skeleton is always off for it.
            val uploadPlaceholder = Photo()
            uploadPlaceholder.setUrl(null)
            uploadPlaceholder.setType(Photo.PLACEHOLDER)
            val photo = listOf<Photo>(uploadPlaceholder)
            profilePhotosViewPager.adapter = ProfilePhotoAdapter(context, photo, false, photoClickCallback)
            // Only the user's own profile shows the tappable no-picture container, with both
            // request-photo prompts hidden. For other types, the container keeps whatever
            // visibility it had.
            if (profileType === BaseProfileView.Type.MY_PROFILE) {
                noPictureContainer.visibility = View.VISIBLE
                send_request_photo_email.visibility = View.GONE
                tvRequestPicture.visibility = View.GONE
                noPictureContainer.setOnClickListener {
                    profileViewCallback?.onNoProfileImageClicked()
                }

                run {
                    val params = space_top.layoutParams as LinearLayout.LayoutParams
                    // Both spacers get equal weight, which places the container's content midway
                    // in the linear layout.
                    params.weight = 0.5f
                    space_top.layoutParams = params
                }
                run {
                    val params = space_bottom.layoutParams as LinearLayout.LayoutParams
                    params.weight = 0.5f
                    space_bottom.layoutParams = params
                }
            }
        }
    }

    /**
     * Returns whether a photo was found, so the caller can update `SectionStyle`. A missing photo
     * hides the slot.
     */
    private fun bindSecondaryPhoto(photos: ArrayList<Photo>?, viewPosition: Int, imageView: ProfileImageView): Boolean {
        val photo = findPhotoAt(photos, viewPosition)
        if (photo == null) {
            imageView.visibility = View.GONE
            return false
        } else {
            imageView.bind(photo, photoClickCallback)
            imageView.visibility = View.VISIBLE
            return true
        }
    }

    private fun bindExtendedAttributes(displayItems: ArrayList<DisplayItem>) {
        // Takes everything from index 5 to the end. This is only called when there are more than
        // seven items, so at least three land here.
        val extendedItems = ArrayList<DisplayItem>(displayItems.subList(5, displayItems.size))
        profile_about_me_view_extended.bind(context, profile, extendedItems)
        profile_about_me_view_extended.visibility = View.VISIBLE
    }

    private fun bindTopAttributes(hasExtendedAttributes: Boolean, displayItems: ArrayList<DisplayItem>) {
        var aboutMeItems = displayItems
        if (hasExtendedAttributes) {
            // Only the first five items are kept in the top view when the list will be split.
            // Otherwise the whole list, even an empty one, is bound.
            aboutMeItems = ArrayList<DisplayItem>(displayItems.subList(0, 5))
        }
        profile_about_me_view.bind(context, profile, aboutMeItems)
    }

    private fun updateHeader() {
        // An empty or missing handle leaves the text view as it was rather than clearing it.
        val handle = profile.userSummary?.handle ?: ""
        if (handle.isNotEmpty()) {
            tv_handle.text = handle
        }

        // Age, location and online status are updated only when both the user summary and the
        // location exist. For age 34 the text reads "34 • " followed by the location's string
        // form.
        if (profile.userSummary != null && profile.location != null) {
            tv_age_location.text = String.format(
                "%d \u2022 %s",
                profile.userSummary.age?.years,
                profile.location
            )
            updateOnlineStatus(getPresenceStatus(profile.userSummary))
        }
    }

    /**
     * Public, so presence can be refreshed without a full bind, but `profile` must already be set.
     * The indicator is hidden for `OFFLINE` and whenever the profile's user id equals the
     * signed-in user's id.
     */
    fun updateOnlineStatus(onlineStatus: PresenceStatus) {
        // The online indicator is not shown for offline users or on the user's own profile
        if (onlineStatus != PresenceStatus.OFFLINE && profile.userSummary.userId != UserSession.getUserId()) {
            iv_online_status.setOnlineStatus(onlineStatus)
            online_status_text.text = getOnlineStatusText(
                onlineStatus,
                profile?.userSummary?.lastActiveDate,
                profile?.userSummary?.presenceText
            )
            iv_online_status.visibility = View.VISIBLE
            online_status_text.visibility = View.VISIBLE
            return
        }
        iv_online_status.visibility = View.GONE
        online_status_text.visibility = View.GONE
    }

    /**
     * Returns the first photo whose `position` equals `viewNumber`, or null for a null list or no
     * match.
     */
    private fun findPhotoAt(photos: List<Photo>?, viewNumber: Int): Photo? {
        if (photos != null) {
            for (photo in photos) {
                if (photo.position == viewNumber)
                    return photo
            }
        }
        return null
    }

    /**
     * Shows the view only when `nextMiniEssay` returns an essay. The boolean lets `bind` know
     * whether a section was added.
     */
    private fun bindMiniEssay(data: EssayData, view: MiniEssayView): Boolean {
        val essay = data.nextMiniEssay()
        if (essay == null) {
            view.visibility = View.GONE
            return false
        } else {
            view.bind(essay.title, essay.text, essay.id)
            view.visibility = View.VISIBLE
            return true
        }
    }

    private fun bindFullEssay(data: EssayData) {
        // A missing full essay and an empty text are handled the same way. Both fall back to a
        // mini essay and track the null-essay analytics event.
        val content = data.fullEssay()?.text.orEmpty()

        if (content.isNotEmpty()) {
            full_essay_view.bind(profile, profileType, content)
            full_essay_view.visibility = View.VISIBLE
        } else {
            full_essay_view.visibility = View.GONE
            bindMiniEssay(data, mini_essay_view_two)
            AnalyticsTracker2.trackInformation("_Profile_NULLESSAY_viewed")
        }
    }

    private fun bindRemainingMiniEssays(data: EssayData): Boolean {
        // Whatever `remainingMiniEssays` returns goes into a list. An empty result hides the list
        // and reports no section.
        val remainingEssays = data.remainingMiniEssays()
        if (remainingEssays.isEmpty()) {
            remainingMiniEssaysRecyclerView.visibility = View.GONE
            return false
        }

        // A new layout manager and a new adapter are created on every bind that has remaining
        // essays.
        val layoutManager = LinearLayoutManager(context)
        layoutManager.setAutoMeasureEnabled(true)
        remainingMiniEssaysRecyclerView.layoutManager = layoutManager
        remainingMiniEssaysRecyclerView.visibility = View.VISIBLE
        remainingMiniEssaysRecyclerView.adapter = MiniEssayAdapter(remainingEssays)
        return true
    }

    private fun applyProfileTypeVisibility(
        profileType: BaseProfileView.Type,
        showDailyBadge: Boolean,
        recommendedItem: RecommendedProfile?
    ) {
        // Each branch sets only the views it names. Views it does not touch keep the visibility
        // they had, and `LIKES` changes nothing.
        when (profileType) {
            BaseProfileView.Type.PROFILE -> {
                profile_g4_add_on.visibility = View.VISIBLE
            }

            BaseProfileView.Type.DAILY_MATCH -> {
                // Forces interests visible even when `updateInterests` hid the view for having no
                // items.
                profile_interests_view.visibility = View.VISIBLE
                layout_daily_matches_badge.visibility = if (showDailyBadge) View.VISIBLE else View.GONE
                more_options_container.visibility = View.VISIBLE
            }

            BaseProfileView.Type.MY_PROFILE -> {
                // The user's own profile hides the celebration, missed connection, add-on, bottom
                // spacer and "more like this" views.
                connection_celebration_view.visibility = View.GONE
                missed_connection_profile_layout.visibility = View.GONE
                profile_g4_add_on.visibility = View.GONE
                report_remove_block_layout_bottom_space.visibility = View.GONE
                more_like_this_section.visibility = View.GONE
            }

            BaseProfileView.Type.DISCOVER -> {
                profile_interests_view.visibility = View.VISIBLE
                more_options_container.visibility = View.VISIBLE

                if (recommendedItem != null) {
                    // A "just for you" recommendation shows the daily badge and the recommended
                    // container.
                    if (recommendedItem.type == RecommendationType.JustForYou.value) {
                        layout_daily_matches_badge.visibility = View.VISIBLE
                        recommendedContainer.visibility = View.VISIBLE
                    }
                    // Every type other than JustForYou, MatchPicks and Unknown may show the "what
                    // if" text, but only when it is non-empty.
                    if (recommendedItem.type != RecommendationType.JustForYou.value &&
                        recommendedItem.type != RecommendationType.MatchPicks.value &&
                        recommendedItem.type != RecommendationType.Unknown.value ) {
                        if (!recommendedItem.whatIf.isNullOrEmpty()) {
                            whatIfContainer.visibility = View.VISIBLE
                            whatIfText.text = recommendedItem.whatIf
                        }
                    }
                }
            }

            else -> {
                // no-op
            }
        }
    }

}

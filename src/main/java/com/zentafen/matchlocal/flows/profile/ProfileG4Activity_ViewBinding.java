/*
 * Binds ProfileG4Activity's view fields to views found by id under a source view, and sends clicks
 * on four floating buttons to the activity's handlers, following the ButterKnife Unbinder pattern.
 * The constructor does every lookup and sets up every listener in one pass. unbind undoes this: it
 * nulls each field the constructor set and detaches the four click listeners. The binding holds
 * the activity only from construction until unbind, and unbind can succeed only once.
 */
package com.zentafen.matchlocal.flows.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.profile.addon.ProfileG4AddOnView;
import com.zentafen.matchlocal.widget.ProfileToolbar;

public class ProfileG4Activity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. The constructor sets it and unbind clears it; unbind's null check on
     * this field is how a second call is detected.
     */
    private ProfileG4Activity target;
    /**
     * Plain View references to the four clickable buttons. They are kept apart from the activity's
     * typed fields so unbind can still remove the click listeners after it has nulled those
     * fields.
     */
    private View likeFab;
    private View emailFab;
    private View superLikeFab;
    private View freeMessageFab;

    /**
     * Looks up every view in source by resource id. findRequiredView and findRequiredViewAsType
     * throw if an id is absent or the view is not of the requested class, and the quoted string
     * names the field in the error message. The source view must therefore contain every id used
     * here.
     */
    public ProfileG4Activity_ViewBinding(final ProfileG4Activity target, View source) {
        this.target = target;

        // A field with no click handler is bound in a single step; the class argument must match
        // the inflated view's class or be one of its supertypes.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.photosViewPagerIndicator, "field 'mIndicator'", TextView.class);
        target.mHeaderHandleTextView = Utils.findRequiredViewAsType(source, R.id.profileHandleText, "field 'mHeaderHandleTextView'", TextView.class);
        target.mProfileHeaderThumbnail = Utils.findRequiredViewAsType(source, R.id.profileHeaderThumbnail, "field 'mProfileHeaderThumbnail'", ImageView.class);
        target.mProfileAboutMeView = Utils.findRequiredViewAsType(source, R.id.profile_about_me_view, "field 'mProfileAboutMeView'", ProfileSelfAttributesView.class);
        target.mProfileAboutMeViewExtended = Utils.findRequiredViewAsType(source, R.id.profile_about_me_view_extended, "field 'mProfileAboutMeViewExtended'", ProfileSelfAttributesView.class);
        target.mProfileInterestsView = Utils.findRequiredViewAsType(source, R.id.profile_interests_view, "field 'mProfileInterestsView'", ProfileInterestsViewG4.class);
        target.mProfileAboutMyDateView = Utils.findRequiredViewAsType(source, R.id.profile_about_my_date_view, "field 'mProfileAboutMyDateView'", ProfileAboutMyDateView.class);
        // view is reused for each clickable button. It is found once as a plain View, cast to
        // FloatingActionButton for the typed field, and kept uncast both for the listener and for
        // unbind.
        View view;
        view = Utils.findRequiredView(source, R.id.fabLikeOrClose, "field 'mLikeFAB' and method 'onFabLikeOrCloseClicked'");
        target.mLikeFAB = Utils.castView(view, R.id.fabLikeOrClose, "field 'mLikeFAB'", FloatingActionButton.class);
        likeFab = view;
        // DebouncingOnClickListener calls doClick only while debounced clicks are enabled, then
        // disables them until a re-enable posted to the main thread has run. A rapid double tap on
        // any of these buttons therefore fires a handler once.
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabLikeOrCloseClicked(p0);
            }
        });
        target.mFabLikeAnimationView = Utils.findRequiredViewAsType(source, R.id.fab_like_animation_view, "field 'mFabLikeAnimationView'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.fabEmail, "field 'mEmailFAB' and method 'onEmailBtnClicked'");
        target.mEmailFAB = Utils.castView(view, R.id.fabEmail, "field 'mEmailFAB'", FloatingActionButton.class);
        emailFab = view;
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onEmailBtnClicked takes no argument, so the clicked view is dropped here; the
                // other three handlers receive it.
                target.onEmailBtnClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fabSuperLike, "field 'superLikeFAB' and method 'onFabSuperLikeClicked'");
        target.superLikeFAB = Utils.castView(view, R.id.fabSuperLike, "field 'superLikeFAB'", FloatingActionButton.class);
        superLikeFab = view;
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabSuperLikeClicked(p0);
            }
        });
        // This field, mMissedConnectionCardLayout and profilePhotoPendingLayout are bound as plain
        // View with no class check, so any view type under those ids is accepted.
        target.mReportRemoveBlockLayoutBottomSpace = Utils.findRequiredView(source, R.id.report_remove_block_layout_bottom_space, "field 'mReportRemoveBlockLayoutBottomSpace'");
        target.mProfileHeaderMoreLikeThisTitle = Utils.findRequiredViewAsType(source, R.id.profile_header_more_like_this_title, "field 'mProfileHeaderMoreLikeThisTitle'", TextView.class);
        target.mMoreLikeThisSection = Utils.findRequiredViewAsType(source, R.id.more_like_this_section, "field 'mMoreLikeThisSection'", LinearLayout.class);
        target.mMoreLikeThisTitle = Utils.findRequiredViewAsType(source, R.id.more_like_this_title, "field 'mMoreLikeThisTitle'", TextView.class);
        target.mMoreLikeThisRecyclerView = Utils.findRequiredViewAsType(source, R.id.more_like_this_recyclerView, "field 'mMoreLikeThisRecyclerView'", RecyclerView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ProfileToolbar.class);
        target.mPhotoIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.photoIndicatorContainer, "field 'mPhotoIndicatorContainer'", ViewGroup.class);
        // Only fabLikeOrClose, fabEmail, fabSuperLike and fabFreeMessage get click handlers here.
        // The close-the-loop buttons and the dummy super-like buttons are bound as fields only and
        // receive no listener from this class.
        target.mFabCloseTheLoopNo = Utils.findRequiredViewAsType(source, R.id.fabCloseTheLoopNo, "field 'mFabCloseTheLoopNo'", FloatingActionButton.class);
        target.mFabCloseTheLoopYes = Utils.findRequiredViewAsType(source, R.id.fabCloseTheLoopYes, "field 'mFabCloseTheLoopYes'", FloatingActionButton.class);
        target.mCloseTheLoopTextLayout = Utils.findRequiredViewAsType(source, R.id.closeTheLoopTextLayout, "field 'mCloseTheLoopTextLayout'", LinearLayout.class);
        target.mCloseTheLoopTextView = Utils.findRequiredViewAsType(source, R.id.closeTheLoopTextView, "field 'mCloseTheLoopTextView'", TextView.class);
        target.mMissedConnectionCardLayout = Utils.findRequiredView(source, R.id.missed_connection_profile_layout, "field 'mMissedConnectionCardLayout'");
        target.mMapImageView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapImageView'", ImageView.class);
        target.mHowManyTimePathCrossed = Utils.findRequiredViewAsType(source, R.id.how_many_time_crossed, "field 'mHowManyTimePathCrossed'", TextView.class);
        target.mKnownLocation = Utils.findRequiredViewAsType(source, R.id.address, "field 'mKnownLocation'", TextView.class);
        target.mProfileG4AddOnView = Utils.findRequiredViewAsType(source, R.id.profile_g4_add_on, "field 'mProfileG4AddOnView'", ProfileG4AddOnView.class);
        target.profilePhotosViewPager = Utils.findRequiredViewAsType(source, R.id.profilePhotosViewPager, "field 'profilePhotosViewPager'", ViewPager.class);
        target.profilePhotoPendingLayout = Utils.findRequiredView(source, R.id.profile_photo_item_pending_layout, "field 'profilePhotoPendingLayout'");
        target.profilePhotoSparklesAnimation = Utils.findRequiredViewAsType(source, R.id.profilePhotoSparklesAnimationView, "field 'profilePhotoSparklesAnimation'", LottieAnimationView.class);
        target.baseProfileView = Utils.findRequiredViewAsType(source, R.id.default_profile_view, "field 'baseProfileView'", BaseProfileView.class);
        target.remainingMiniEssaysRecyclerView = Utils.findRequiredViewAsType(source, R.id.remainingMiniEssaysRecyclerView, "field 'remainingMiniEssaysRecyclerView'", RecyclerView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
        target.onlineStatusText = Utils.findRequiredViewAsType(source, R.id.online_status_text, "field 'onlineStatusText'", TextView.class);
        target.superLikeCountTextView = Utils.findRequiredViewAsType(source, R.id.superLikeCountTextView, "field 'superLikeCountTextView'", TextView.class);
        target.superLikeFABShimmerContainer = Utils.findRequiredViewAsType(source, R.id.superLikeFabShimmer, "field 'superLikeFABShimmerContainer'", ShimmerFrameLayout.class);
        target.dummyBackgroundSuperLikeFab = Utils.findRequiredViewAsType(source, R.id.dummyBackgroundSuperLikeFab, "field 'dummyBackgroundSuperLikeFab'", FloatingActionButton.class);
        target.dummyShadowSuperLikeFab = Utils.findRequiredViewAsType(source, R.id.dummyShadowSuperLikeFab, "field 'dummyShadowSuperLikeFab'", FloatingActionButton.class);
        // Same find, cast and keep sequence as the other three clickable buttons, so
        // freeMessageFab is available to unbind.
        view = Utils.findRequiredView(source, R.id.fabFreeMessage, "field 'fabFreeMessage' and method 'onFabFreeMessageClicked'");
        target.fabFreeMessage = Utils.castView(view, R.id.fabFreeMessage, "field 'fabFreeMessage'", FloatingActionButton.class);
        freeMessageFab = view;
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabFreeMessageClicked(p0);
            }
        });
        target.freeTestTextView = Utils.findRequiredViewAsType(source, R.id.freeTestTextView, "field 'freeTestTextView'", TextView.class);
        target.freeTestArrowImageView = Utils.findRequiredViewAsType(source, R.id.freeTestArrowImageView, "field 'freeTestArrowImageView'", ImageView.class);
        target.freeMessageTooltipContainer = Utils.findRequiredViewAsType(source, R.id.freeMessageTooltipContainer, "field 'freeMessageTooltipContainer'", ConstraintLayout.class);
    }

    /**
     * Copies target to a local and clears the field before touching any views. A second call then
     * finds null and throws IllegalStateException instead of nulling fields twice.
     */
    @Override
    public void unbind() {
        ProfileG4Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field lets the activity drop its view references once unbound. Any
        // activity code that reads these fields afterwards gets null.
        target.mIndicator = null;
        target.mHeaderHandleTextView = null;
        target.mProfileHeaderThumbnail = null;
        target.mProfileAboutMeView = null;
        target.mProfileAboutMeViewExtended = null;
        target.mProfileInterestsView = null;
        target.mProfileAboutMyDateView = null;
        target.mLikeFAB = null;
        target.mFabLikeAnimationView = null;
        target.mEmailFAB = null;
        target.superLikeFAB = null;
        target.mReportRemoveBlockLayoutBottomSpace = null;
        target.mProfileHeaderMoreLikeThisTitle = null;
        target.mMoreLikeThisSection = null;
        target.mMoreLikeThisTitle = null;
        target.mMoreLikeThisRecyclerView = null;
        target.mToolbar = null;
        target.mPhotoIndicatorContainer = null;
        target.mFabCloseTheLoopNo = null;
        target.mFabCloseTheLoopYes = null;
        target.mCloseTheLoopTextLayout = null;
        target.mCloseTheLoopTextView = null;
        target.mMissedConnectionCardLayout = null;
        target.mMapImageView = null;
        target.mHowManyTimePathCrossed = null;
        target.mKnownLocation = null;
        target.mProfileG4AddOnView = null;
        target.profilePhotosViewPager = null;
        target.profilePhotoPendingLayout = null;
        target.profilePhotoSparklesAnimation = null;
        target.baseProfileView = null;
        target.remainingMiniEssaysRecyclerView = null;
        target.nestedScrollView = null;
        target.onlineStatusText = null;
        target.superLikeCountTextView = null;
        target.superLikeFABShimmerContainer = null;
        target.dummyBackgroundSuperLikeFab = null;
        target.dummyShadowSuperLikeFab = null;
        target.fabFreeMessage = null;
        target.freeTestTextView = null;
        target.freeTestArrowImageView = null;
        target.freeMessageTooltipContainer = null;

        // Listeners are removed through the kept plain views because the typed fields were nulled
        // just above. Clearing each listener also drops the anonymous listener's reference to the
        // old target.
        likeFab.setOnClickListener(null);
        likeFab = null;
        emailFab.setOnClickListener(null);
        emailFab = null;
        superLikeFab.setOnClickListener(null);
        superLikeFab = null;
        freeMessageFab.setOnClickListener(null);
        freeMessageFab = null;
    }
}

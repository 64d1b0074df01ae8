/*
 * Wires a ProfileActivity to the views of an inflated profile layout and later releases them. The
 * constructor looks up each view by id in the given source view and stores it in the activity's
 * fields. It attaches debounced click listeners that forward taps on two floating buttons and a
 * request-photo view to activity methods. It keeps its own references to those three clickable
 * views so that unbind() can detach their listeners. unbind() must run once, after the
 * constructor; a second call throws.
 */
package com.zentafen.matchlocal.flows.profile;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.profile.addon.ProfileAddOnView;
import com.zentafen.matchlocal.widget.ExpandableTextView;
import com.zentafen.matchlocal.widget.ProfileToolbar;

/**
 * Implements ButterKnife's Unbinder, so the caller holds this object and calls unbind() when the
 * activity's views should be released.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses null here to detect that bindings
     * were already cleared.
     */
    private ProfileActivity target;
    /**
     * Held so that unbind() can remove this view's click listener; the same view is also stored in
     * the activity field mFabLikeOrClose.
     */
    private View likeOrCloseView;
    private View emailView;
    /**
     * Only a click target: no activity field receives this view, so this reference is the only one
     * unbind() can use to detach its listener.
     */
    private View requestPhotoEmailView;

    /**
     * Every lookup is "required": if the layout under source lacks an id, or a view has the wrong
     * type, ButterKnife throws an IllegalStateException whose message includes the quoted field or
     * method description. Construction then stops partway and leaves the activity partly bound.
     */
    public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType finds the view by id and casts it to the given class in one step,
        // so a layout change to another widget type fails here, not later at first use.
        target.mPhotosViewPager = Utils.findRequiredViewAsType(source, R.id.profilePhotosViewPager, "field 'mPhotosViewPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.photosViewPagerIndicator, "field 'mIndicator'", TextView.class);
        target.mOwnWordsRecyclerViewPager = Utils.findRequiredViewAsType(source, R.id.ownWordsRecyclerView, "field 'mOwnWordsRecyclerViewPager'", RecyclerView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", ExpandableTextView.class);
        target.mHeaderHandleTextView = Utils.findRequiredViewAsType(source, R.id.profileHandleText, "field 'mHeaderHandleTextView'", TextView.class);
        target.mHeaderAgeCityTextView = Utils.findRequiredViewAsType(source, R.id.profileAgeCityText, "field 'mHeaderAgeCityTextView'", TextView.class);
        target.mProfileHeaderThumbnail = Utils.findRequiredViewAsType(source, R.id.profileHeaderThumbnail, "field 'mProfileHeaderThumbnail'", ImageView.class);
        target.mEssayContainer = Utils.findRequiredViewAsType(source, R.id.essayContainer, "field 'mEssayContainer'", ViewGroup.class);
        target.mNoPictureContainer = Utils.findRequiredViewAsType(source, R.id.noPictureContainer, "field 'mNoPictureContainer'", ViewGroup.class);
        target.mRequestPicture = Utils.findRequiredViewAsType(source, R.id.tvRequestPicture, "field 'mRequestPicture'", TextView.class);
        target.mProfileAboutMeView = Utils.findRequiredViewAsType(source, R.id.profile_about_me_view, "field 'mProfileAboutMeView'", ProfileAboutMeView.class);
        target.mProfileBucketListView = Utils.findRequiredViewAsType(source, R.id.profile_bucket_list_view, "field 'mProfileBucketListView'", ProfileBucketListView.class);
        target.mProfileInterestsView = Utils.findRequiredViewAsType(source, R.id.profile_interests_view, "field 'mProfileInterestsView'", ProfileInterestsView.class);
        target.mProfileAboutMyDateView = Utils.findRequiredViewAsType(source, R.id.profile_about_my_date_view, "field 'mProfileAboutMyDateView'", ProfileAboutMyDateView.class);
        // Clickable views are fetched as plain View first so that the same reference can be cast
        // for the field and kept for the listener. The description names both the field and the
        // method because a missing id breaks both.
        this.likeOrCloseView = Utils.findRequiredView(source, R.id.fabLikeOrClose, "field 'mFabLikeOrClose' and method 'onFabLikeOrCloseClicked'");
        // castView checks the already-found view against FloatingActionButton; a mismatch throws
        // using the field description.
        target.mFabLikeOrClose = Utils.castView(this.likeOrCloseView, R.id.fabLikeOrClose, "field 'mFabLikeOrClose'", FloatingActionButton.class);
        // The listener goes through InstrumentationCallbacks.setOnClickListenerCalled rather than
        // a direct setOnClickListener call. DebouncingOnClickListener drops a repeat click that
        // arrives before the previous one has been released, so a quick double tap calls the
        // activity method once.
        InstrumentationCallbacks.setOnClickListenerCalled(this.likeOrCloseView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the activity through the final target captured by the constructor, not
                // this.target, so a click that arrives after unbind() would still reach the
                // activity.
                target.onFabLikeOrCloseClicked();
            }
        });
        // Same pattern as the like-or-close button: one lookup that serves both the mEmail field
        // and the onEmailBtnClicked handler.
        this.emailView = Utils.findRequiredView(source, R.id.fabEmail, "field 'mEmail' and method 'onEmailBtnClicked'");
        target.mEmail = Utils.castView(this.emailView, R.id.fabEmail, "field 'mEmail'", FloatingActionButton.class);
        InstrumentationCallbacks.setOnClickListenerCalled(this.emailView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEmailBtnClicked();
            }
        });
        // Bound as a plain View with no cast, so any widget type at this id is accepted.
        target.mReportRemoveBlockLayoutBottomSpace = Utils.findRequiredView(source, R.id.report_remove_block_layout_bottom_space, "field 'mReportRemoveBlockLayoutBottomSpace'");
        target.mProfileHeaderMoreLikeThisTitle = Utils.findRequiredViewAsType(source, R.id.profile_header_more_like_this_title, "field 'mProfileHeaderMoreLikeThisTitle'", TextView.class);
        target.mProfileEssayTitle = Utils.findRequiredViewAsType(source, R.id.profile_essay_title, "field 'mProfileEssayTitle'", TextView.class);
        target.mMoreLikeThisSection = Utils.findRequiredViewAsType(source, R.id.more_like_this_section, "field 'mMoreLikeThisSection'", LinearLayout.class);
        target.mMoreLikeThisTitle = Utils.findRequiredViewAsType(source, R.id.more_like_this_title, "field 'mMoreLikeThisTitle'", TextView.class);
        target.mMoreLikeThisRecyclerView = Utils.findRequiredViewAsType(source, R.id.more_like_this_recyclerView, "field 'mMoreLikeThisRecyclerView'", RecyclerView.class);
        target.mProfileNestedScrollView = Utils.findRequiredViewAsType(source, R.id.profile_nested_scrollview, "field 'mProfileNestedScrollView'", NestedScrollView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ProfileToolbar.class);
        target.mHeaderOnlineIcon = Utils.findRequiredViewAsType(source, R.id.headerOnlineIcon, "field 'mHeaderOnlineIcon'", ImageView.class);
        target.mProfileAgeCity = Utils.findRequiredViewAsType(source, R.id.txtProfileAgeCity, "field 'mProfileAgeCity'", TextView.class);
        target.mProfileHandle = Utils.findRequiredViewAsType(source, R.id.txtProfileHandle, "field 'mProfileHandle'", TextView.class);
        target.mProfileOnlineStatus = Utils.findRequiredViewAsType(source, R.id.txtProfileOnlineStatus, "field 'mProfileOnlineStatus'", TextView.class);
        target.mProfileOnlineStatusIcon = Utils.findRequiredViewAsType(source, R.id.profileOnlineIcon, "field 'mProfileOnlineStatusIcon'", ImageView.class);
        target.mPhotoIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.photoIndicatorContainer, "field 'mPhotoIndicatorContainer'", ViewGroup.class);
        target.mProfileAgeHandleContainer = Utils.findRequiredViewAsType(source, R.id.profileAgeHandleContainer, "field 'mProfileAgeHandleContainer'", ViewGroup.class);
        // Only the ViewStub is bound here; views it inflates later are not looked up by this class
        // and must be found by the activity.
        target.mCloseTheLoopViewStub = Utils.findRequiredViewAsType(source, R.id.ctl_view_stub, "field 'mCloseTheLoopViewStub'", ViewStub.class);
        target.mMissedConnectionCardView = Utils.findRequiredViewAsType(source, R.id.missed_connection_profile_layout, "field 'mMissedConnectionCardView'", CardView.class);
        target.mMapImageView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapImageView'", ImageView.class);
        target.mHowManyTimePathCrossed = Utils.findRequiredViewAsType(source, R.id.how_many_time_crossed, "field 'mHowManyTimePathCrossed'", TextView.class);
        target.mKnownLocation = Utils.findRequiredViewAsType(source, R.id.address, "field 'mKnownLocation'", TextView.class);
        // Like the spacer above, this is kept as an untyped View, so the activity cannot rely on
        // it being an ImageView.
        target.mProfileImage = Utils.findRequiredView(source, R.id.profile_image, "field 'mProfileImage'");
        target.mStoryCardStub = Utils.findRequiredViewAsType(source, R.id.viewstub_profile_story_card, "field 'mStoryCardStub'", ViewStub.class);
        target.mProfileAddOnView = Utils.findRequiredViewAsType(source, R.id.profile_add_on, "field 'mProfileAddOnView'", ProfileAddOnView.class);
        // The description names only a method, matching the lack of a field assignment; a missing
        // id still throws.
        this.requestPhotoEmailView = Utils.findRequiredView(source, R.id.send_request_photo_email, "method 'onRequestPhotoEmail'");
        InstrumentationCallbacks.setOnClickListenerCalled(this.requestPhotoEmailView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRequestPhotoEmail();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied into a local before the field is cleared, so the rest of the method can keep
        // using it.
        ProfileActivity target = this.target;
        // Guards against a second unbind(): the field is null after the first call, so a repeat
        // call fails loudly instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields, so even if a later line throws, the guard above still
        // rejects a retry.
        this.target = null;

        // Each activity field set by the constructor is reset to null so the activity no longer
        // holds the views after unbinding.
        target.mPhotosViewPager = null;
        target.mIndicator = null;
        target.mOwnWordsRecyclerViewPager = null;
        target.mDescription = null;
        target.mHeaderHandleTextView = null;
        target.mHeaderAgeCityTextView = null;
        target.mProfileHeaderThumbnail = null;
        target.mEssayContainer = null;
        target.mNoPictureContainer = null;
        target.mRequestPicture = null;
        target.mProfileAboutMeView = null;
        target.mProfileBucketListView = null;
        target.mProfileInterestsView = null;
        target.mProfileAboutMyDateView = null;
        target.mFabLikeOrClose = null;
        target.mEmail = null;
        target.mReportRemoveBlockLayoutBottomSpace = null;
        target.mProfileHeaderMoreLikeThisTitle = null;
        target.mProfileEssayTitle = null;
        target.mMoreLikeThisSection = null;
        target.mMoreLikeThisTitle = null;
        target.mMoreLikeThisRecyclerView = null;
        target.mProfileNestedScrollView = null;
        target.mToolbar = null;
        target.mHeaderOnlineIcon = null;
        target.mProfileAgeCity = null;
        target.mProfileHandle = null;
        target.mProfileOnlineStatus = null;
        target.mProfileOnlineStatusIcon = null;
        target.mPhotoIndicatorContainer = null;
        target.mProfileAgeHandleContainer = null;
        target.mCloseTheLoopViewStub = null;
        target.mMissedConnectionCardView = null;
        target.mMapImageView = null;
        target.mHowManyTimePathCrossed = null;
        target.mKnownLocation = null;
        target.mProfileImage = null;
        target.mStoryCardStub = null;
        target.mProfileAddOnView = null;
        // Removing the listeners drops the anonymous classes, and through them their captured
        // reference to the activity, from the views that still exist.
        likeOrCloseView.setOnClickListener(null);
        likeOrCloseView = null;
        emailView.setOnClickListener(null);
        emailView = null;
        // Must pair with the listener set in the constructor; this view has no activity field, so
        // only this class can detach it.
        requestPhotoEmailView.setOnClickListener(null);
        requestPhotoEmailView = null;
    }
}

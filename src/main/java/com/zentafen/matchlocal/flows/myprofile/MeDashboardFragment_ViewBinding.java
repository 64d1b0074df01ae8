/*
 * Connects a MeDashboardFragment to its inflated layout: each required view is found by id under
 * the source view, cast where a specific type is needed and stored in a fragment field. Views that
 * react to taps get a debounced listener that forwards to a fragment method, and each of those
 * views is also kept in a field of this object. The constructor does all the binding in one pass.
 * unbind then nulls every fragment field and stored view once, and a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.zentafen.matchlocal.flows.myprofile;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.CircleImageView;

public class MeDashboardFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; it is non-null from construction until unbind, and its null value is how
     * unbind tells that bindings were already cleared.
     */
    private MeDashboardFragment target;
    /**
     * This and the following View fields keep each view that received a click listener, including
     * views bound only for a method and never stored in the fragment, so unbind can release them.
     */
    private View profileImageView;
    private View visibilityEditView;
    private View addPhotoView;
    private View bucketListView;
    private View needProfileHelpView;
    private View topSpotBannerView;
    private View boostBannerView;
    private View hasBoostsBannerView;
    private View boostAdBannerEndedView;
    private View boostAdBannerRunningView;
    private View profileProBannerView;
    private View profileEditView;
    private View settingsView;
    private View uploadPhotoView;
    private View addEssayView;

    /**
     * Lookups run in source order; if an id is absent from source the lookup throws and the
     * fragment is left partly bound, with the earlier fields already set.
     */
    public MeDashboardFragment_ViewBinding(final MeDashboardFragment target, View source) {
        this.target = target;
        // The description names both the field and the click method, so the error raised for a
        // missing id says what needed it.
        View boundView = Utils.findRequiredView(source, R.id.me_profile_image, "field 'mProfileImage' and method 'onProfileImageClicked'");
        // The found view is cast separately for the field; castView throws if it is not a
        // CircleImageView, and the description names the field in that error.
        target.mProfileImage = Utils.castView(boundView, R.id.me_profile_image, "field 'mProfileImage'", CircleImageView.class);
        this.profileImageView = boundView;
        // The listener is registered through the instrumentation hook rather than a direct
        // setOnClickListener call; the debounced listener discards the clicked view and calls
        // onProfileImageClicked with no arguments.
        InstrumentationCallbacks.setOnClickListenerCalled(boundView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onProfileImageClicked();
            }
        });
        // Display-only fields: findRequiredViewAsType combines lookup and cast, and no listener or
        // extra reference is kept for them.
        target.mUsernameTextView = Utils.findRequiredViewAsType(source, R.id.me_username, "field 'mUsernameTextView'", TextView.class);
        target.mVisibilityTextView = Utils.findRequiredViewAsType(source, R.id.me_visibility, "field 'mVisibilityTextView'", TextView.class);
        // Same steps as the profile image: find once, cast for the field, remember the view, and
        // attach a listener that calls the matching fragment method.
        boundView = Utils.findRequiredView(source, R.id.me_visibility_edit, "field 'mVisibilityEditTextView' and method 'onVisibilityEditClicked'");
        target.mVisibilityEditTextView = Utils.castView(boundView, R.id.me_visibility_edit, "field 'mVisibilityEditTextView'", TextView.class);
        this.visibilityEditView = boundView;
        InstrumentationCallbacks.setOnClickListenerCalled(boundView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onVisibilityEditClicked();
            }
        });
        boundView = Utils.findRequiredView(source, R.id.me_add_photo, "field 'mAddPhotoTextView' and method 'onAddPhotoClicked'");
        target.mAddPhotoTextView = Utils.castView(boundView, R.id.me_add_photo, "field 'mAddPhotoTextView'", TextView.class);
        this.addPhotoView = boundView;
        InstrumentationCallbacks.setOnClickListenerCalled(boundView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAddPhotoClicked();
            }
        });
        boundView = Utils.findRequiredView(source, R.id.me_bucket_list, "field 'mBucketListTextView' and method 'onBucketListClicked'");
        target.mBucketListTextView = Utils.castView(boundView, R.id.me_bucket_list, "field 'mBucketListTextView'", TextView.class);
        this.bucketListView = boundView;
        InstrumentationCallbacks.setOnClickListenerCalled(boundView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBucketListClicked();
            }
        });
        boundView = Utils.findRequiredView(source, R.id.me_need_profile_help, "field 'mNeedProfileHelpTextView' and method 'onNeedProfileHelpClicked'");
        target.mNeedProfileHelpTextView = Utils.castView(boundView, R.id.me_need_profile_help, "field 'mNeedProfileHelpTextView'", TextView.class);
        this.needProfileHelpView = boundView;
        InstrumentationCallbacks.setOnClickListenerCalled(boundView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNeedProfileHelpClicked();
            }
        });
        target.mCTALayout = Utils.findRequiredViewAsType(source, R.id.me_cta_layout, "field 'mCTALayout'", LinearLayout.class);
        // Assigned as a plain View with no type check, since findRequiredView alone is used.
        target.mCTADivider = Utils.findRequiredView(source, R.id.me_cta_divider, "field 'mCTADivider'");
        target.mProfileCompletionPercentageTextView = Utils.findRequiredViewAsType(source, R.id.me_profile_completion_percentage, "field 'mProfileCompletionPercentageTextView'", TextView.class);
        target.mProfileStrengthProgressBar = Utils.findRequiredViewAsType(source, R.id.me_profile_strength_progress_bar, "field 'mProfileStrengthProgressBar'", ProgressBar.class);
        target.mAddRecentPhotoLayout = Utils.findRequiredViewAsType(source, R.id.me_add_recent_photo_layout, "field 'mAddRecentPhotoLayout'", RelativeLayout.class);
        // MeInterestsView is only stored here; its list content comes from its own setProfile, not
        // from this binding.
        target.mMeInterestsView = Utils.findRequiredViewAsType(source, R.id.me_interests_view, "field 'mMeInterestsView'", MeInterestsView.class);
        // Banner layouts are stored as plain View without a cast, but each still gets both a
        // fragment field and a click listener.
        boundView = Utils.findRequiredView(source, R.id.me_top_spot_banner_layout, "field 'mTopSpotBanner' and method 'onTopSpotBannerClicked'");
        target.mTopSpotBanner = boundView;
        this.topSpotBannerView = boundView;
        InstrumentationCallbacks.setOnClickListenerCalled(boundView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTopSpotBannerClicked();
            }
        });
        boundView = Utils.findRequiredView(source, R.id.me_boost_banner_layout, "field 'mBoostBanner' and method 'onBoostBannerClicked'");
        target.mBoostBanner = boundView;
        this.boostBannerView = boundView;
        InstrumentationCallbacks.setOnClickListenerCalled(boundView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBoostBannerClicked();
            }
        });
        boundView = Utils.findRequiredView(source, R.id.me_boost_has_boosts_banner_layout, "field 'mHasBoostsBanner' and method 'onHasBoostBannerClicked'");
        target.mHasBoostsBanner = boundView;
        this.hasBoostsBannerView = boundView;
        InstrumentationCallbacks.setOnClickListenerCalled(boundView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onHasBoostBannerClicked();
            }
        });
        boundView = Utils.findRequiredView(source, R.id.me_boost_ad_banner_layout_ended, "field 'mBoostAdBannerEnded' and method 'onBoostAdBannerEnded'");
        target.mBoostAdBannerEnded = boundView;
        this.boostAdBannerEndedView = boundView;
        InstrumentationCallbacks.setOnClickListenerCalled(boundView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBoostAdBannerEnded();
            }
        });
        boundView = Utils.findRequiredView(source, R.id.me_boost_ad_banner_layout_running, "field 'mBoostAdBannerRunning' and method 'onBoostAdBannerRunning'");
        target.mBoostAdBannerRunning = boundView;
        this.boostAdBannerRunningView = boundView;
        InstrumentationCallbacks.setOnClickListenerCalled(boundView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBoostAdBannerRunning();
            }
        });
        // These boost labels get no listener of their own and are kept only in the fragment, not
        // in this object.
        target.mBoostsRemainingTV = Utils.findRequiredViewAsType(source, R.id.boosts_remaining, "field 'mBoostsRemainingTV'", TextView.class);
        target.mBoostsEndTV = Utils.findRequiredViewAsType(source, R.id.boosts_end, "field 'mBoostsEndTV'", TextView.class);
        target.mBoostTimeLeft = Utils.findRequiredViewAsType(source, R.id.boostTimeLeft, "field 'mBoostTimeLeft'", TextView.class);
        boundView = Utils.findRequiredView(source, R.id.me_profile_pro_banner_layout, "field 'mProfileProBanner' and method 'onProfileProBannerClicked'");
        target.mProfileProBanner = boundView;
        this.profileProBannerView = boundView;
        InstrumentationCallbacks.setOnClickListenerCalled(boundView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onProfileProBannerClicked();
            }
        });
        // Typed as the ViewGroup base class, so any container type in the layout satisfies this
        // lookup.
        target.mAddAnEssayLayout = Utils.findRequiredViewAsType(source, R.id.me_add_an_essay_layout, "field 'mAddAnEssayLayout'", ViewGroup.class);
        // Only the RecyclerView itself is bound; no adapter or layout manager is set here.
        target.mTellUsMoreAboutYouRecyclerView = Utils.findRequiredViewAsType(source, R.id.me_tell_us_more_about_you_recyclerview, "field 'mTellUsMoreAboutYouRecyclerView'", RecyclerView.class);
        // Method-only binding: the view is looked up just to attach a listener, so the fragment
        // gets no field for it and this object's field is the only reference kept.
        View methodView = Utils.findRequiredView(source, R.id.me_profile_edit, "method 'onProfileEditClicked'");
        this.profileEditView = methodView;
        InstrumentationCallbacks.setOnClickListenerCalled(methodView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onProfileEditClicked();
            }
        });

        methodView = Utils.findRequiredView(source, R.id.me_settings, "method 'onSettingsClicked'");
        this.settingsView = methodView;
        InstrumentationCallbacks.setOnClickListenerCalled(methodView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSettingsClicked();
            }
        });

        methodView = Utils.findRequiredView(source, R.id.me_upload_photo, "method 'onUploadPhotoClicked'");
        this.uploadPhotoView = methodView;
        InstrumentationCallbacks.setOnClickListenerCalled(methodView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUploadPhotoClicked();
            }
        });

        methodView = Utils.findRequiredView(source, R.id.me_add_essay, "method 'onAddEssayClicked'");
        this.addEssayView = methodView;
        InstrumentationCallbacks.setOnClickListenerCalled(methodView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAddEssayClicked();
            }
        });

    }

    /**
     * Meant to be called once after the constructor; target is copied to a local so the null check
     * and the clearing use the same reference.
     */
    @Override
    public void unbind() {
        MeDashboardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later call fail at the check above instead
        // of nulling fields again.
        this.target = null;

        // Nulling the fragment fields drops its references into the view tree, so views of a
        // discarded layout are not held through the fragment after unbind.
        target.mProfileImage = null;
        target.mUsernameTextView = null;
        target.mVisibilityTextView = null;
        target.mVisibilityEditTextView = null;
        target.mAddPhotoTextView = null;
        target.mBucketListTextView = null;
        target.mNeedProfileHelpTextView = null;
        target.mCTALayout = null;
        target.mCTADivider = null;
        target.mProfileCompletionPercentageTextView = null;
        target.mProfileStrengthProgressBar = null;
        target.mAddRecentPhotoLayout = null;
        target.mMeInterestsView = null;
        target.mBoostsRemainingTV = null;
        target.mBoostsEndTV = null;
        target.mBoostTimeLeft = null;
        target.mAddAnEssayLayout = null;
        target.mTellUsMoreAboutYouRecyclerView = null;
        target.mTopSpotBanner = null;
        target.mBoostBanner = null;
        target.mHasBoostsBanner = null;
        target.mBoostAdBannerEnded = null;
        target.mBoostAdBannerRunning = null;
        target.mProfileProBanner = null;
        // Only references are dropped here; the click listeners stay attached to the views
        // themselves.
        profileImageView = null;
        visibilityEditView = null;
        addPhotoView = null;
        bucketListView = null;
        needProfileHelpView = null;
        topSpotBannerView = null;
        boostBannerView = null;
        hasBoostsBannerView = null;
        boostAdBannerEndedView = null;
        boostAdBannerRunningView = null;
        profileProBannerView = null;
        profileEditView = null;
        settingsView = null;
        uploadPhotoView = null;
        addEssayView = null;
    }
}

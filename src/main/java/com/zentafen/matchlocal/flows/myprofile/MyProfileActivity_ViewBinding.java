/*
 * Binds a MyProfileActivity to its inflated layout. The constructor looks up every required view
 * under the given root, casts it, and stores it in the activity's fields. It then attaches
 * debounced click handlers to the add-photo and edit-profile views, and those handlers forward to
 * the activity. unbind reverses this by nulling each field it set and detaching both listeners. It
 * may run once per binding, and a second call throws. The two click views are held in this
 * object's own fields because the activity has no field for them, and unbind still needs them to
 * remove the listeners.
 */
package com.zentafen.matchlocal.flows.myprofile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView;
import com.zentafen.matchlocal.flows.profile.ProfileAboutMeView;
import com.zentafen.matchlocal.flows.profile.ProfileAboutMyDateView;
import com.zentafen.matchlocal.flows.profile.ProfileBucketListView;
import com.zentafen.matchlocal.flows.profile.ProfileInterestsView;
import com.zentafen.matchlocal.widget.ExpandableTextView;

public class MyProfileActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks a binding that has already been
     * cleared.
     */
    private MyProfileActivity target;

    /**
     * Kept only so unbind can reach this view again to remove its click listener.
     */
    private View addPhotoFabView;
    private View editProfileView;

    /**
     * Every lookup here is required. A layout that lacks any of these ids fails during
     * construction with an IllegalStateException naming the field, instead of leaving a null field
     * that breaks later.
     */
    public MyProfileActivity_ViewBinding(final MyProfileActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description is used only in the error message when the id is missing or the
        // view has the wrong type.
        target.mPhotosViewPager = Utils.findRequiredViewAsType(source, R.id.profilePhotosViewPager, "field 'mPhotosViewPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.photosViewPagerIndicator, "field 'mIndicator'", TextView.class);
        target.mOwnWordsRecyclerViewPager = Utils.findRequiredViewAsType(source, R.id.ownWordsRecyclerView, "field 'mOwnWordsRecyclerViewPager'", RecyclerView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", ExpandableTextView.class);
        target.mHeaderHandleTextView = Utils.findRequiredViewAsType(source, R.id.profileHandleText, "field 'mHeaderHandleTextView'", TextView.class);
        target.mProfileHeaderThumbnail = Utils.findRequiredViewAsType(source, R.id.profileHeaderThumbnail, "field 'mProfileHeaderThumbnail'", ImageView.class);
        target.mMyProfileHeaderContainer = Utils.findRequiredViewAsType(source, R.id.myProfileHeaderContainer, "field 'mMyProfileHeaderContainer'", ViewGroup.class);
        target.mEssayContainer = Utils.findRequiredViewAsType(source, R.id.essayContainer, "field 'mEssayContainer'", ViewGroup.class);
        target.mCoordinatorLayoutView = Utils.findRequiredViewAsType(source, R.id.snackbar_position,
                "field 'mCoordinatorLayoutView'", CoordinatorLayout.class);
        target.mProfileAboutMeView = Utils.findRequiredViewAsType(source, R.id.profile_about_me_view, "field 'mProfileAboutMeView'", ProfileAboutMeView.class);
        target.mProfileBucketListView = Utils.findRequiredViewAsType(source, R.id.profile_bucket_list_view, "field 'mProfileBucketListView'", ProfileBucketListView.class);
        target.mProfileInterestsView = Utils.findRequiredViewAsType(source, R.id.profile_interests_view, "field 'mProfileInterestsView'", ProfileInterestsView.class);
        target.mProfileAboutMyDateView = Utils.findRequiredViewAsType(source, R.id.profile_about_my_date_view, "field 'mProfileAboutMyDateView'", ProfileAboutMyDateView.class);
        target.mProfileNestedScrollView = Utils.findRequiredViewAsType(source, R.id.profile_nested_scrollview, "field 'mProfileNestedScrollView'", NestedScrollView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mProfileEssayTitle = Utils.findRequiredViewAsType(source, R.id.profile_essay_title, "field 'mProfileEssayTitle'", TextView.class);
        // Bound as a plain View with no cast, so any view class works for this id.
        target.mReportRemoveBlockLayoutBottomSpace = Utils.findRequiredView(source, R.id.report_remove_block_layout_bottom_space, "field 'mReportRemoveBlockLayoutBottomSpace'");
        target.mProfileAgeCity = Utils.findRequiredViewAsType(source, R.id.txtProfileAgeCity, "field 'mProfileAgeCity'", TextView.class);
        target.mProfileHandle = Utils.findRequiredViewAsType(source, R.id.txtProfileHandle, "field 'mProfileHandle'", TextView.class);
        target.mProfileOnlineStatusIcon = Utils.findRequiredViewAsType(source, R.id.profileOnlineIcon, "field 'mProfileOnlineStatusIcon'", OnlineStatusImageView.class);
        target.mPhotoIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.photoIndicatorContainer, "field 'mPhotoIndicatorContainer'", ViewGroup.class);
        target.mProfileAgeHandleContainer = Utils.findRequiredViewAsType(source, R.id.profileAgeHandleContainer, "field 'mProfileAgeHandleContainer'", ViewGroup.class);
        // One local variable is reused for both click targets. Here the description names the
        // handler method, so a missing id reports which handler could not be wired.
        view = Utils.findRequiredView(source, R.id.addPhotoFab, "method 'onAddPhotoClicked'");
        addPhotoFabView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread re-enables them. A double tap therefore triggers onAddPhotoClicked once.
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is final so the anonymous listener can capture it. The listener keeps the
                // activity reachable for as long as it stays attached to the view.
                target.onAddPhotoClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.editProfile, "method 'onEditProfileClicked'");
        editProfileView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditProfileClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local and the field is cleared before the views are nulled. A
        // second unbind then sees null and throws instead of running twice.
        MyProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotosViewPager = null;
        target.mIndicator = null;
        target.mOwnWordsRecyclerViewPager = null;
        target.mDescription = null;
        target.mHeaderHandleTextView = null;
        target.mProfileHeaderThumbnail = null;
        target.mMyProfileHeaderContainer = null;
        target.mEssayContainer = null;
        target.mCoordinatorLayoutView = null;
        target.mProfileAboutMeView = null;
        target.mProfileBucketListView = null;
        target.mProfileInterestsView = null;
        target.mProfileAboutMyDateView = null;
        target.mProfileNestedScrollView = null;
        target.mToolbar = null;
        target.mProfileEssayTitle = null;
        target.mReportRemoveBlockLayoutBottomSpace = null;
        target.mProfileAgeCity = null;
        target.mProfileHandle = null;
        target.mProfileOnlineStatusIcon = null;
        target.mPhotoIndicatorContainer = null;
        target.mProfileAgeHandleContainer = null;

        // Null is passed through the same instrumentation call that set the listener, so the views
        // stop holding listeners that capture the activity.
        InstrumentationCallbacks.setOnClickListenerCalled(addPhotoFabView, null);
        addPhotoFabView = null;
        InstrumentationCallbacks.setOnClickListenerCalled(editProfileView, null);
        editProfileView = null;
    }
}

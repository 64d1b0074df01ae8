/*
 * Looks up every child view the daily-profile fragment needs inside a given root view and stores
 * each one in a field of that fragment. It also wires the dislike, like and more-options views to
 * the fragment's click handlers. The constructor does all the binding in one pass. unbind() later
 * detaches those three listeners and marks the binding as cleared. The two calls must come in that
 * order, and unbind() may run only once.
 */
package com.zentafen.matchlocal.flows.dailymatches;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView;
import com.zentafen.matchlocal.flows.profile.ProfileAboutMeView;
import com.zentafen.matchlocal.flows.profile.ProfileAboutMyDateView;
import com.zentafen.matchlocal.flows.profile.ProfileBucketListView;
import com.zentafen.matchlocal.flows.profile.ProfileInterestsView;
import com.zentafen.matchlocal.widget.ExpandableTextView;

public class DailyProfileFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), and unbind() uses null here as its "already
     * cleared" marker.
     */
    private DailyProfileFragment fragment;
    /**
     * The three clickable views are kept only so unbind() can take their listeners off again.
     */
    private View dislikeButton;
    private View likeButton;
    private View moreOptionsView;

    /**
     * The root view must contain every id looked up below. ButterKnife's required lookups throw
     * IllegalStateException, naming the field in the description string, as soon as one id is
     * missing or has the wrong type, so a layout change breaks binding at once.
     */
    public DailyProfileFragment_ViewBinding(DailyProfileFragment fragment, View view) {
        this.fragment = fragment;
        fragment.mPhotosViewPager = Utils.findRequiredViewAsType(view, R.id.profilePhotosViewPager, "field 'mPhotosViewPager'", ViewPager.class);
        fragment.mIndicator = Utils.findRequiredViewAsType(view, R.id.photosViewPagerIndicator, "field 'mIndicator'", TextView.class);
        fragment.mNestedScrollView = Utils.findRequiredViewAsType(view, R.id.daily_matches_nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
        fragment.mDescription = Utils.findRequiredViewAsType(view, R.id.description, "field 'mDescription'", ExpandableTextView.class);
        fragment.mEssayContainer = Utils.findRequiredViewAsType(view, R.id.essayContainer, "field 'mEssayContainer'", ViewGroup.class);
        fragment.mProfileEssayTitle = Utils.findRequiredViewAsType(view, R.id.profile_essay_title, "field 'mProfileEssayTitle'", TextView.class);
        fragment.mProfileAboutMeView = Utils.findRequiredViewAsType(view, R.id.profile_about_me_view, "field 'mProfileAboutMeView'", ProfileAboutMeView.class);
        fragment.mProfileBucketListView = Utils.findRequiredViewAsType(view, R.id.profile_bucket_list_view, "field 'mProfileBucketListView'", ProfileBucketListView.class);
        fragment.mProfileInterestsView = Utils.findRequiredViewAsType(view, R.id.profile_interests_view, "field 'mProfileInterestsView'", ProfileInterestsView.class);
        fragment.mProfileAboutMyDateView = Utils.findRequiredViewAsType(view, R.id.profile_about_my_date_view, "field 'mProfileAboutMyDateView'", ProfileAboutMyDateView.class);
        // The view is fetched untyped first and cast separately. The raw View keeps the listener,
        // and the fragment field gets the FloatingActionButton type.
        View d = Utils.findRequiredView(view, R.id.fabDisLike, "field 'mDislikeButton' and method 'onDisliked'");
        fragment.mDislikeButton = Utils.castView(d, R.id.fabDisLike, "field 'mDislikeButton'", FloatingActionButton.class);
        this.dislikeButton = d;
        // The listener is set through the instrumentation callback rather than directly.
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a double tap calls onDisliked only once.
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(this.dislikeButton, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // This uses the constructor's fragment parameter, not this.fragment, so the
                // handler still reaches the fragment after unbind() has nulled the field.
                fragment.onDisliked(clickedView);
            }
        });
        // Same two-step lookup, cast and debounced listener as the dislike button, here routed to
        // onLiked.
        View f = Utils.findRequiredView(view, R.id.fabLike, "field 'mLikeButton' and method 'onLiked'");
        fragment.mLikeButton = Utils.castView(f, R.id.fabLike, "field 'mLikeButton'", FloatingActionButton.class);
        this.likeButton = f;
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(this.likeButton, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onLiked(clickedView);
            }
        });
        fragment.mFabLikeAnimationView = Utils.findRequiredViewAsType(view, R.id.fab_like_animation_view, "field 'mFabLikeAnimationView'", LottieAnimationView.class);
        fragment.mProfileAgeCity = Utils.findRequiredViewAsType(view, R.id.txtProfileAgeCity, "field 'mProfileAgeCity'", TextView.class);
        fragment.mProfileHandle = Utils.findRequiredViewAsType(view, R.id.txtProfileHandle, "field 'mProfileHandle'", TextView.class);
        fragment.mProfileOnlineStatusIcon = Utils.findRequiredViewAsType(view, R.id.profileOnlineIcon, "field 'mProfileOnlineStatusIcon'", OnlineStatusImageView.class);
        fragment.mPhotoIndicatorContainer = Utils.findRequiredViewAsType(view, R.id.photoIndicatorContainer, "field 'mPhotoIndicatorContainer'", ViewGroup.class);
        fragment.mProfileAgeHandleContainer = Utils.findRequiredViewAsType(view, R.id.profileAgeHandleContainer, "field 'mProfileAgeHandleContainer'", ViewGroup.class);
        fragment.mProgressBar = Utils.findRequiredViewAsType(view, R.id.matchProgressBar, "field 'mProgressBar'", ProgressBar.class);
        fragment.mMatchScore = Utils.findRequiredViewAsType(view, R.id.matchScore, "field 'mMatchScore'", TextView.class);
        fragment.mDailyMatchesBadgeLayout = Utils.findRequiredViewAsType(view, R.id.dailyMatchesBadgeLayout, "field 'mDailyMatchesBadgeLayout'", RelativeLayout.class);
        fragment.mDailyMatchesCount = Utils.findRequiredViewAsType(view, R.id.dailyMatchesCount, "field 'mDailyMatchesCount'", TextView.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        fragment.mDailyMatchesCountContainer = Utils.findRequiredView(view, R.id.dailyMatchesCountContainer, "field 'mDailyMatchesCountContainer'");
        fragment.mOwnWordsRecyclerViewPager = Utils.findRequiredViewAsType(view, R.id.ownWordsRecyclerView, "field 'mOwnWordsRecyclerViewPager'", RecyclerView.class);
        // The chained assignment puts the same view in the fragment field and in this binding's
        // field. unbind() can then clear its listener without reading the fragment.
        this.moreOptionsView = fragment.mMoreOptions = Utils.findRequiredView(view, R.id.moreOptions, "field 'mMoreOptions' and method 'onMoreOptionsClicked'");
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(this.moreOptionsView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onMoreOptionsClicked(clickedView);
            }
        });
        fragment.likeDisliked = Utils.findRequiredViewAsType(view, R.id.likeDisliked, "field 'likeDisliked'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        // The field is copied to a local before the check so the null test and the clearing act on
        // the same value. A second call finds null and throws instead of failing on the nulled
        // view fields.
        DailyProfileFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        // Detaching each listener removes the anonymous class, and with it the captured fragment,
        // from the view. Nulling the field afterwards drops this binding's own reference.
        dislikeButton.setOnClickListener(null);
        dislikeButton = null;
        likeButton.setOnClickListener(null);
        likeButton = null;
        moreOptionsView.setOnClickListener(null);
        moreOptionsView = null;
    }
}

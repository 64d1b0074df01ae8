/*
 * Shows one daily-match profile page, chosen by its index into the list held in the
 * activity-scoped DailyProfilesViewModel. onCreate resolves the index and the entry's user id.
 * onViewCreated posts a ProfileRequestEvent. The ProfileResponseEvent handler stores the profile,
 * asks for photos and fills the views, and the PhotosResponseEvent handler fills the photo pager.
 * Like and dislike taps play feedback, post like requests and report a RatingResult to the parent
 * DailyMatchesFragment. Menu actions post search and block requests and use pending flags to pick
 * out their own responses. Handlers on the shared EventBus filter by user id or by the view
 * model's current index, so only the matching page reacts.
 */
package com.zentafen.matchlocal.flows.dailymatches;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.util.ProfileDetailsBuilder;
import com.zentafen.android.networklib.model.dailymatches.DailyMatchEntry;
import com.zentafen.android.networklib.model.response.PhotoListResponse;
import com.zentafen.android.networklib.model.response.ProfileListResponse;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.ProfilePhoto;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.events.BlockFromContactRequestEvent;
import com.zentafen.matchlocal.events.BlockFromContactResponseEvent;
import com.zentafen.matchlocal.events.DailyMatchesLikeOtherRequestEvent;
import com.zentafen.matchlocal.events.DailyMatchesLikeRequestEvent;
import com.zentafen.matchlocal.events.DailyMatchesRefreshEvent;
import com.zentafen.matchlocal.events.PhotosRequestEvent;
import com.zentafen.matchlocal.events.PhotosResponseEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.ProfileResponseEvent;
import com.zentafen.matchlocal.events.ProfileVisibilityRequestEvent;
import com.zentafen.matchlocal.events.ProfileVisibilityResponseEvent;
import com.zentafen.matchlocal.events.RemoveFromSearchRequestEvent;
import com.zentafen.matchlocal.events.RemoveFromSearchResponseEvent;
import com.zentafen.matchlocal.events.RestoreToSearchRequestEvent;
import com.zentafen.matchlocal.events.RestoreToSearchResponseEvent;
import com.zentafen.matchlocal.events.UnblockFromContactRequestEvent;
import com.zentafen.matchlocal.events.UnblockFromContactResponseEvent;
import com.zentafen.matchlocal.flows.landing.DailyProfilesViewModel;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingUtils;
import com.zentafen.matchlocal.flows.photogallery.GalleryActivity;
import com.zentafen.matchlocal.flows.photogallery.GalleryProfile;
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView;
import com.zentafen.matchlocal.flows.profile.OwnWordsRecyclerAdapter;
import com.zentafen.matchlocal.flows.profile.PhotoTappedEvent;
import com.zentafen.matchlocal.flows.profile.ProfileAboutMeView;
import com.zentafen.matchlocal.flows.profile.ProfileAboutMyDateView;
import com.zentafen.matchlocal.flows.profile.ProfileBucketListView;
import com.zentafen.matchlocal.flows.profile.ProfileInterestsView;
import com.zentafen.matchlocal.flows.profile.ProfilePhotoPagerAdapter;
import com.zentafen.matchlocal.flows.profile.ReportConcernActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.store.MatchStore;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ButtonAnimator;
import com.zentafen.matchlocal.util.DialogUtils;
import com.zentafen.matchlocal.widget.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dagger.android.support.AndroidSupportInjection;

/**
 * Several instances can exist at once, one per daily-match index. Every instance is a subscriber
 * for the same event types, so each handler checks that an event belongs to this page before
 * acting.
 */
public class DailyProfileFragment extends BaseFragment {

    public static final String LOG_TAG = DailyProfileFragment.class.getSimpleName();
    /**
     * Bundle key for the page index. It is read from the arguments and from saved state, and
     * written by onSaveInstanceState.
     */
    public static final String CUR_INDEX = "CUR_INDEX";

    @BindView(R.id.matchProgressBar) ProgressBar mProgressBar;
    @BindView(R.id.matchScore) TextView mMatchScore;
    @BindView(R.id.daily_matches_nested_scrollview) NestedScrollView mNestedScrollView;
    @BindView(R.id.fabLike) FloatingActionButton mLikeButton;
    @BindView(R.id.fabDisLike) FloatingActionButton mDislikeButton;
    @BindView(R.id.dailyMatchesBadgeLayout) RelativeLayout mDailyMatchesBadgeLayout;
    @BindView(R.id.dailyMatchesCountContainer) View mDailyMatchesCountContainer;
    @BindView(R.id.dailyMatchesCount) TextView mDailyMatchesCount;
    @BindView(R.id.photosViewPagerIndicator) TextView mIndicator;
    @BindView(R.id.profilePhotosViewPager) ViewPager mPhotosViewPager;
    @BindView(R.id.photoIndicatorContainer) ViewGroup mPhotoIndicatorContainer;
    @BindView(R.id.profileAgeHandleContainer) ViewGroup mProfileAgeHandleContainer;
    @BindView(R.id.txtProfileHandle) TextView mProfileHandle;
    @BindView(R.id.profileOnlineIcon) OnlineStatusImageView mProfileOnlineStatusIcon;
    @BindView(R.id.ownWordsRecyclerView) RecyclerView mOwnWordsRecyclerViewPager;
    @BindView(R.id.txtProfileAgeCity) TextView mProfileAgeCity;
    @BindView(R.id.description) ExpandableTextView mDescription;
    @BindView(R.id.essayContainer) ViewGroup mEssayContainer;
    @BindView(R.id.profile_bucket_list_view) ProfileBucketListView mProfileBucketListView;
    @BindView(R.id.profile_essay_title) TextView mProfileEssayTitle;
    @BindView(R.id.profile_about_me_view) ProfileAboutMeView mProfileAboutMeView;
    @BindView(R.id.profile_about_my_date_view) ProfileAboutMyDateView mProfileAboutMyDateView;
    @BindView(R.id.profile_interests_view) ProfileInterestsView mProfileInterestsView;
    /**
     * Overlay that shows the pass or like icon after a button tap. It is made visible through a
     * delayed transition on its parent.
     */
    @BindView(R.id.likeDisliked) AppCompatImageView likeDisliked;
    @BindView(R.id.moreOptions) View mMoreOptions;
    @BindView(R.id.fab_like_animation_view) LottieAnimationView mFabLikeAnimationView;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Obtained from the activity's ViewModelProvider, so this page, its siblings and any other
     * fragment using the same provider share one list and one current index.
     */
    DailyProfilesViewModel viewModel;
    /**
     * Kept so showUnhideProfileDialog opens no second copy while one is still showing.
     */
    private AlertDialog unhideProfileDialog;
    /**
     * This page's position in the shared list. It is compared with viewModel.getCurrentIndex() to
     * tell whether this page is the one the view model marks as current.
     */
    private int mCurrentIndex;
    private DailyMessagesDialog dailyMessagesDialog;
    /**
     * User id of the entry, set in onCreate. ProfileResponseEvent is accepted only when its
     * username equals this value.
     */
    private String mProfileId;
    /**
     * Null until a matching ProfileResponseEvent arrives. The menu actions, photo taps and dialog
     * handlers return early or fall back to defaults while it is null.
     */
    private Profile mProfile;
    private DailyMatchEntry mEntry;
    /**
     * Null until a matching PhotosResponseEvent arrives. A PhotoTappedEvent does nothing while it
     * is null.
     */
    private ArrayList<ProfilePhoto> mPhotos;

    /**
     * Disables the tapped button for 1000 ms so repeated taps are dropped. It then shows the pass
     * icon and tells the parent 400 ms later, so the icon stays on screen for that time before the
     * RatingResult(false) is delivered.
     */
    @OnClick(R.id.fabDisLike)
    void onDisliked(final View view) {
        view.setEnabled(false);
        view.postDelayed(() -> enableView(view), 1000);
        ButtonAnimator.animate(mDislikeButton);
        likeDisliked.setImageResource(R.drawable.ic_pass);
        ViewGroup parent = (ViewGroup) likeDisliked.getParent();
        TransitionManager.beginDelayedTransition(parent);
        likeDisliked.setVisibility(View.VISIBLE);
        new Handler().postDelayed(this::notifyDislikeResult, 400);
    }

    private static void enableView(final View v) {
        v.setEnabled(true);
    }

    /**
     * Runs from a delayed Handler callback. By then the fragment may have no parent, so the result
     * is dropped when getParentFragment() is null. The cast requires the parent to be a
     * DailyMatchesFragment.
     */
    private void notifyDislikeResult() {
        DailyMatchesFragment dailyMatchFragment = (DailyMatchesFragment) getParentFragment();
        if (dailyMatchFragment != null) {
            dailyMatchFragment.onRatingResult(new DailyMatchesFragment.RatingResult(false));
        }
    }


    /**
     * Disables the button for 1000 ms, plays haptic feedback, shows the like icon and starts the
     * Lottie animation. The like itself is handled only in onAnimationEnd, so the whole animation
     * plays before any request is posted.
     */
    @OnClick(R.id.fabLike)
    void onLiked(final View v) {
        v.setEnabled(false);
        v.postDelayed(() -> enableLikeView(v), 1000);
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        likeDisliked.setImageResource(R.drawable.ic_like);
        ViewGroup parent = (ViewGroup) likeDisliked.getParent();
        TransitionManager.beginDelayedTransition(parent);
        likeDisliked.setVisibility(View.VISIBLE);
        mFabLikeAnimationView.setVisibility(View.VISIBLE);
        // Clears listeners from earlier taps first. Without this, each tap would add one more
        // listener and handleLikeAction would run once per listener when the animation ends.
        mFabLikeAnimationView.removeAllAnimatorListeners();
        mFabLikeAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mFabLikeAnimationView.setVisibility(View.GONE);
                handleLikeAction();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mFabLikeAnimationView.playAnimation();
    }

    private static void enableLikeView(final View v) {
        v.setEnabled(true);
    }

    /**
     * Reads the entry at the view model's current index, not mEntry. While onboarding is active it
     * returns before the visibility switch, so no request is sent and the like icon stays visible.
     * Visibility 0 opens the unhide dialog, 1 or 2 sends the like, and any other value does
     * nothing.
     */
    private void handleLikeAction() {
        DailyMatchEntry entry = viewModel.getProfiles().getValue().get(viewModel.getCurrentIndex().getValue());
        if (OnboardingUtils.isOnboardingActive(getContext())) {
            return;
        }

        // 0 means the own profile is hidden
        switch (MatchStore.getProfileVisibility()) {
            case 0:
                showUnhideProfileDialog();
                // The like was not sent, so the like icon is taken down again.
                likeDisliked.setVisibility(View.GONE);
                break;

            case 1:
            case 2:
                // The filled icon is set just before the request is posted.
                mLikeButton.setImageResource(R.drawable.ic_like_f);
                sendLikeRequest(entry);
                break;
        }
    }

    /**
     * Queue type 1 posts DailyMatchesLikeRequestEvent and every other queue type posts
     * DailyMatchesLikeOtherRequestEvent. The parent receives RatingResult(true) right after the
     * post, without waiting for any response.
     */
    private void sendLikeRequest(DailyMatchEntry entry) {
        if (1 == entry.getQueueType()) {
            EventBus.getDefault().post(new DailyMatchesLikeRequestEvent(entry.getUserId()));
        } else {
            EventBus.getDefault().post(new DailyMatchesLikeOtherRequestEvent(entry.getUserId()));
        }
        DailyMatchesFragment dailyMatchFragment = (DailyMatchesFragment) getParentFragment();
        if (dailyMatchFragment != null) {
            dailyMatchFragment.onRatingResult(new DailyMatchesFragment.RatingResult(true));
        }
    }

    /**
     * Builds and shows a new dialog only when none exists or the previous one is no longer
     * showing. The view is tracked on every actual show.
     */
    private void showUnhideProfileDialog() {
        if (unhideProfileDialog == null || !unhideProfileDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.UnhideProfileAlert);
            // One static listener serves both buttons and branches on whichButton.
            DialogInterface.OnClickListener listener = DailyProfileFragment::onUnhideDialogClick;

            builder.setTitle("");
            builder.setMessage(getString(R.string.unhide_your_profile_message));
            builder.setPositiveButton(getString(R.string.unhide), listener);
            builder.setNegativeButton(getString(R.string.not_now), listener);
            builder.setOnCancelListener(DailyProfileFragment::onDialogCancel);

            unhideProfileDialog = builder.create();
            unhideProfileDialog.show();

            AnalyticsTracker2.trackView("_UNHIDE_PROFILE_POPUP_VIEWED");
        }
    }

    private static void onDialogCancel(DialogInterface dialog) {
    }

    /**
     * "Not now" only records the tap. "Unhide" records the tap and posts a
     * ProfileVisibilityRequestEvent for the signed-in user. Its ProfileVisibilityResponseEvent is
     * applied by onMessageEvent below. Cancelling the dialog goes to onDialogCancel, which does
     * nothing.
     */
    private static void onUnhideDialogClick(DialogInterface dialog, int whichButton) {
        if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
            AnalyticsTracker2.trackTap("_UNHIDE_PROFILE_NOTNOW_TAPPED");

        } else if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            AnalyticsTracker2.trackTap("_UNHIDE_PROFILE_UNHIDENOW_TAPPED");
            EventBus.getDefault().post(new ProfileVisibilityRequestEvent(UserPreferences.getCurrentUser().getUserId(), false, 1));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateLayout(inflater, container, R.layout.fragment_daily_profile);
    }

    /**
     * Arguments take priority over saved state, and with neither the index keeps its default of 0.
     * A null or empty list leaves mEntry and mProfileId null, which makes onViewCreated skip the
     * profile request. With a non-empty list the index must be below the list size, or get throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle startBundle = getArguments();
        if (startBundle != null && startBundle.containsKey(CUR_INDEX)) {
            mCurrentIndex = startBundle.getInt(CUR_INDEX);
            AppLogger.d(LOG_TAG, "DailyProfileFragment.onCreate() startBundle not null: mCurrentIndex: " + mCurrentIndex);
        } else if (savedInstanceState != null) {
            mCurrentIndex = savedInstanceState.getInt(CUR_INDEX);
            AppLogger.d(LOG_TAG, "DailyProfileFragment.onCreate() savedInstanceState not null: mCurrentIndex: " + mCurrentIndex);
        }

        // Uses the activity as the ViewModelStoreOwner, so the instance is shared with the other
        // pages rather than owned by this fragment.
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(DailyProfilesViewModel.class);
        List<DailyMatchEntry> list = viewModel.getProfiles().getValue();

        if (list != null && list.size() > 0) {
            AppLogger.d(LOG_TAG, "DailyProfileFragment.onCreate profileList > 0 mCurrentIndex: " + mCurrentIndex);
            mEntry = viewModel.getProfiles().getValue().get(mCurrentIndex);
            mProfileId = mEntry.getUserId();
        } else {
            AppLogger.d(LOG_TAG, "DailyProfileFragment.onCreate profileList == null || size: 0");
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so viewModelFactory is set by the time onCreate
        // builds the ViewModelProvider.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    /**
     * The own-words list has nested scrolling turned off so it scrolls with the surrounding
     * NestedScrollView. The index is reread from the arguments, with 0 as the fallback. A page
     * whose user-visible hint is set requests its profile at once. Other pages post the request
     * 1000 ms later.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setAutoMeasureEnabled(true);
        mOwnWordsRecyclerViewPager.setLayoutManager(linearLayoutManager);
        mOwnWordsRecyclerViewPager.setNestedScrollingEnabled(false);
        mCurrentIndex = getArguments().getInt(CUR_INDEX, 0);
        if (mProfileId != null && mEntry != null) {
            if (getUserVisibleHint()) {
                requestProfile();
            } else {
                new Handler().postDelayed(this::requestProfile, 1000);
            }
        }
    }

    /**
     * With no photos the indicator container is hidden and the pager is left alone. Otherwise the
     * counter starts at the pager's current item. For example, item 0 of 5 photos reads "1/5".
     */
    private void showPhotos() {
        if (mPhotos == null || mPhotos.size() == 0) {
            mPhotoIndicatorContainer.setVisibility(View.GONE);
            return;
        }
        mPhotoIndicatorContainer.setVisibility(View.VISIBLE);
        mPhotosViewPager.setAdapter(new ProfilePhotoPagerAdapter(getContext(), mPhotos, false));
        // Keeps the counter in step with swipes through photoPageListener.
        mPhotosViewPager.addOnPageChangeListener(photoPageListener);
        mPhotoIndicatorContainer.setVisibility(View.VISIBLE);
        mIndicator.setText(String.format("%d/%d", mPhotosViewPager.getCurrentItem() + 1, mPhotos.size()));
    }

    /**
     * When the builder returns no pairs, the recycler's visibility is left as it is and no adapter
     * is set.
     */
    private void showOwnWords() {
        ArrayList<androidx.core.util.Pair<String, String>> mMemberProfileOwnWords = ProfileDetailsBuilder.getOwnWords(mProfile, getContext());
        if (!mMemberProfileOwnWords.isEmpty()) {
            mOwnWordsRecyclerViewPager.setVisibility(View.VISIBLE);
            mOwnWordsRecyclerViewPager.setAdapter(new OwnWordsRecyclerAdapter(mMemberProfileOwnWords));
        }
    }

    /**
     * Needs both mProfile and mEntry. It is only called after a matching profile response, and
     * mEntry is set in onCreate. The indicator first shows the bare photo count, and showPhotos
     * replaces it with "n/m" once the photos arrive.
     */
    private void setProfileContent() {
        mIndicator.setText(String.format("%d", mProfile.getPhotoCount()));

        // Own profile gets "my summary". Otherwise a gender of exactly "Male" gets "his summary",
        // and every other value, null included, gets "her summary".
        if (mProfile.getUserId().equals(UserSession.getUserId())) {
            mProfileEssayTitle.setText(getString(R.string.my_summary));
        } else {
            if ("Male".equals(mProfile.getGender())) {
                mProfileEssayTitle.setText(getString(R.string.his_summary));
            } else {
                mProfileEssayTitle.setText(getString(R.string.her_summary));
            }
        }

        mProfileAboutMeView.setProfileExpanded(requireActivity(), mProfile, (1 == mEntry.getQueueType()));
        mProfileBucketListView.setProfile(requireActivity(), mProfile);
        mProfileInterestsView.setProfile(requireActivity(), mProfile, getParentFragmentManager(), false);
        mProfileAboutMyDateView.setProfile(requireActivity(), mProfile);

        String handle = mProfile.getHandle();
        if (!TextUtils.isEmpty(handle)) {
            mProfileHandle.setText(handle);
        }

        // Prefers the location detail, then the extra detail, then neither. For example, age 30,
        // city "City" and detail "Region" give "30 • City, Region", and with both details empty
        // the text is "30 • City".
        if (!TextUtils.isEmpty(mProfile.getLocationDetail())) {
            mProfileAgeCity.setText(String.format("%d • %s, %s", mProfile.getAge(), mProfile.getCity(),
                    mProfile.getLocationDetail()));
        } else if(!TextUtils.isEmpty(mProfile.getExtraLocationDetail())) {
            mProfileAgeCity.setText(String.format("%d • %s, %s", mProfile.getAge(), mProfile.getCity(),
                    mProfile.getExtraLocationDetail()));
        } else {
            mProfileAgeCity.setText(String.format("%d • %s", mProfile.getAge(), mProfile.getCity()));
        }

        mProfileAgeHandleContainer.setVisibility(View.VISIBLE);
        setOnlineStatusIcon(mProfileOnlineStatusIcon, mProfile.getOnlineStatus());

        showOwnWords();

        final String essay = mProfile.getEssay();
        if (!TextUtils.isEmpty(essay)) {
            mDescription.setText(essay);
            mEssayContainer.setVisibility(View.VISIBLE);
        }

        AppLogger.d(LOG_TAG, "setProfileContent: " + getUserVisibleHint() + " mCurrentIndex: " + mCurrentIndex);

        // the profile gives no score for a member who answered nothing: 0
        int matchScore = mProfile.getMatchScore() == null ? 0 : mProfile.getMatchScore().getPercentage();
        // A percentage of 72 shows "72%" and sets the progress bar to 72. A missing score shows
        // "0%".
        mMatchScore.setText(String.valueOf(matchScore) + "%");
        mProgressBar.setProgress(matchScore);

        // Only queue type 1 shows the badge and the count. For example, mCurrentIndex 2 with a
        // daily count of 10 formats R.string.x_by_y with 3 and 10. Other queue types hide both
        // views.
        if (1 == mEntry.getQueueType()) {
            mDailyMatchesBadgeLayout.setVisibility(View.VISIBLE);
            mDailyMatchesCountContainer.setVisibility(View.VISIBLE);
            mDailyMatchesCount.setText(getString(R.string.x_by_y, (mCurrentIndex + 1), viewModel.getDailyMatchesCount().getValue()));
        } else {
            mDailyMatchesCountContainer.setVisibility(View.GONE);
            mDailyMatchesBadgeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the page whose index equals the view model's current index stores the new visibility
     * and notifies the view model. The other subscribed pages ignore the event, which stops the
     * update from repeating per page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileVisibilityResponseEvent event) {
        if (mCurrentIndex == viewModel.getCurrentIndex().getValue() && event != null) {
            MatchStore.setProfileVisibility(event.getVisibility());
            viewModel.onProfileVisibilityChanged();
        }
    }

    /**
     * A dialog opens only when the profile is loaded, its user id matches the event, this page is
     * the current one, and no daily-messages dialog is already showing. The flag passed to the
     * dialog is true only for queue type 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDailyMessageDialogEvent(DailyMessageEvent event) {
        boolean isSucceeded = false;

        if (mProfile != null && mProfile.getUserId().equals(event.getUserId()) && mCurrentIndex == viewModel.getCurrentIndex().getValue()) {
            if (!isDailyMessagesShowing()) {
                isSucceeded = 1 == mEntry.getQueueType();
                dailyMessagesDialog = DailyMessagesDialog.newInstance(mProfile, isSucceeded);
                dailyMessagesDialog.show(getParentFragmentManager(), "DailyMessages");
            }
        }
    }

    /**
     * Saves the index so onCreate can restore it when the arguments lack CUR_INDEX.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppLogger.d(LOG_TAG, "DailyProfileFragment.onSaveInstanceState() : saving mCurrentIndex: " + mCurrentIndex);
        outState.putInt(CUR_INDEX, mCurrentIndex);
    }

    /**
     * Accepts only photos for the loaded profile's user id and with a non-null response. It
     * replaces mPhotos and rebuilds the pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotosResponseEvent response) {
        final String userId = response.getUserId();

        if (mProfile != null && TextUtils.equals(userId, mProfile.getUserId()) && response.getResponse() != null) {
            mPhotos = response.getPhotos();
            showPhotos();
        }
    }

    /**
     * Takes the first profile of a response whose username equals mProfileId, and ignores a null
     * or empty list. Photos are requested before the views are filled, and they arrive later
     * through the PhotosResponseEvent handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileResponseEvent response) {
        if (mProfileId != null && response.getUsername() != null && response.getUsername().equals(mProfileId)) {
            final ProfileListResponse profileResponse = (ProfileListResponse) response.getResult();
            if (profileResponse != null && profileResponse.getProfiles() != null && profileResponse.getProfiles().size() > 0) {
                mProfile = profileResponse.getProfiles().get(0);
                EventBus.getDefault().post(new PhotosRequestEvent(mProfile.getUserId()));
                setProfileContent();
            }
        }
    }

    /**
     * Every page receives the tap, but only a page whose mPhotos contains the photo id opens the
     * gallery. It passes the profile summary, the full photo list and the tapped position, with
     * request code 700.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoTappedEvent event) {
        int selectedIndex = mPhotos == null ? -1 : indexOfPhoto(event.getPhotoId());

        if (selectedIndex != -1) {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("PROFILE", new GalleryProfile(mProfile.getHandle(), mProfile.getUserId(), mProfile.canSendUserLike()));
            bundle.putSerializable("PHOTOS", mPhotos);
            bundle.putInt("SELECTED_INDEX", selectedIndex);
            final Intent intent = new Intent(getContext(), GalleryActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 700);
        }
    }

    /**
     * Linear scan that returns the first photo whose image id equals photoId, or -1 when none
     * does. The caller makes sure mPhotos is not null.
     */
    private int indexOfPhoto(String photoId) {
        int selectedIndex = -1;

        for (int i = 0; i < mPhotos.size(); i++) {
            if (mPhotos.get(i).getPhotoImageId().equals(photoId)) {
                selectedIndex = i;
                break;
            }
        }

        return selectedIndex;
    }

    /**
     * Posts a request for mProfileId. The answer is matched back to this page in
     * onMessageEvent(ProfileResponseEvent).
     */
    public void requestProfile() {
        final ProfileRequestEvent requestEvent = new ProfileRequestEvent(mProfileId);
        EventBus.getDefault().post(requestEvent);
    }

    /**
     * Positions start at 0, so selecting position 2 of a 7-photo adapter shows "3/7". Nothing
     * changes when the pager has no adapter.
     */
    private final ViewPager.OnPageChangeListener photoPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageSelected(int position) {
            final PagerAdapter adapter = mPhotosViewPager.getAdapter();
            if (adapter != null) {
                mIndicator.setText(String.format("%d/%d", position + 1, adapter.getCount()));
            }
        }

        // do nothing
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    };

    /**
     * The entry's online flag is checked first and ignores the status argument. Otherwise only the
     * four exact "Active within ..." strings show the was-active icon, and any other status, null
     * included, hides the icon.
     */
    private void setOnlineStatusIcon(ImageView onlineStatusImageView, String status) {
        if (mEntry.isOnline()) {
            onlineStatusImageView.setVisibility(View.VISIBLE);
            onlineStatusImageView.setImageResource(R.drawable.ic_generic_online);
        } else if ("Active within 1 hour".equals(status) || "Active within 24 hours".equals(status) || "Active within 3 days".equals(status)
                || "Active within 5 days".equals(status)) {
            onlineStatusImageView.setVisibility(View.VISIBLE);
            onlineStatusImageView.setImageResource(R.drawable.ic_generic_was_active);
        } else {
            onlineStatusImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses an open daily-messages dialog when the fragment pauses, before calling super.
     */
    @Override
    public void onPause() {
        if (isDailyMessagesShowing()) {
            dailyMessagesDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * True only when the dialog fragment exists, has created its Dialog, and that Dialog is
     * showing.
     */
    private boolean isDailyMessagesShowing() {
        return (dailyMessagesDialog != null && dailyMessagesDialog.getDialog() != null && dailyMessagesDialog.getDialog().isShowing());
    }

    // region Menu
    @OnClick(R.id.moreOptions)
    void onMoreOptionsClicked(final View v) {
        PopupMenu popup = new PopupMenu(getContext(), v);
        popup.getMenuInflater().inflate(R.menu.menu_profile, popup.getMenu());
        popup.setOnMenuItemClickListener(this::handleMenuItem);
        popup.show();
        MenuItem item = popup.getMenu().findItem(R.id.action_remove_from_search);
        item.setTitle(getString(mProfile != null && mProfile.isRemovedFromSearch() ? R.string.restore_to_search : R.string.remove_from_search));
        item = popup.getMenu().findItem(R.id.action_block);
        item.setTitle(getString(mProfile != null && mProfile.isBlocked() ? R.string.unblock : R.string.block));
        blockPending = false;
        unblockPending = false;
        removePending = false;
        restorePending = false;
    }

    /**
     * Dispatches by title text because each toggle item carries either of two titles. Both titles
     * of a toggle lead to the same handler, which decides the direction from the profile. It
     * always returns true.
     */
    private boolean handleMenuItem(MenuItem item) {
        final String title = item.getTitle().toString();
        if (getString(R.string.report_a_concern).equals(title)) {
            onReportClicked();
        } else if (getString(R.string.remove_from_search).equals(title) || getString(R.string.restore_to_search).equals(title)) {
            onRemoveClicked();
        } else if (getString(R.string.block).equals(title) || getString(R.string.unblock).equals(title)) {
            onBlockClicked();
        }

        return true;
    }

    public void onReportClicked() {
        AppLogger.d(LOG_TAG, "onReportClicked");
        if (mProfile == null) {
            return;
        }
        ReportConcernActivity.start(requireActivity(), mProfile.getUserId(), mProfile.getHandle(), 0);
    }

    /**
     * Non-subscribers are sent to SubscriptionActivity. A profile already removed is restored at
     * once. A removal first needs confirmation, and the pending flag is set before the dialog
     * opens, so the response can still be matched.
     */
    public void onRemoveClicked() {
        AppLogger.d(LOG_TAG, "onRemoveClicked");
        if (mProfile == null) {
            return;
        }
        if (UserSession.isSubscriber()) {
            if (mProfile.isRemovedFromSearch()) {
                restorePending = true;
                EventBus.getDefault().post(new RestoreToSearchRequestEvent(mProfile.getUserId()));
            } else {
                removePending = true;
                DialogUtils.showConfirmDialog(getContext(), String.format(getString(R.string.dlg_msg_confirm_remove_from_search), mProfile.getHandle()), null, null, this::onRemoveConfirmed);
            }
        } else {
            startActivity(new Intent(getContext(), SubscriptionActivity.class));
        }
    }

    /**
     * Posts the removal with the profile's id and handle. removePending was already set in
     * onRemoveClicked.
     */
    private void onRemoveConfirmed(DialogInterface dialog, int which) {
        EventBus.getDefault().post(new RemoveFromSearchRequestEvent(mProfile.getUserId(), mProfile.getHandle()));
    }

    /**
     * Unblock posts at once. Block sets its pending flag and waits for the confirm dialog, whose
     * callback posts the request.
     */
    public void onBlockClicked() {
        AppLogger.d(LOG_TAG, "onBlockClicked");
        if (mProfile == null) {
            return;
        }
        if (mProfile.isBlocked()) {
            unblockPending = true;
            EventBus.getDefault().post(new UnblockFromContactRequestEvent(mProfile.getUserId()));
        } else {
            blockPending = true;
            DialogUtils.showConfirmDialog(getContext(), String.format(getString(R.string.dlg_msg_confirm_block_from_contact), mProfile.getHandle()), null, null,
                    this::onBlockConfirmed);
        }
    }

    private void onBlockConfirmed(DialogInterface dialog, int which) {
        EventBus.getDefault().post(new BlockFromContactRequestEvent(mProfile.getUserId()));
    }

    /**
     * Each flag is set when this page starts an action and cleared by the first matching response.
     * While a flag is false, its response handler returns early, so responses to actions begun on
     * other pages are skipped.
     */
    private boolean blockPending = false;
    private boolean unblockPending = false;
    private boolean removePending = false;
    private boolean restorePending = false;

    /**
     * On success the profile is marked removed, a toast shows the removed member id, and a sticky
     * refresh event is posted so subscribers that register later still receive it. On failure it
     * only logs, and the profile's flag is unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final RemoveFromSearchResponseEvent responseEvent) {
        if (mProfile == null) {
            return;
        }
        if (!removePending) {
            return;
        }
        removePending = false;
        if (responseEvent.isSuccess()) {
            mProfile.setRemovedFromSearch(true);
            AppLogger.d(LOG_TAG, String.format(getString(R.string.person_removed_from_search), responseEvent.getRemovedMemberId()));
            Toast.makeText(getContext(), String.format(getString(R.string.person_removed_from_search), responseEvent.getRemovedMemberId()),
                    Toast.LENGTH_SHORT).show();
            EventBus.getDefault().postSticky(new DailyMatchesRefreshEvent(true));
        } else {
            AppLogger.error(LOG_TAG, "Failed to remove from search");
        }
    }

    /**
     * On success it clears the removed flag, shows a toast with the handle and posts a sticky
     * refresh. On failure it only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final RestoreToSearchResponseEvent responseEvent) {
        if (mProfile == null) {
            return;
        }
        if (!restorePending) {
            return;
        }
        restorePending = false;
        if (responseEvent.isSuccess()) {
            mProfile.setRemovedFromSearch(false);
            AppLogger.d(LOG_TAG, String.format(getString(R.string.person_restored_to_search), mProfile.getHandle()));
            Toast.makeText(getContext(), String.format(getString(R.string.person_restored_to_search), mProfile.getHandle()), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().postSticky(new DailyMatchesRefreshEvent(true));
        } else {
            AppLogger.error(LOG_TAG, "Failed to restore to search");
        }
    }

    /**
     * On success it marks the profile blocked, so the next menu shows "unblock", and posts a
     * sticky refresh. On failure it only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final BlockFromContactResponseEvent blockFromContactResponseEvent) {
        if (mProfile == null) {
            return;
        }
        if (!blockPending) {
            return;
        }
        blockPending = false;
        if (blockFromContactResponseEvent.isSuccess()) {
            mProfile.setBlocked(true);
            AppLogger.d(LOG_TAG, String.format(getString(R.string.person_blocked_from_contact), mProfile.getHandle()));
            Toast.makeText(getContext(), String.format(getString(R.string.person_blocked_from_contact), mProfile.getHandle()), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().postSticky(new DailyMatchesRefreshEvent(true));
        } else {
            AppLogger.error(LOG_TAG, "Failed to block contact");
        }
    }

    /**
     * On success it clears the blocked flag, so the next menu shows "block" again, and posts a
     * sticky refresh. On failure it only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final UnblockFromContactResponseEvent unblockFromContactResponseEvent) {
        if (mProfile == null) {
            return;
        }
        if (!unblockPending) {
            return;
        }
        unblockPending = false;
        if (unblockFromContactResponseEvent.isSuccess()) {
            mProfile.setBlocked(false);
            AppLogger.d(LOG_TAG, String.format(getString(R.string.person_unblocked_from_contact), mProfile.getHandle()));
            Toast.makeText(getContext(), String.format(getString(R.string.person_unblocked_from_contact), mProfile.getHandle()), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().postSticky(new DailyMatchesRefreshEvent(true));
        } else {
            AppLogger.error(LOG_TAG, "Failed to unblock contact");
        }
    }
    //endregion Menu

}

/*
 * Shows one daily-match profile as a page and turns the user's like, pass and menu choices into
 * event-bus requests. onCreate takes the entry at this page's index from the activity-scoped
 * DailyProfilesViewModel. onViewCreated asks that model to load the full profile, and the
 * profilesById observer binds the profile into the views when it arrives. Like and pass play a
 * short animation, then report a RatingResult to the parent DailyMatchesFragment. Block, unblock,
 * remove and restore each post a request and set a pending flag, and a response is handled only
 * when the matching flag is set.
 */
package com.zentafen.matchlocal.flows.dailymatches;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.ProfilePhoto;
import com.zentafen.android.networklib.model.dailymatches.DailyMatchEntry;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.data.session.FeatureFlags;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.BlockFromContactRequestEvent;
import com.zentafen.matchlocal.events.BlockFromContactResponseEvent;
import com.zentafen.matchlocal.events.DailyMatchesLikeOtherRequestEvent;
import com.zentafen.matchlocal.events.DailyMatchesLikeRequestEvent;
import com.zentafen.matchlocal.events.DailyMatchesRefreshEvent;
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
import com.zentafen.matchlocal.flows.profile.BaseProfileView;
import com.zentafen.matchlocal.flows.profile.PhotoTappedEvent;
import com.zentafen.matchlocal.flows.profile.ReportConcernActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.store.MatchStore;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ButtonAnimator;
import com.zentafen.matchlocal.util.DialogUtils;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import javax.inject.Inject;

public class DailyProfileG4Fragment extends BaseFragment {
    public static final String TAG = DailyProfileFragment.class.getSimpleName();
    /**
     * Key used both for the creation arguments and for the saved instance state, so either source
     * can restore the page position.
     */
    private static final String CUR_INDEX = "CUR_INDEX";

    /**
     * The position travels in the arguments Bundle rather than a constructor, so the fragment
     * manager can re-create the fragment and onCreate and onViewCreated can still read it back.
     */
    public static DailyProfileG4Fragment newInstance(int curIndex) {
        AppLogger.d(TAG, "DailyProfileFragment.getInstance() currentIndex: " + curIndex);
        DailyProfileG4Fragment fragment = new DailyProfileG4Fragment();
        Bundle args = new Bundle();
        args.putInt(CUR_INDEX, curIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.base_profile_view)
    BaseProfileView baseProfileView;

    @BindView(R.id.likeDisliked)
    AppCompatImageView likeDisliked;

    @BindView(R.id.photoIndicatorContainer) ViewGroup mPhotoIndicatorContainer;

    @BindView(R.id.dailyMatchesCount) TextView mDailyMatchesCount;

    @BindView(R.id.dailyMatchesCountContainer)
    View mDailyMatchesCountContainer;

    @BindView(R.id.fabDisLike) FloatingActionButton mDislikeButton;

    @BindView(R.id.fabLike) FloatingActionButton mLikeButton;

    @BindView(R.id.fabLikeFreeTestE) FloatingActionButton mFabLikeFreeTestE;

    @BindView(R.id.fab_like_animation_view) LottieAnimationView mFabLikeAnimationView;

    @BindView(R.id.moreOptions)
    View mMoreOptions;

    /**
     * Position of this page in the view model's profile list. It selects the entry and is compared
     * with the model's current index, so shared events act only on the page that is showing.
     */
    private int currentIndex;

    private Profile profile;
    private String profileId;
    private ArrayList<ProfilePhoto> photos;

    /**
     * Entry taken from the list at currentIndex; a queue type of 1 selects the today's-queue
     * behaviour (count shown, plain like event).
     */
    private DailyMatchEntry currentProfile;

    /**
     * Each flag is set when this instance posts the matching request and cleared by the matching
     * response handler, so responses to requests this instance did not make are ignored.
     */
    private boolean pendingBlock = false;
    private boolean pendingUnblock = false;
    private boolean pendingRemove = false;
    private boolean pendingRestore = false;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private DailyProfilesViewModel landingViewModel;
    private DailyMessagesDialog dailyMessagesDialog;

    /**
     * Kept so showUnhideProfileDialog can tell whether a dialog is already on screen and avoid
     * opening a second copy.
     */
    private AlertDialog unhideProfileDialog;

    @BindView(R.id.daily_matches_nested_scrollview)
    NestedScrollView mNestedScrollView;

    @OnClick
    void onDisliked(View view) {
        /*
        prevent the event from repeating unintentionally
        by disabling the button for 1 second
         */
        view.setEnabled(false); // Disable clicks before animation
        // The re-enable runs through the same view's message queue 1000 ms later, so taps during
        // that second are ignored even if the animation ends earlier.
        view.postDelayed(() -> enableDislikeButton(view), 1000);
        /*
        play an animation on the button
        and after it notify the parent fragment
         */
        ButtonAnimator.animate(mDislikeButton);

        likeDisliked.setImageResource(R.drawable.ic_pass);
        // The delayed transition must start before the visibility change so the pass badge fades
        // in instead of appearing at once.
        TransitionManager.beginDelayedTransition((ViewGroup) likeDisliked.getParent());
        likeDisliked.setVisibility(View.VISIBLE);
        // Wait for the fade animation to end
        new Handler()
            .postDelayed(
                () -> notifyDailyMatchesDisliked(),
                100 * 4
            );

    }

    private static void enableDislikeButton(View view) {
        view.setEnabled(true);
    }


    private void notifyDailyMatchesDisliked() {
        // The cast requires the parent to be a DailyMatchesFragment; when there is no parent
        // (fragment detached) the result is dropped. RatingResult(false) reports a pass.
        DailyMatchesFragment parentFragment = (DailyMatchesFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.onRatingResult(new DailyMatchesFragment.RatingResult(false));
        }
    }

    @OnClick
    void onLiked(View view) {
        /*
        prevent the event from repeating unintentionally
        by disabling the button for 1 second
         */
        view.setEnabled(false); // Disable clicks before animation
        view.postDelayed(() -> enableLikeButton(view), 1000);
        /*
        play an vibration event on the ui
         */
        view.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);

        likeDisliked.setImageResource(R.drawable.ic_like);
        TransitionManager.beginDelayedTransition((ViewGroup) likeDisliked.getParent());
        likeDisliked.setVisibility(View.VISIBLE);

        // Run like heart animation
        mFabLikeAnimationView.setVisibility(View.VISIBLE);
        // Clearing old listeners first stops a repeat like on the same animation view from
        // stacking listeners and running handleLikeCompleted more than once.
        mFabLikeAnimationView.removeAllAnimatorListeners();
        mFabLikeAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The heart is hidden and the like is processed only after the animation finishes,
                // so nothing is saved if the animation never ends.
                mFabLikeAnimationView.setVisibility(View.GONE);
                handleLikeCompleted();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mFabLikeAnimationView.playAnimation();
    }

    private static void enableLikeButton(View view) {
        view.setEnabled(true);
    }

    /*
    once the animation ends:
    if user is hidden show the unhide dialog else save the rating and notify the parent fragment
     */
    private void handleLikeCompleted() {
        // Reads the entry at the view model's current index, not at this fragment's currentIndex
        // field; this local shadows the field.
        DailyMatchEntry currentProfile = landingViewModel.getProfiles()
            .getValue()
            .get(landingViewModel.getCurrentIndex().getValue());

        // While onboarding is active the like stops here: no request is posted and the parent is
        // not told.
        if (OnboardingUtils.isOnboardingActive(getContext())) {
            return;
        }

        // 0 means the user's own profile is hidden
        switch (MatchStore.getProfileVisibility()) {
            // Visibility 1 or 2 lets the like go through. A value other than 0, 1 or 2 matches no
            // case, so the like is silently dropped.
            case 1:
            case 2:
                // Picks which button shows the filled heart: the free-like-test button when either
                // test flag is on and the view model reports the test active, otherwise the normal
                // like button.
                if ((FeatureFlags.isFreeLikeTestEnabled()
                    || FeatureFlags.isFreeLikeTestEEnabled()) && landingViewModel.isFreeLikeTestActive()) {
                    mFabLikeFreeTestE.setImageResource(R.drawable.ic_like_f);
                } else {
                    mLikeButton.setImageResource(R.drawable.ic_like_f);
                }


                likeProfile(currentProfile);
                break;
            // A hidden profile posts no like and does not notify the parent. The badge is hidden
            // so the page looks unrated again, and the user must like again after unhiding.
            case 0:
                showUnhideProfileDialog();
                likeDisliked.setVisibility(View.GONE);
                break;
        }
    }

    /*
        This method will post the like request
        and notify after
    */
    private void likeProfile(DailyMatchEntry currentProfile) {
        // Queue type 1 posts DailyMatchesLikeRequestEvent; every other type posts
        // DailyMatchesLikeOtherRequestEvent. Both carry only the liked user's id.
        if (1 == currentProfile.getQueueType()) {
            EventBus.getDefault()
                .post(new DailyMatchesLikeRequestEvent(currentProfile.getUserId()));
        } else {
            EventBus.getDefault()
                .post(new DailyMatchesLikeOtherRequestEvent(currentProfile.getUserId()));
        }
        // The parent is told right after posting, without waiting for any response, so moving to
        // the next profile does not depend on the request finishing.
        DailyMatchesFragment parentFragment = (DailyMatchesFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.onRatingResult(new DailyMatchesFragment.RatingResult(true));
        }
    }

    private void showUnhideProfileDialog() {
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated likes cannot stack dialogs.
        if (unhideProfileDialog == null || !unhideProfileDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.UnhideProfileAlert);
            // One static listener serves both buttons; onUnhideDialogClick tells them apart by the
            // button constant it receives.
            final DialogInterface.OnClickListener listener = DailyProfileG4Fragment::onUnhideDialogClick;
            builder.setTitle("");
            builder.setMessage(getString(R.string.unhide_your_profile_message));
            builder.setPositiveButton(getString(R.string.unhide), listener);
            builder.setNegativeButton(getString(R.string.not_now), listener);
            builder.setOnCancelListener(DailyProfileG4Fragment::onDialogDismissed);
            unhideProfileDialog = builder.create();
            unhideProfileDialog.show();
            AnalyticsTracker2.trackView("_UNHIDE_PROFILE_POPUP_VIEWED");
        }
    }

    private static void onUnhideDialogClick(DialogInterface dialog, int index) {

        switch (index) {
            case DialogInterface.BUTTON_POSITIVE:
                AnalyticsTracker2.trackClick("_UNHIDE_PROFILE_UNHIDENOW_TAPPED");
                // Posts a visibility change for the signed-in user. The
                // ProfileVisibilityResponseEvent handler stores the result in MatchStore, which
                // handleLikeCompleted reads on the next like.
                EventBus.getDefault()
                    .post(new ProfileVisibilityRequestEvent(
                        UserPreferences.getCurrentUser().getUserId(),
                        false, 1)
                    );
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                AnalyticsTracker2.trackClick("_UNHIDE_PROFILE_NOTNOW_TAPPED");
                break;
        }

    }


    /**
     * region Fragment Implementation
     *
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflateLayout(inflater, parent, R.layout.fragment_daily_profileg4);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle startBundle = getArguments();

        // Arguments take precedence; the saved state is used only when the arguments lack
        // CUR_INDEX.
        if (startBundle != null && startBundle.containsKey(CUR_INDEX)) {
            currentIndex = startBundle.getInt(CUR_INDEX);
            AppLogger.d(TAG, "DailyProfileFragment.onCreate() startBundle not null: mCurrentIndex: " + currentIndex);

        } else if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(CUR_INDEX);
            AppLogger.d(TAG, "DailyProfileFragment.onCreate() savedInstanceState not null: mCurrentIndex: " + currentIndex);
        }

        // Scoped to the activity, so this page, its sibling pages and the parent share one profile
        // list and one current index.
        landingViewModel = new ViewModelProvider(requireActivity(),
            viewModelFactory)
            .get(DailyProfilesViewModel.class);

        List<DailyMatchEntry> profileList = landingViewModel.getProfiles().getValue();
        if (profileList != null && profileList.size() > 0) {
            AppLogger.d(TAG, "DailyProfileFragment.onCreate profileList > 0 mCurrentIndex: " + currentIndex);
            // Requires currentIndex to be below the list size. With a null or empty list,
            // currentProfile and profileId stay null and onViewCreated then skips loading.
            currentProfile = landingViewModel.getProfiles().getValue().get(currentIndex);
            profileId = currentProfile.getUserId();
        } else {
            AppLogger.d(TAG, "DailyProfileFragment.onCreate profileList == null || size: 0");
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so viewModelFactory is set before onCreate builds
        // the ViewModelProvider.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Observing with the fragment as lifecycle owner means updates arrive only while it is
        // active and stop once it is destroyed.
        landingViewModel.getProfilesById().observe(this, this::onProfilesChanged);
    }

    private void onProfilesChanged(Map profiles) {
        // The map holds many profiles keyed by user id. Updates without this page's profile, or
        // arriving while no view exists, are skipped because updateProfileView writes to bound
        // views.
        if (profiles.get(profileId) == null || getView() == null) {
            AppLogger.e(TAG, "observe null profile ignored");
            return;
        }
        profile = (Profile) profiles.get(profileId);
        // Kept as an ArrayList so it can go into the gallery Bundle as a Serializable.
        photos = (ArrayList) profile.getPhotos();
        updateProfileView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Re-reads the index from the arguments, defaulting to 0 when the key is absent.
        currentIndex = getArguments().getInt(CUR_INDEX, 0);
        if (profileId == null || currentProfile == null) {
            return;
        }
        // A visible page loads at once; otherwise one retry is scheduled 1000 ms later, and that
        // retry loads whether or not the page has become visible.
        if (getUserVisibleHint()) {
            requestProfile();
        } else {
            // try again after a short delay
            new Handler().postDelayed(this::requestProfile, 1000);
        }

    }

    private void updateProfileView() {
        // The fifth argument passes whether this entry is in today's queue (queue type 1).
        baseProfileView.bind(BaseProfileView.Type.DAILY_MATCH, profile, getChildFragmentManager(), false, 1 == currentProfile.getQueueType(), false, null, null, true);

        if (1 == currentProfile.getQueueType()) {
            // Today's queue profiles. Show Daily Matches count
            mDailyMatchesCountContainer.setVisibility(View.VISIBLE);
            // Shows a 1-based position. For example, currentIndex 0 with a daily count of 10
            // passes 1 and 10 to the x_by_y format.
            mDailyMatchesCount.setText(getString(R.string.x_by_y, currentIndex + 1, landingViewModel.getDailyMatchesCount().getValue()));
        } else {
            // Other's likes queue profiles. Hide Daily Matches count
            mDailyMatchesCountContainer.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileVisibilityResponseEvent event) {
        // Only the page whose index equals the view model's current index acts; pages that are not
        // showing return here.
        if (currentIndex != landingViewModel.getCurrentIndex().getValue() || event == null) {
            return;
        }

        // Storing the new visibility first means the next like's switch in handleLikeCompleted
        // sees it; the view model is then told of the change.
        MatchStore.setProfileVisibility(event.getVisibility());
        landingViewModel.onProfileVisibilityChanged();
    }

    /*
      Shows the daily messages dialog when the event is for this profile
      and this profile is the current page
    */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDailyMessageDialogEvent(DailyMessageEvent e) {

        // Three filters run in turn: the profile must be loaded, the event must name this
        // profile's user, and this page must be the current one. A dialog that is already showing
        // is not opened again.
        if (profile == null) {
            return;
        }

        if (!profile.getUserSummary().getUserId()
            .equals(e.getUserId())) {
            return;
        }

        if (currentIndex != landingViewModel.getCurrentIndex().getValue()) {
            return;
        }

        if (isDailyMessageDialogShowing()) {
            return;
        }

        // Shown through the parent fragment manager with the today's-queue flag, and kept so
        // onPause can dismiss it.
        dailyMessagesDialog = DailyMessagesDialog.newInstance(profile, 1 == currentProfile.getQueueType());
        dailyMessagesDialog.show(getParentFragmentManager(), "DailyMessages");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppLogger.d(TAG, "DailyProfileFragment.onSaveInstanceState() : saving mCurrentIndex: " + currentIndex);
        // Read back in onCreate only when the arguments do not carry the index.
        outState.putInt(CUR_INDEX, currentIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoTappedEvent event) {
        // check if the photo being tapped belongs to us
        int index = indexOfPhoto(event.getPhotoId());
        // A tap on a photo that is not in this page's list gives index -1, so photo taps from
        // other pages are ignored here.
        boolean isOurPhoto = index != -1 && event.getPhotoId()
            .equals(photos.get(index)
                .getPhotoImageId());

        if (index == -1 || !isOurPhoto) {
            return;
        }

        Bundle bundle = new Bundle();
        // The gallery receives the handle, user id and like permission, plus the photo list and
        // the tapped position under the keys PROFILE, PHOTOS and SELECTED_INDEX.
        GalleryProfile gp = new GalleryProfile(
            profile.getUserSummary()
                .getHandle(),
            profile.getUserSummary()
                .getUserId(),
            profile.canSendUserLike()
        );

        bundle.putSerializable("PROFILE", gp);
        bundle.putSerializable("PHOTOS", photos);
        bundle.putInt("SELECTED_INDEX", index);

        Intent intent = new Intent(getContext(), GalleryActivity.class);
        intent.putExtras(bundle);

        startActivityForResult(intent, 700);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private int indexOfPhoto(String photoId) {
        if (photos == null) {
            return -1;
        }
        // Linear scan that returns the first photo whose image id matches, or -1 when the photos
        // have not loaded or none matches.
        for (int i = 0; i < photos.size(); i++) {
            ProfilePhoto photo = photos.get(i);
            if (photo.getPhotoImageId()
                .equals(photoId)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * endregion
     */

    public void requestProfile() {
        // No value is returned; the loaded profile reaches this page through the profilesById
        // observer set in onActivityCreated.
        landingViewModel.loadProfile(profileId);

    }

    @Override
    public void onPause() {
        // The dialog is dismissed on pause so it does not remain on screen once this page stops
        // being in the foreground.
        if (isDailyMessageDialogShowing()) {
            dailyMessagesDialog.dismiss();
        }
        super.onPause();
    }

    private boolean isDailyMessageDialogShowing() {

        // All three checks are needed because a DialogFragment's getDialog() is null before it is
        // shown and after its dialog is torn down.
        if (dailyMessagesDialog != null
            && dailyMessagesDialog.getDialog() != null
            && dailyMessagesDialog.getDialog()
            .isShowing()) {
            return true;
        }

        return false;
    }


    /**
     * region Popup Menu
     *
     */

    @OnClick
    void onMoreOptionsClicked(View view) {
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        popupMenu.getMenuInflater()
            .inflate(R.menu.menu_profile, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this::onMenuItemSelected);

        popupMenu.show();

        // Update the text to either "Remove From Search" or "Restore To Search"
        MenuItem removeFromSearch = popupMenu.getMenu()
            .findItem(R.id.action_remove_from_search);
        // Titles come from the local profile flags, which the response handlers update on success.
        // Before the profile loads, the menu offers Remove and Block.
        int rfsResourceId = (profile != null && profile.isRemovedFromSearch())
            ? R.string.restore_to_search
            : R.string.remove_from_search;
        removeFromSearch.setTitle(getString(rfsResourceId));

        // Update the text to either "Block" or "Unblock"
        MenuItem blockItem = popupMenu.getMenu()
            .findItem(R.id.action_block);
        int blockResourceId = (profile != null && profile.isBlocked())
            ? R.string.unblock
            : R.string.block;
        blockItem.setTitle(getString(blockResourceId));

        // Reset pending operation indicators
        pendingBlock = false;
        pendingUnblock = false;
        pendingRemove = false;
        pendingRestore = false;
    }

    private boolean onMenuItemSelected(MenuItem item) {
        // Items are matched by their title text rather than by id, so this relies on the titles
        // set in onMoreOptionsClicked. Remove and Restore share one handler that picks the action
        // from the profile state, and so do Block and Unblock. Returning true marks the click as
        // consumed.
        String itemTitle = item.getTitle()
            .toString();
        if (getString(R.string.report_a_concern).equals(itemTitle)) {
            onReportClicked();
        } else if (getString(R.string.remove_from_search).equals(itemTitle)) {
            onRemoveFromSearchClicked();
        } else if (getString(R.string.restore_to_search).equals(itemTitle)) {
            onRemoveFromSearchClicked();
        } else if (getString(R.string.block).equals(itemTitle)) {
            onBlockClicked();
        } else if (getString(R.string.unblock).equals(itemTitle)) {
            onBlockClicked();
        }

        return true;
    }

    public void onReportClicked() {
        AppLogger.d(TAG, "onReportClicked");
        if (profile == null) {
            return;
        }

        String email = profile.getUserSummary()
            .getHandle();

        // The handle is passed in the email parameter.
        ReportConcernActivity.start(requireActivity(), profileId, email, 0);
    }

    public void onRemoveFromSearchClicked() {
        AppLogger.d(TAG, "onRemoveClicked");
        if (profile == null) {
            return;
        }

        // Non-subscribers are sent to the subscription screen and no request is posted.
        if (UserSession.isSubscriber()) {
            if (profile.isRemovedFromSearch()) {
                // Restore is posted at once. Removal first waits for confirmation, but
                // pendingRemove is set before the dialog opens.
                pendingRestore = true;
                EventBus.getDefault()
                    .post(new RestoreToSearchRequestEvent(profileId));
            } else {
                pendingRemove = true;
                DialogUtils.showConfirmDialog(getContext(),
                    String.format(getString(R.string.dlg_msg_confirm_remove_from_search), profile.getUserSummary()
                        .getHandle()),
                    null, null,
                    this::confirmRemoveFromSearch);
            }
        } else {
            startActivity(new Intent(getContext(), SubscriptionActivity.class));
        }
    }

    /**
     * Runs when the user confirms, and sends both the profile id and the handle.
     */
    private void confirmRemoveFromSearch(DialogInterface dialog, int which) {
        EventBus.getDefault()
            .post(new RemoveFromSearchRequestEvent(profileId, profile.getUserSummary()
                .getHandle()));
    }

    public void onBlockClicked() {
        AppLogger.d(TAG, "onBlockClicked");
        if (profile == null) {
            return;
        }

        // Follows the same pattern as remove: unblock is posted at once and block waits for
        // confirmation. Unlike remove, there is no subscriber check.
        if (profile.isBlocked()) {
            pendingUnblock = true;
            EventBus.getDefault()
                .post(new UnblockFromContactRequestEvent(profileId));
        } else {
            pendingBlock = true;
            DialogUtils.showConfirmDialog(getContext(),
                String.format(getString(R.string.dlg_msg_confirm_block_from_contact), profile.getUserSummary()
                    .getHandle()),
                null, null,
                this::confirmBlockFromContact);
        }
    }

    private void confirmBlockFromContact(DialogInterface dialog, int which) {
        EventBus.getDefault()
            .post(new BlockFromContactRequestEvent(profileId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemoveFromSearchResponseEvent event) {
        // Each of the four response handlers works the same way. It ignores the response until the
        // profile is loaded and its flag is set, then clears the flag. On success it updates the
        // local profile flag, shows a toast and posts a sticky refresh that later subscribers
        // still receive.
        if (profile == null) {
            return;
        }
        if (!pendingRemove) {
            return;
        }
        pendingRemove = false;

        if (event.isSuccess()) {
            profile.setRemovedFromSearch(true);
            // The message is formatted with the removed member id from the event, whereas the
            // other handlers use the profile handle.
            AppLogger.d(TAG, String.format(getString(R.string.person_removed_from_search), event.getRemovedMemberId()));
            Toast.makeText(getContext(), String.format(getString(R.string.person_removed_from_search), event.getRemovedMemberId()), Toast.LENGTH_SHORT)
                .show();
            EventBus.getDefault()
                .postSticky(new DailyMatchesRefreshEvent(true));
        } else {
            AppLogger.e(TAG, "Failed to remove from search");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RestoreToSearchResponseEvent event) {
        if (profile == null) {
            return;
        }
        if (!pendingRestore) {
            return;
        }
        pendingRestore = false;

        if (event.isSuccess()) {
            // Clearing the flag switches the next menu's title back to Remove.
            profile.setRemovedFromSearch(false);
            AppLogger.d(TAG, String.format(getString(R.string.person_restored_to_search), profile.getUserSummary()
                .getHandle()));
            Toast.makeText(getContext(), String.format(getString(R.string.person_restored_to_search), profile.getUserSummary()
                .getHandle()), Toast.LENGTH_SHORT)
                .show();
            EventBus.getDefault()
                .postSticky(new DailyMatchesRefreshEvent(true));
        } else {
            AppLogger.e(TAG, "Failed to restore to search");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BlockFromContactResponseEvent event) {
        if (profile == null) {
            return;
        }
        if (!pendingBlock) {
            return;
        }
        pendingBlock = false;

        if (event.isSuccess()) {
            // Setting the flag switches the next menu's title to Unblock.
            profile.setBlocked(true);
            AppLogger.d(TAG, String.format(getString(R.string.person_blocked_from_contact), profile.getUserSummary()
                .getHandle()));
            Toast.makeText(getContext(), String.format(getString(R.string.person_blocked_from_contact), profile.getUserSummary()
                .getHandle()), Toast.LENGTH_SHORT)
                .show();
            EventBus.getDefault()
                .postSticky(new DailyMatchesRefreshEvent(true));
        } else {
            AppLogger.e(TAG, "Failed to block contact");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnblockFromContactResponseEvent event) {
        if (profile == null) {
            return;
        }
        if (!pendingUnblock) {
            return;
        }
        pendingUnblock = false;

        if (event.isSuccess()) {
            // Clearing the flag switches the next menu's title back to Block.
            profile.setBlocked(false);
            AppLogger.d(TAG, String.format(getString(R.string.person_unblocked_from_contact), profile.getUserSummary()
                .getHandle()));
            Toast.makeText(getContext(), String.format(getString(R.string.person_unblocked_from_contact), profile.getUserSummary()
                .getHandle()), Toast.LENGTH_SHORT)
                .show();
            EventBus.getDefault()
                .postSticky(new DailyMatchesRefreshEvent(true));
        } else {
            AppLogger.e(TAG, "Failed to unblock contact");
        }
    }

    /**
     * endregion
     */

    private static void onDialogDismissed(DialogInterface dialog) {
        // Ignore
    }


}

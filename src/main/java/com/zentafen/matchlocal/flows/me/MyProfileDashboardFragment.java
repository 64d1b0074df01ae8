/*
 * Builds the "Me" dashboard screen, which shows the user's photo and handle and a list of entry
 * points (boost, coaching, profile pro, subscription benefits, video, events, nearby, help) whose
 * visibility depends on feature flags, subscription state and server data. onAttach opens a Realm
 * query for connection counts and registers on the EventBus, and onDetach undoes both. Each
 * onResume posts request events and sets the visibility that local flags can decide at once. The
 * @Subscribe handlers then refine the views as the matching responses arrive. Boost state flows
 * from TopSpotCard, TopSpotHelper's cache and LandingViewModel into updateBoost and the boost
 * click handler, and coaching state comes from MeViewModel.
 */
package com.zentafen.matchlocal.flows.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.DatePreferences;
import com.zentafen.android.networklib.model.Photo;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.ProfileProLiteRedemptions;
import com.zentafen.android.networklib.model.SubscriptionSummary;
import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.android.networklib.model.email.ConnectionsCountStore;
import com.zentafen.android.networklib.util.DateParser;
import com.zentafen.android.networklib.util.FeatureAvailability;
import com.zentafen.matchlocal.bus.EventPoster;
import com.zentafen.matchlocal.coaching.CoachingData;
import com.zentafen.matchlocal.data.session.FeatureFlags;
import com.zentafen.matchlocal.config.app.UserInfo;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.ProfileG4RequestEvent;
import com.zentafen.matchlocal.events.ProfileG4ResponseEvent;
import com.zentafen.matchlocal.events.ProfileProLiteRedemptionsRequestEvent;
import com.zentafen.matchlocal.events.ProfileProLiteRedemptionsResponseEvent;
import com.zentafen.matchlocal.events.RedeemProfileProLiteRequestEvent;
import com.zentafen.matchlocal.events.RedeemProfileProLiteResponseEvent;
import com.zentafen.matchlocal.events.TopSpotStartRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStartResponseEvent;
import com.zentafen.matchlocal.events.TopSpotStatusRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStatusResponseEvent;
import com.zentafen.matchlocal.events.subscriptionbenefits.SubscriptionCountsRequestEvent;
import com.zentafen.matchlocal.events.subscriptionbenefits.SubscriptionSummaryRequestEvent;
import com.zentafen.matchlocal.events.subscriptionbenefits.SubscriptionSummaryResponseEvent;
import com.zentafen.matchlocal.experiments.Experiment;
import com.zentafen.matchlocal.experiments.ExperimentManager;
import com.zentafen.matchlocal.flows.boost.BoostSummaryDialogFragment;
import com.zentafen.matchlocal.flows.boost.BoostTimerDialogFragment;
import com.zentafen.matchlocal.flows.boost.TopSpotHelper;
import com.zentafen.matchlocal.flows.coaching.dashboard.CoachingDashboardActivity;
import com.zentafen.matchlocal.flows.coaching.promo.CoachingPromoActivity;
import com.zentafen.matchlocal.flows.coaching.purchase.web.CoachingPurchaseSessionsActivity;
import com.zentafen.matchlocal.flows.edit.EditProfileActivity;
import com.zentafen.matchlocal.flows.edit.EditSeekingProfileActivity;
import com.zentafen.matchlocal.flows.edit.photos.ManagePhotosActivity;
import com.zentafen.matchlocal.flows.help.HelpActivity;
import com.zentafen.matchlocal.flows.landing.LandingViewModel;
import com.zentafen.matchlocal.flows.matchevents.MatchEventsActivity;
import com.zentafen.matchlocal.flows.matchtalk.MatchTalkActivity;
import com.zentafen.matchlocal.flows.matchvideo.MatchVideoContentHubActivity;
import com.zentafen.matchlocal.flows.matchvideo.MatchVideoIntroDialog;
import com.zentafen.matchlocal.flows.missedconnection.NearbyActivity;
import com.zentafen.matchlocal.flows.myprofile.MyProfileActivity;
import com.zentafen.matchlocal.flows.settings.SettingsActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.flows.subscriptionbenefits.SubscriptionBenefitsActivity;
import com.zentafen.matchlocal.flows.topspot.TopSpotCard;
import com.zentafen.matchlocal.flows.topspot.TopSpotPurchaseView;
import com.zentafen.matchlocal.flows.whoviewedme.ViewedMeActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.DialogUtils;
import com.zentafen.matchlocal.util.ImageLoader;
import com.zentafen.matchlocal.util.ProfileProHelper;
import com.zentafen.matchlocal.util.store.KeyValueStore;
import com.zentafen.matchlocal.util.store.StoreKey;
import com.zentafen.matchlocal.flows.edit.photos.URLActivity;

import dagger.android.support.AndroidSupportInjection;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the click listener for the boost row, whose tap is routed to onClick below.
 */
public class MyProfileDashboardFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = MyProfileDashboardFragment.class.getSimpleName();
    static final List<Integer> REQUEST_CODES = Arrays.asList(44, 45, 101);

    @Inject UserInfo userInfo;
    @Inject FeatureAvailability availability;
    @Inject ViewModelProvider.Factory viewModelFactory;
    @Inject ExperimentManager experimentManager;
    @BindView(R.id.me_add_photo) FrameLayout addPhotoButton;
    @BindView(R.id.handle) TextView handle;
    @BindView(R.id.me_profile_image) AppCompatImageView profileImage;
    @BindView(R.id.me_events) MeListItem events;
    @BindView(R.id.coaching_dashboard) MeListItem coachingDashboard;
    @BindView(R.id.top_coaching_dashboard) MeListItem topCoachingDashboard;
    @BindView(R.id.match_phone) MeListItem matchPhone;
    @BindView(R.id.me_profile_pro) MeListItem profilePro;
    @BindView(R.id.me_profile_views) MeListItem profileViews;
    @BindView(R.id.sub_benefits_item) MeListItem subBenefitsItem;
    @BindView(R.id.me_upgrade_to_premium) MeListItem upgradeToPremium;
    @BindView(R.id.subscription_type) TextView subscriptionType;
    @BindView(R.id.coaching_dashboard_group) Group coachingDashboardGroup;
    @BindView(R.id.top_coaching_dashboard_group) Group topCoachingDashboardGroup;
    @BindView(R.id.match_phone_group) Group matchPhoneGroup;
    @BindView(R.id.premium_group) Group premiumGroup;
    @BindView(R.id.nearby_group) Group nearbyGroup;
    @BindView(R.id.safety_center_group) Group safetyCenterGroup;
    @BindView(R.id.me_profile_pro_group) Group profileProGroup;
    @BindView(R.id.match_subscription_benefits_group) Group matchSubBenefitsGroup;
    @BindView(R.id.match_video_group) Group matchVideoGroup;
    @BindView(R.id.me_match_video) MeListItem matchVideo;
    @BindView(R.id.me_dashboard_conlayout) ConstraintLayout constraintLayout;
    @BindView(R.id.extra_space) View extraSpace;
    @BindView(R.id.boost_group) Group boostGroup;
    @BindView(R.id.getBoost) MeListItem getBoost;

    /**
     * The same view as getBoost, looked up directly in onCreateView so its inner text views can be
     * handed to topSpotCard before any binding is used.
     */
    private MeListItem boostListItem;

    /**
     * Scoped to the host activity in onViewCreated, so the same instance is shared with anything
     * else in that activity that asks for it.
     */
    MeViewModel meViewModel;
    LandingViewModel landingViewModel;
    /**
     * Async Realm results for the connection counts. Only the first row is ever read, and the list
     * stays empty until the async query has loaded.
     */
    private RealmResults<ConnectionsCountStore> connectionsCounts;
    /**
     * Starts false and is set true only when a subscription summary reports elite. Nothing in this
     * class sets it back, and updateCoaching reads it to choose which coaching group to drive.
     */
    private boolean isElite = false;

    /**
     * Runs on each load or change of the async query. Subscribers see the count of new viewers
     * while others see the total, and the benefit-grant count is pushed to the benefits bubble.
     */
    private final RealmChangeListener<RealmResults<ConnectionsCountStore>> connectionsListener = (RealmResults<ConnectionsCountStore> col)-> {
        if ( !col.isEmpty()) {
            ConnectionsCountStore connectionsCount = col.first();
            if ( connectionsCount != null) {
                setViewedCount(UserSession.isSubscriber() ? connectionsCount.getNewViewedCount() : connectionsCount.getTotalViewedCount());
                setSubBenefitsBubble(connectionsCount.getNewSubscriptionBenefitGrantCount());
            }
        }
    };

    private Realm realm;
    /**
     * Holds the last bound TopSpotStatus. updateBoost, onClick and onActivityResult read it back
     * through getStatus when no fresher status is passed in.
     */
    TopSpotCard topSpotCard;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_profile_dashboard, container, false);
        ButterKnife.bind(this, view);

        // The card is built before it is returned, so the boost views are wired before
        // onViewCreated starts observing top-spot status.
        topSpotCard = new TopSpotCard(container, this);
        boostListItem = view.findViewById(R.id.getBoost);
        // Makes the card render into the boost list item's own elapsed-time, title and subtitle
        // views instead of a separate layout.
        topSpotCard.useCustomViews(boostListItem.getElapsedTimeTextView()
                , boostListItem.getTitleTextView()
                , boostListItem.getSubtitleTextView()
                , boostListItem.getBoostChangesElapsedTime()
        );

        return view;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both ViewModels are created here, not in onAttach, because getCoachingState in onResume
        // and the response handlers need meViewModel to exist already.
        meViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(MeViewModel.class);
        landingViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(LandingViewModel.class);

        // Turns coaching navigation events from the ViewModel into activity launches. Observing
        // with the view lifecycle owner stops delivery once the view is destroyed.
        meViewModel.getNavigationEvent().observe(getViewLifecycleOwner(), new Observer<EssayViewModel>() {
            @Override
            public void onChanged(EssayViewModel essayViewModel) {
                if (essayViewModel instanceof EssayViewModel.ShowPromo) {
                    CoachingPromoActivity.start(requireActivity());
                } else if (essayViewModel instanceof EssayViewModel.ShowPurchaseSessions) {
                    // Passing this fragment lets the purchase result come back to
                    // onActivityResult, which then tells the ViewModel the purchase succeeded.
                    CoachingPurchaseSessionsActivity.start(requireActivity(), 1, MyProfileDashboardFragment.this);
                } else if (essayViewModel instanceof EssayViewModel.ShowDashboard) {
                    CoachingDashboardActivity.start(requireActivity());
                }
            }
        });

        // When the landing ViewModel reports the top spot as expired, a start request is posted.
        // Its response is handled by onMessageEvent(TopSpotStartResponseEvent).
        landingViewModel.getTopSpotExpired().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean expired) {
                 if (expired) {
                    EventBus.getDefault().post(new TopSpotStartRequestEvent());
                }
            }
        });

       // Pushes each new top-spot status into the boost row. A null value falls back to the card's
       // cached status inside updateBoost.
       landingViewModel.getTopSpotStatus().observe(getViewLifecycleOwner(), new Observer<TopSpotStatus>() {
           @Override
           public void onChanged(TopSpotStatus topSpotStatus) {
               updateBoost(topSpotStatus);
           }
       });

    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The video intro is shown at most once: the seen flag is written right after show, so
        // later activity creations skip it.
        if (FeatureFlags.isMatchVideoEnabled() && !UserPreferences.hasSeenMatchVideoIntro()) {
            new MatchVideoIntroDialog().show(getParentFragmentManager(), MatchVideoIntroDialog.getDialogTag());
            UserPreferences.setMatchVideoIntroSeen();
        }

    }

    @OnClick
    void onSettingsClicked() {
        AnalyticsTracker2.trackEvent("_Android_Me_Settings_Tapped");
        Intent intent = new Intent(getContext(), SettingsActivity.class);
        startActivity(intent);
    }

    @OnClick
    void onEditProfileClicked() {
        AnalyticsTracker2.trackEvent("_MyProfile_EditProfileLink_Tapped");
        EditProfileActivity.Companion.start(getContext(), UserSession.getUserId());
    }

    @OnClick
    void onSeekingEditProfileClicked() {
        AnalyticsTracker2.trackEvent("_MyProfile_SeekingLink_Tapped");
        EditSeekingProfileActivity.Companion.start(getContext(), UserSession.getUserId());
    }

    @OnClick
    void onAddPhotoClicked() {
        AnalyticsTracker2.trackEvent("_MyProfile_AddPhotosLink_Tapped");
        ManagePhotosActivity.start(requireActivity());
    }

    @OnClick
    void onMyProfileClicked() {
        AnalyticsTracker2.trackEvent("_Android_Me_Photo_Tapped");
        MyProfileActivity.openForProfile(getContext(), CurrentUserCache.getAge());
    }

    @OnClick
    void onUpgradeToPremiumClicked() {
        AnalyticsTracker2.trackEvent("_Android_Me_Upgrade_Tapped");
        Intent intent = new Intent(getContext(), SubscriptionActivity.class);
        startActivity(intent);
    }

    @OnClick
    void onEventsClicked() {
        AnalyticsTracker2.trackEvent("_Android_Me_Events_Tapped");
        Intent intent = new Intent(getContext(), MatchEventsActivity.class);
        startActivity(intent);
    }

    /**
     * Boost row tap. It first applies the membership gate, then picks an action from the cached
     * top-spot state.
     */
    @Override
    @OnClick
    public void onClick(View v) {
        AnalyticsTracker2.trackEvent("_Android_Me_Boost_Tapped");
        DatePreferences preference = UserPreferences.getDatePreferences();
        // Only accounts with status code 2 or 3 may use boost
        if (preference != null && preference.getMembership() != null && preference.getMembership().getStatus() != null && preference.getMembership().getStatus().getStatusCode() != 3 && preference.getMembership().getStatus().getStatusCode() != 2)   {
            DialogUtils.showAccountRestrictedDialog( requireActivity());
            return ;
        }

        // Reads the helper's cached status rather than the card's. With no cache, the tap is
        // treated as PURCHASABLE and opens the purchase view.
        TopSpotStatus cachedStatus = TopSpotHelper.INSTANCE.getCachedStatus();
        TopSpotStatus.TopSpotState state = cachedStatus != null ? cachedStatus.getState() : TopSpotStatus.TopSpotState.PURCHASABLE;

        switch (state) {
            case ACTIVE:
                if (experimentManager.getVariant(Experiment.BOOST_CHANGES).isEnabled()) {

                    // The end date comes from the card's status, not the cached one. A null end
                    // date means no timer dialog is shown at all.
                    String endDateStr = topSpotCard.getStatus().getCurrentTopSpot().getEndDate();
                    String boostTimerText = String.format(getString(R.string.boost_timer_dialog_body_text), genderLabel(userInfo.isSeekingMen()));
                    if (endDateStr != null) {
                        BoostTimerDialogFragment boostTimerDialogFragment = BoostTimerDialogFragment.newInstance(boostTimerText, DateParser.parseDate(endDateStr));
                        boostTimerDialogFragment.show(getParentFragmentManager(), BoostTimerDialogFragment.Companion.getDialogTag());
                    }
                }  else {
                    TopSpotCard.showActiveDialog(requireActivity());
                }
                break;
            // A remaining (unused) boost is started by posting a start request. The start response
            // handler then shows the active dialog or timer.
            case REMAINING:
                EventBus.getDefault().post(new TopSpotStartRequestEvent());
                break;
            // For a recent boost, the experiment decides between the summary dialog (child
            // fragment manager) and the older recent dialog.
            case RECENT:
                if (experimentManager.getVariant(Experiment.BOOST_CHANGES).isEnabled()) {
                    BoostSummaryDialogFragment boostSummaryDialogFragment = BoostSummaryDialogFragment.newInstance();
                    boostSummaryDialogFragment.show(getChildFragmentManager(), BoostSummaryDialogFragment.Companion.getDialogTag());
                }  else {
                    TopSpotCard.showRecentDialog(requireActivity());
                }
                break;
            // Every other state, including PURCHASABLE, opens the purchase view.
            default:
                TopSpotPurchaseView.start(requireActivity(), false);
                break;

        }

    }

    /**
     * Returns the lowercase "guys" string for true and the "women" string for false. Both the
     * boost timer text and the coaching titles use it.
     */
    private String genderLabel(Boolean isMale) {
        if (isMale) {
            return (getResources().getString(R.string.guys_lowercase));
        }
        return (getResources().getString(R.string.women_lowercase));
    }

    @OnClick
    void onMyCoachingDashboardClicked() {
        meViewModel.onCoachingDashboardClicked();
    }

    @OnClick
    void onMatchTalkClicked() {
        AnalyticsTracker2.trackEvent(AnalyticsTracker2.formatEvent("matchtalks_%s_profile_matchtalkeslineitem_tapped"));
        Intent intent = new Intent(getContext(), MatchVideoContentHubActivity.class);
        startActivity(intent);
        // The flag is written only on the first tap. The live value it produces is what
        // updateMatchVideoBadge passes to parseFlag to decide whether the new badge is hidden.
        if (!KeyValueStore.INSTANCE.contains(StoreKey.MATCH_VIDEO_INTERSTITIAL)) {
            KeyValueStore.INSTANCE.put(StoreKey.MATCH_VIDEO_INTERSTITIAL, "True");
        }
    }

    @OnClick
    void onProfileProClicked() {
        AnalyticsTracker2.trackEvent("_Android_Me_ProfilePro_Tapped");
        // The offer dialog opens only when a lite redemption is possible. Otherwise the tap just
        // logs and does nothing.
        if (ProfileProHelper.canRedeemProfileProLite()) {
            showProfileProLiteOffer();
        } else {
            AppLogger.debug(MyProfileDashboardFragment.class.getSimpleName(), "onProfileProClicked - do not show profile pro");
        }
    }

    @OnClick
    void onProfileViewsClicked() {
        AnalyticsTracker2.trackEvent("_Android_Me_ProfileViews_Tapped");
        Intent intent = new Intent(getContext(), com.zentafen.matchlocal.flows.whoviewedme.ViewedMeActivity.class);
        startActivity(intent);
    }

    @OnClick
    void onNearbyClicked() {
        AnalyticsTracker2.trackEvent("_Android_Me_Nearby_Tapped");
        Intent intent = new Intent(getContext(), NearbyActivity.class);
        startActivity(intent);
    }

    @OnClick
    void onHelpClicked() {
        AnalyticsTracker2.trackEvent("_Android_Me_Help_Tapped");
        Intent intent = new Intent(getContext(), HelpActivity.class);
        startActivity(intent);
    }

    @OnClick
    void onMatchPhoneClicked() {
        AnalyticsTracker2.trackEvent("_Android_Me_MatchPhone_Tapped");
        Intent intent = new Intent(getContext(), MatchTalkActivity.class);
        startActivity(intent);
    }

    @OnClick
    void onSubscriptionBenefitsClicked() {
        AnalyticsTracker2.trackEvent("_android_myprofile_subscriberbenefits_linktapped");
        Intent intent = new Intent(getContext(), com.zentafen.matchlocal.flows.subscriptionbenefits.SubscriptionBenefitsActivity.class);
        startActivity(intent);
    }

    @OnClick
    void onSafetyCenterClicked() {
        AnalyticsTracker2.trackEvent("medashboard_safetycenter_tapped");
        Intent intent = URLActivity.newIntent(getActivity(), R.string.safety_center_url, R.string.title_safety_center);
        startActivity(intent);
    }

    /**
     * Fires the network requests first and then applies the visibility that local state can decide
     * now. The response handlers correct the rest later.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(new TopSpotStatusRequestEvent());
        EventBus.getDefault().post(new ProfileProLiteRedemptionsRequestEvent());
        EventBus.getDefault().post(new SubscriptionSummaryRequestEvent());
        EventBus.getDefault().post(new SubscriptionCountsRequestEvent());
        EventBus.getDefault().post(new ProfileG4RequestEvent(UserSession.getUserId()));

        // Called before any visibility change below, so the group show/hide changes in this pass
        // are animated together.
        TransitionManager.beginDelayedTransition(constraintLayout);

        updateNearby(FeatureFlags.isNearbyEnabled() && FeatureFlags.isLocationEnabled());
        updatePremiumGroup(UserSession.isSubscriber());
        updateMatchPhone();
        updateMatchVideo();
        updateProfilePro();
        // Passing null re-binds the card's last known status, so the boost row keeps its previous
        // state until a fresh status response arrives.
        updateBoost(null);
        updateEventsVisibility();
        refreshProfile();
        updateSafetyCenterVisibility();
        // Applied again when the profile response arrives, since coaching state may change after
        // the profile reloads.
        updateCoaching(meViewModel.getCoachingState());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the request code passed to CoachingPurchaseSessionsActivity
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            meViewModel.onCoachingPurchased();
        }
        // After this result, a status refresh is posted, but the dialog uses the status the card
        // already holds. The refreshed status only arrives later through
        // onTopSpotStatusResponseEvent.
        if (requestCode == 656 && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(new TopSpotStatusRequestEvent());
            TopSpotStatus status = topSpotCard.getStatus();
            if (status != null && status.getCurrentTopSpot() != null) {
                String topspotMessage = String.format(getString(R.string.boost_timer_dialog_body_text), genderLabel(userInfo.isSeekingMen()));
                BoostTimerDialogFragment dialog = BoostTimerDialogFragment.newInstance(topspotMessage, DateParser.parseDate(status.getCurrentTopSpot().getEndDate()));
                dialog.show(getParentFragmentManager(), BoostTimerDialogFragment.Companion.getDialogTag());
            }
        }
    }

    /**
     * Profile response. It is ignored unless it succeeded and carries a profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileG4ResponseEvent event) {
        if (event != null && event.isSuccess() && event.getProfile() != null) {
            // Defers the update to a later main-loop pass. The getContext check drops it if the
            // fragment has been detached by then.
            new Handler().post(() -> {
                if (getContext() == null) {
                    return;
                }
                updateProfile(event.getProfile());
                MeDashboardState.CoachingItem state = meViewModel.getCoachingState();
                updateCoaching(state);
            });
        }
    }

    /**
     * Only ever hides the safety center group. When the feature is available, the layout's own
     * visibility is left as it is.
     */
    private void updateSafetyCenterVisibility() {
        if (!availability.isAvailable()) {
            safetyCenterGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the profile again. The answer arrives through
     * onMessageEvent(ProfileG4ResponseEvent).
     */
    public void refreshProfile() {
        EventBus.getDefault().post(new ProfileG4RequestEvent(UserSession.getUserId()));
    }

    /**
     * Does nothing unless the profile has a handle. A profile without one leaves the photo, handle
     * and add-photo button untouched.
     */
    public void updateProfile( Profile preferences) {
        Profile preference  = preferences;
        if ( preference != null && preference.getHandle() != null ) {
            String url = profilePhotoUrl(preference);

            ImageLoader.INSTANCE.loadProfileImage(url, profileImage);
            handle.setText(preference.getHandle());

            // Above 25 photos the add button hides, and the spacer is shown only for subscribers.
            // For example, 26 photos as a subscriber gives no add button and a visible spacer,
            // while exactly 25 keeps the add button and hides the spacer.
            if (preference.getPhotoCount() > 25) {
                addPhotoButton.setVisibility(View.GONE);
                if (UserSession.isSubscriber()) {
                    extraSpace.setVisibility(View.VISIBLE);
                } else {
                    extraSpace.setVisibility(View.GONE);
                }
            } else {
                addPhotoButton.setVisibility(View.VISIBLE);
                extraSpace.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Picks the photo URL in this order: the profile's own photo URL, then the photo whose image
     * id matches the primary photo guid, then the first photo. It returns null if none of these
     * applies.
     */
    private String profilePhotoUrl(Profile preferences) {
        if (preferences == null) {
            return null;
        }
        String profileShortUrl = preferences.getPhotoUrl();
        // For example, with no profile URL and photos [A, B] where B's id equals the primary guid,
        // the result starts as A's URL and is replaced by B's in the loop.
        if (profileShortUrl == null && preferences.getPhotos() != null && preferences.getPhotos().size() > 0) {
            profileShortUrl = preferences.getPhotos().get(0).getPhotoUrl();

            for (Photo photo : preferences.getPhotos()) {
                if (photo.getPhotoImageId() != null && photo.getPhotoImageId().equals(preferences.getPrimaryPhotoGuid())) {
                    profileShortUrl = photo.getPhotoUrl();
                    break;
                }
            }
        }
        return profileShortUrl;
    }

    /**
     * Both coaching items get the same title, icon and new badge. Only one group's visibility is
     * set, chosen by isElite, and the other group is left as it was.
     */
    private void updateCoaching(MeDashboardState.CoachingItem state) {
        CoachingData.Coach top = state.getCoach();
        int visibility = View.GONE;
        if (top != null) {
            visibility = View.VISIBLE;
            String title = genderLabel(top.isMale());
            coachingDashboard.setTitle(title);
            topCoachingDashboard.setTitle(title);

            String icon = state.getIconUrl();
            coachingDashboard.setIcon(icon);
            topCoachingDashboard.setIcon(icon);

            boolean newItem = state.isNew();
            coachingDashboard.setNewBadgeHidden(!newItem);
            topCoachingDashboard.setNewBadgeHidden(!newItem);
        }

        // The group is visible only when a coach exists. A null coach hides whichever group is
        // current.
        if (isElite) {
            topCoachingDashboardGroup.setVisibility(visibility);
        } else {
            coachingDashboardGroup.setVisibility(visibility);
        }
    }

    private void updateEventsVisibility() {
        events.setVisibility(availability.isAvailable() ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks in priority order: a redeemable lite offer wins over an existing profile pro, and
     * with neither the group hides.
     */
    private void updateProfilePro() {
        if (ProfileProHelper.canRedeemProfileProLite()) {
            profilePro.setTitle(getString(R.string.me_profilepro_lite_title));
            profilePro.setSubtitle(getString(R.string.me_profilepro_lite_subtitle));
            profileProGroup.setVisibility(View.VISIBLE);
        } else if (ProfileProHelper.hasProfilePro()) {
            profilePro.setTitle(getString(R.string.me_profilepro_title));
            profilePro.setSubtitle(getString(R.string.me_profilepro_subtitle));
            profileProGroup.setVisibility(View.VISIBLE);
        } else {
            profileProGroup.setVisibility(View.GONE);
        }
    }

    /**
     * The feature flag is checked first, so a disabled boost hides the row even if a status is
     * known.
     */
    private void updateBoost( TopSpotStatus status) {

        if ( !FeatureFlags.isBoostEnabled()) {
            boostGroup.setVisibility(View.GONE);
            return;
        }

        // If no status is passed in, it falls back to the card's last one. If there is none yet,
        // the row stays hidden until one is bound.
        if ( status == null) {
            status = topSpotCard.getStatus();
         }
        if ( status != null) {
            topSpotCard.bindStatus(status);
            boostGroup.setVisibility(View.VISIBLE);

        } else {
            boostGroup.setVisibility(View.GONE);
        }
    }

    private void updateMatchPhone() {
        matchPhoneGroup.setVisibility(FeatureFlags.isMatchPhoneEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Called on each resume, so the observers from the previous pass are removed before one is
     * added again. This keeps repeated resumes from stacking duplicate observers.
     */
    private void updateMatchVideo() {
        if (FeatureFlags.isMatchVideoEnabled()) {
            AnalyticsTracker2.trackImpression(AnalyticsTracker2.formatEvent("matchtalks_%s_profile_matchtalkeslineitem_viewed"));
            matchVideoGroup.setVisibility(View.VISIBLE);
            if (KeyValueStore.INSTANCE.observe(StoreKey.MATCH_VIDEO_INTERSTITIAL) != null) {
                KeyValueStore.INSTANCE.observe(StoreKey.MATCH_VIDEO_INTERSTITIAL).removeObservers(getViewLifecycleOwner());
                KeyValueStore.INSTANCE.observe(StoreKey.MATCH_VIDEO_INTERSTITIAL)
                        .observe(getViewLifecycleOwner(), value -> updateMatchVideoBadge(value));
            }
        } else {
            matchVideoGroup.setVisibility(View.GONE);
        }
    }

    private void updateMatchVideoBadge(String value) {
        matchVideo.setNewBadgeHidden(KeyValueStore.INSTANCE.parseFlag(value));
    }

    /**
     * Used when an elite summary arrives. It switches to the top coaching group whether or not a
     * coach exists, and a later updateCoaching may then hide it.
     */
    private void updateCoachingGroups(boolean isElite) {
        if (isElite) {
            topCoachingDashboardGroup.setVisibility(View.VISIBLE);
            coachingDashboardGroup.setVisibility(View.GONE);
        } else {
            topCoachingDashboardGroup.setVisibility(View.GONE);
            coachingDashboardGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bubble is refreshed right after the group is shown, because setSubBenefitsBubble ignores
     * counts while the item is not visible.
     */
    private void updateSubBenefits(boolean canView) {
        matchSubBenefitsGroup.setVisibility(canView ? View.VISIBLE : View.GONE);

        if ( canView ) {
            updateSubBenefitsBubble();
        }
    }

    private void setSubscriptionTypeVisible(boolean visible) {
        subscriptionType.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The upgrade group is shown only to non-subscribers.
     */
    private void updatePremiumGroup(boolean isMember) {
          premiumGroup.setVisibility(isMember ? View.GONE : View.VISIBLE);
    }

    private void updateNearby(boolean shouldShow) {
        nearbyGroup.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Injection runs before super.onAttach, so the injected fields are set before any lifecycle
     * callback uses them.
     */
    @Override
    public void onAttach( Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);

        // The Realm instance stays open from attach to detach. onDetach closes it after the change
        // listeners are removed.
        realm = Realm.getDefaultInstance();

        connectionsCounts = realm.where(ConnectionsCountStore.class).findAllAsync();
        connectionsCounts.addChangeListener(connectionsListener);

        // Registering here, rather than when the view is created, means responses can reach the
        // handlers for as long as the fragment is attached.
        EventBus.getDefault().register(this);
    }

    /**
     * Undoes onAttach in reverse order: stop events, remove listeners, then close Realm.
     */
    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        connectionsCounts.removeAllChangeListeners();
        realm.close();
        super.onDetach();
    }

    /**
     * Besides refreshing the boost row, it tells the landing ViewModel that a status has loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopSpotStatusResponseEvent(TopSpotStatusResponseEvent event) {
        updateBoost(event.getTopSpot());
        landingViewModel.setTopSpotStatusLoaded(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopSpotStartResponseEvent event) {
        if (event != null) {
            TopSpotStatus status = event.getTopSpot();
            // Reacts only when the returned top spot is active. An inactive or missing one shows
            // nothing.
            if (status != null && status.getCurrentTopSpot() != null && status.getCurrentTopSpot().isActive()) {
                if (experimentManager.getVariant(Experiment.BOOST_CHANGES).isEnabled()) {
                    EventBus.getDefault().post(new TopSpotStatusRequestEvent());
                    String topspotMessage = String.format(getString(R.string.boost_timer_dialog_body_text), genderLabel(userInfo.isSeekingMen()));
                    BoostTimerDialogFragment dialog = BoostTimerDialogFragment.newInstance(topspotMessage, DateParser.parseDate(status.getCurrentTopSpot().getEndDate()));
                    dialog.show(getParentFragmentManager(), BoostTimerDialogFragment.Companion.getDialogTag());
                } else {
                    TopSpotCard.showActiveDialog(requireActivity());
                }
            }

        }
    }

    /**
     * The null check keeps Realm callbacks from touching the row before the views are bound.
     */
    private void setViewedCount( int count) {
        if ( profileViews != null ) {
            profileViews.setCount(count);
        }
    }

    /**
     * Reads the already loaded async results directly, so it does nothing if the query has not
     * loaded yet.
     */
    private void updateSubBenefitsBubble() {
        if ( connectionsCounts != null && !connectionsCounts.isEmpty() ) {
            ConnectionsCountStore connectionsCount = connectionsCounts.first();
            if ( connectionsCount != null ) {
                setSubBenefitsBubble(connectionsCount.getNewSubscriptionBenefitGrantCount());
            }
        }
    }

    /**
     * Counts are dropped while the item is not visible. updateSubBenefits re-applies them when it
     * shows the group.
     */
    private void setSubBenefitsBubble( int count) {
        if ( subBenefitsItem != null && subBenefitsItem.getVisibility() == View.VISIBLE ) {
            subBenefitsItem.setBubbleCount(count);
        }
    }

    /**
     * This fragment both posts this request in onResume and receives it here, handing it to
     * EventPoster.handle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileProLiteRedemptionsRequestEvent event) {
        EventPoster.handle(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionSummaryRequestEvent event) {
        EventPoster.handle(event);
    }

    /**
     * Stores whether any lite redemption exists before re-evaluating the profile pro row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileProLiteRedemptionsResponseEvent event) {
        ProfileProLiteRedemptions redemptions = event.getRedemptions();

        if (redemptions != null && redemptions.hasRedemptions()) {
            UserPreferences.setProfileProLiteAvailable( true);
        } else {
            UserPreferences.setProfileProLiteAvailable(false);
        }

        updateProfilePro();
    }

    /**
     * Premium and elite are checked in that order. Premium shows the type label and benefits per
     * the feature flag, while elite shows the elite label, hides benefits and moves coaching to
     * the top group.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionSummaryResponseEvent event) {
        SubscriptionSummary summary = event.getSummary();
        if ( summary != null ) {

            if (summary.isPremium()) {
                // For premium the label is made visible, but its text is not changed here.
                setSubscriptionTypeVisible(true);
                updateSubBenefits(FeatureFlags.isSubscriptionBenefitsEnabled());
            } else if ( summary.isElite()) {
                isElite = true;
                setSubscriptionTypeVisible(isElite);
                showEliteLabel();
                updateSubBenefits(false);
                updateCoachingGroups(isElite);
            } else {
                setSubscriptionTypeVisible(false);
                updateSubBenefits(false);
            }
        }
    }

    private void showEliteLabel() {
        subscriptionType.setText(getString(R.string.me_elite));
    }

    /**
     * Acts only on a successful redemption whose request spent exactly 1 point, the amount posted
     * by the offer dialog's action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RedeemProfileProLiteResponseEvent event) {
        if (event != null) {
            if (!event.isSuccessful()) {
                return;
            }
            // The response carries back the original request, cast here so its point count can be
            // checked.
            RedeemProfileProLiteRequestEvent request = (RedeemProfileProLiteRequestEvent) event.getRequest();

            if (request.getPoints() != 1) {
                return;
            }
            // Marks the lite offer as used, shows the confirmation, refreshes the row, and
            // requests fresh subscription counts.
            UserPreferences.setProfileProLiteAvailable( false);
            showProfileProLiteConfirm();
            updateProfilePro();
            EventBus.getDefault().post(new SubscriptionCountsRequestEvent());
        }
    }

    private void showProfileProLiteConfirm() {
        ProfileProLiteDialogFragment dialog = ProfileProLiteDialogFragment.newInstance(
                getString(R.string.me_dashboard_profile_pro_lite_confirm_title),
                getString(R.string.me_dashboard_profile_pro_lite_confirm_description),
                getString(R.string.me_dashboard_profile_pro_lite_confirm_button));
        dialog.setTrackingId("_PPL_CTA_CLOSED");
        dialog.show(getParentFragmentManager(), "ProfileProLiteDialog");
    }

    /**
     * Confirming the offer posts a redeem request for 1 point with the redeemed tracking id. The
     * outcome comes back through onMessageEvent(RedeemProfileProLiteResponseEvent).
     */
    private void showProfileProLiteOffer() {
        ProfileProLiteDialogFragment dialog = ProfileProLiteDialogFragment.newInstance(
                getString(R.string.me_dashboard_profile_pro_lite_offer_title),
                getString(R.string.me_dashboard_profile_pro_lite_offer_description),
                getString(R.string.me_dashboard_profile_pro_lite_offer_button));
        dialog.setTrackingId("_PPL_CTA_CLOSED");

        dialog.setActionListener(() -> {
            EventBus.getDefault().post(new RedeemProfileProLiteRequestEvent(1, "_PPL_CTA_REDEEMED"));
        });

        dialog.show(getParentFragmentManager(), "ProfileProLiteDialog");
    }

}

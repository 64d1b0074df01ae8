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
import androidx.lifecycle.ab;
import androidx.lifecycle.ac;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.DatePreferences;
import com.zentafen.android.networklib.model.ProfilePhoto;
import com.zentafen.android.networklib.model.ProfileProLiteRedemptions;
import com.zentafen.android.networklib.model.SubscriptionSummary;
import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.android.networklib.model.realm.ConnectionsCountStore;
import com.zentafen.android.networklib.util.DateParser;
import com.zentafen.android.networklib.util.FeatureAvailability;
import com.zentafen.matchlocal.api.EventPoster;
import com.zentafen.matchlocal.coaching.CoachingData;
import com.zentafen.matchlocal.data.session.FeatureFlags;
import com.zentafen.matchlocal.config.app.UserInfo;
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
import com.zentafen.matchlocal.logging.AppLogger;
import com.zentafen.matchlocal.prefs.UserPreferences;
import com.zentafen.matchlocal.util.AnalyticsTracker;
import com.zentafen.matchlocal.util.DialogUtils;
import com.zentafen.matchlocal.util.ImageLoader;
import com.zentafen.matchlocal.util.ProfileProHelper;
import com.zentafen.matchlocal.util.store.KeyValueStore;
import com.zentafen.matchlocal.util.store.StoreKey;
import com.zentafen.matchlocal.webview.WebViewActivity;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyProfileDashboardFragment extends androidx.fragment.app.d_2 implements View.OnClickListener {

    public static final String TAG = MyProfileDashboardFragment.class.getSimpleName();
    static final List<Integer> REQUEST_CODES = Arrays.asList(44, 45, 101);

    @Inject UserInfo userInfo;
    @Inject FeatureAvailability availability;
    @Inject ab.b_2 viewModelFactory;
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

    private MeListItem boostListItem;

    MeViewModel meViewModel;
    LandingViewModel landingViewModel;
    private RealmResults<ConnectionsCountStore> connectionsCounts;
    private boolean isElite = false;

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
    TopSpotCard topSpotCard;

    @Override
    public View a( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_profile_dashboard, container, false);
        ButterKnife.bind(this, view);

        topSpotCard = new TopSpotCard(container, this);
        boostListItem = view.findViewById(R.id.getBoost);
        topSpotCard.useCustomViews(boostListItem.getElapsedTimeTextView()
                , boostListItem.getTitleTextView()
                , boostListItem.getSubtitleTextView()
                , boostListItem.getBoostChangesElapsedTime()
        );

        return view;
    }

    @Override
    public void a( View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        meViewModel = ac.a(u(), viewModelFactory).a(MeViewModel.class);
        landingViewModel = ac.a(v(), viewModelFactory).a(LandingViewModel.class);

        meViewModel.getNavigationEvent().a(l(), new androidx.lifecycle.t<EssayViewModel>() {
            @Override
            public void onChanged(EssayViewModel essayViewModel) {
                if (essayViewModel instanceof EssayViewModel.ShowPromo) {
                    CoachingPromoActivity.start(v());
                } else if (essayViewModel instanceof EssayViewModel.ShowPurchaseSessions) {
                    CoachingPurchaseSessionsActivity.launchFromActivity(v(), 1, MyProfileDashboardFragment.this);
                } else if (essayViewModel instanceof EssayViewModel.ShowDashboard) {
                    CoachingDashboardActivity.start(v());
                }
            }
        });

        landingViewModel.getTopSpotExpired().a(l(), new androidx.lifecycle.t<Boolean>() {
            @Override
            public void onChanged(Boolean expired) {
                 if (expired) {
                    EventBus.getDefault().post(new TopSpotStartRequestEvent());
                }
            }
        });

       landingViewModel.getTopSpotStatus().a(l(), new androidx.lifecycle.t<TopSpotStatus>() {
           @Override
           public void onChanged(TopSpotStatus topSpotStatus) {
               updateBoost(topSpotStatus);
           }
       });

    }

    @Override
    public void b( Bundle savedInstanceState) {
        super.b(savedInstanceState);

        if (FeatureFlags.isMatchVideoEnabled() && !UserPreferences.hasSeenMatchVideoIntro()) {
            new MatchVideoIntroDialog().a(y(), MatchVideoIntroDialog.getDialogTag());
            UserPreferences.setMatchVideoIntroSeen();
        }

    }

    @OnClick
    void onSettingsClicked() {
        AnalyticsTracker.trackEvent("_Android_Me_Settings_Tapped");
        Intent intent = new Intent(s(), SettingsActivity.class);
        a(intent);
    }

    @OnClick
    void onEditProfileClicked() {
        AnalyticsTracker.trackEvent("_MyProfile_EditProfileLink_Tapped");
        EditProfileActivity.Companion.start(s(), UserSession.getUserId());
    }

    @OnClick
    void onSeekingEditProfileClicked() {
        AnalyticsTracker.trackEvent("_MyProfile_SeekingLink_Tapped");
        EditSeekingProfileActivity.Companion.start(s(), UserSession.getUserId());
    }

    @OnClick
    void onAddPhotoClicked() {
        AnalyticsTracker.trackEvent("_MyProfile_AddPhotosLink_Tapped");
        ManagePhotosActivity.start(u());
    }

    @OnClick
    void onMyProfileClicked() {
        AnalyticsTracker.trackEvent("_Android_Me_Photo_Tapped");
        MyProfileActivity.start(s(), UserSession.getUserId());
    }

    @OnClick
    void onUpgradeToPremiumClicked() {
        AnalyticsTracker.trackEvent("_Android_Me_Upgrade_Tapped");
        Intent intent = new Intent(s(), SubscriptionActivity.class);
        a(intent);
    }

    @OnClick
    void onEventsClicked() {
        AnalyticsTracker.trackEvent("_Android_Me_Events_Tapped");
        Intent intent = new Intent(s(), MatchEventsActivity.class);
        a(intent);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        AnalyticsTracker.trackEvent("_Android_Me_Boost_Tapped");
        DatePreferences preference = UserPreferences.getDatePreferences();
        // Only accounts with status code 2 or 3 may use boost
        if (preference != null && preference.getMembership() != null && preference.getMembership().getStatus() != null && preference.getMembership().getStatus().getStatusCode() != 3 && preference.getMembership().getStatus().getStatusCode() != 2)   {
            DialogUtils.showAccountRestrictedDialog( u());
            return ;
        }

        TopSpotStatus cachedStatus = TopSpotHelper.INSTANCE.getCachedStatus();
        TopSpotStatus.TopSpotState state = cachedStatus != null ? cachedStatus.getState() : TopSpotStatus.TopSpotState.PURCHASABLE;

        switch (state) {
            case ACTIVE:
                if (experimentManager.getVariant(Experiment.BOOST_CHANGES).isEnabled()) {

                    String endDateStr = topSpotCard.getStatus().getCurrentTopSpot().getEndDate();
                    String boostTimerText = String.format(a(R.string.boost_timer_dialog_body_text), genderLabel(userInfo.isSeekingMen()));
                    if (endDateStr != null) {
                        BoostTimerDialogFragment boostTimerDialogFragment = BoostTimerDialogFragment.newInstance(boostTimerText, DateParser.parseDate(endDateStr));
                        boostTimerDialogFragment.a(y(), BoostTimerDialogFragment.Companion.getDialogTag());
                    }
                }  else {
                    TopSpotCard.showActiveDialog(u());
                }
                break;
            case REMAINING:
                EventBus.getDefault().post(new TopSpotStartRequestEvent());
                break;
            case RECENT:
                if (experimentManager.getVariant(Experiment.BOOST_CHANGES).isEnabled()) {
                    BoostSummaryDialogFragment boostSummaryDialogFragment = BoostSummaryDialogFragment.newInstance();
                    boostSummaryDialogFragment.a(z(), BoostSummaryDialogFragment.Companion.getDialogTag());
                }  else {
                    TopSpotCard.showRecentDialog(u());
                }
                break;
            default:
                TopSpotPurchaseView.show(u(), false);
                break;

        }

    }

    private String genderLabel(Boolean isMale) {
        if (isMale) {
            return (x().getString(R.string.guys_lowercase));
        }
        return (x().getString(R.string.women_lowercase));
    }

    @OnClick
    void onMyCoachingDashboardClicked() {
        meViewModel.onCoachingDashboardClicked();
    }

    @OnClick
    void onMatchTalkClicked() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.formatEvent("matchtalks_%s_profile_matchtalkeslineitem_tapped"));
        Intent intent = new Intent(s(), MatchVideoContentHubActivity.class);
        a(intent);
        if (!KeyValueStore.INSTANCE.contains(StoreKey.MATCH_VIDEO_INTERSTITIAL)) {
            KeyValueStore.INSTANCE.put(StoreKey.MATCH_VIDEO_INTERSTITIAL, "True");
        }
    }

    @OnClick
    void onProfileProClicked() {
        AnalyticsTracker.trackEvent("_Android_Me_ProfilePro_Tapped");
        if (ProfileProHelper.canRedeemProfileProLite()) {
            showProfileProLiteOffer();
        } else {
            AppLogger.debug(MyProfileDashboardFragment.class.getSimpleName(), "onProfileProClicked - do not show profile pro");
        }
    }

    @OnClick
    void onProfileViewsClicked() {
        AnalyticsTracker.trackEvent("_Android_Me_ProfileViews_Tapped");
        Intent intent = new Intent(s(), com.zentafen.matchlocal.flows.whoviewedme.ViewedMeActivity.class);
        a(intent);
    }

    @OnClick
    void onNearbyClicked() {
        AnalyticsTracker.trackEvent("_Android_Me_Nearby_Tapped");
        Intent intent = new Intent(s(), NearbyActivity.class);
        a(intent);
    }

    @OnClick
    void onHelpClicked() {
        AnalyticsTracker.trackEvent("_Android_Me_Help_Tapped");
        Intent intent = new Intent(s(), HelpActivity.class);
        a(intent);
    }

    @OnClick
    void onMatchPhoneClicked() {
        AnalyticsTracker.trackEvent("_Android_Me_MatchPhone_Tapped");
        Intent intent = new Intent(s(), MatchTalkActivity.class);
        a(intent);
    }

    @OnClick
    void onSubscriptionBenefitsClicked() {
        AnalyticsTracker.trackEvent("_android_myprofile_subscriberbenefits_linktapped");
        Intent intent = new Intent(s(), com.zentafen.matchlocal.flows.subscriptionbenefits.SubscriptionBenefitsActivity.class);
        a(intent);
    }

    @OnClick
    void onSafetyCenterClicked() {
        AnalyticsTracker.trackEvent("medashboard_safetycenter_tapped");
        Intent intent = WebViewActivity.newIntent(t(), R.string.safety_center_url, R.string.title_safety_center);
        a(intent);
    }

    @Override
    public void M() {
        super.M();
        EventBus.getDefault().post(new TopSpotStatusRequestEvent());
        EventBus.getDefault().post(new ProfileProLiteRedemptionsRequestEvent());
        EventBus.getDefault().post(new SubscriptionSummaryRequestEvent());
        EventBus.getDefault().post(new SubscriptionCountsRequestEvent());
        EventBus.getDefault().post(new ProfileG4RequestEvent(UserSession.getUserId()));

        TransitionManager.beginDelayedTransition(constraintLayout);

        updateNearby(FeatureFlags.isNearbyEnabled() && FeatureFlags.isLocationEnabled());
        updatePremiumGroup(UserSession.isSubscriber());
        updateMatchPhone();
        updateMatchVideo();
        updateProfilePro();
        updateBoost(null);
        updateEventsVisibility();
        refreshProfile();
        updateSafetyCenterVisibility();
        updateCoaching(meViewModel.getCoachingState());
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
        // 1 is the request code passed to CoachingPurchaseSessionsActivity
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            meViewModel.onCoachingPurchased();
        }
        if (requestCode == 656 && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(new TopSpotStatusRequestEvent());
            TopSpotStatus status = topSpotCard.getStatus();
            String topspotMessage = String.format(a(R.string.boost_timer_dialog_body_text), genderLabel(userInfo.isSeekingMen()));
            BoostTimerDialogFragment dialog = BoostTimerDialogFragment.newInstance(topspotMessage, DateParser.parseDate(status.getCurrentTopSpot().getEndDate()));
            dialog.a(y(), BoostTimerDialogFragment.Companion.getDialogTag());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileG4ResponseEvent event) {
        if (event != null && event.isSuccess() && event.getProfile() != null) {
            new Handler().post(() -> {
                if (s() == null) {
                    return;
                }
                updateProfile(event.getProfile());
                MeDashboardState.CoachingItem state = meViewModel.getCoachingState();
                updateCoaching(state);
            });
        }
    }

    private void updateSafetyCenterVisibility() {
        if (!availability.isAvailable()) {
            safetyCenterGroup.setVisibility(View.GONE);
        }
    }

    public void refreshProfile() {
        DatePreferences preferences = UserPreferences.getDatePreferences();
        updateProfile(preferences);
    }

    public void updateProfile( DatePreferences preferences) {
        DatePreferences preference  = preferences == null ? UserPreferences.getDatePreferences() : preferences;
        if ( preference != null && preference.getSummary() != null ) {
            String url = profilePhotoUrl(preference);

            ImageLoader.INSTANCE.loadProfileImage(url, profileImage);
            handle.setText(preference.getSummary().getHandle());

            if (preference.getSummary().getPhotoCount() > 25) {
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

    private String profilePhotoUrl(DatePreferences preferences) {
        if (preferences == null) {
            return null;
        }
        String profileShortUrl = preferences.getSummary().getPrimaryPhotoUrl();
        if (profileShortUrl == null && preferences.getPhotos() != null && preferences.getPhotos().size() > 0) {
            profileShortUrl = preferences.getPhotos().get(0).getUrl();

            for (ProfilePhoto photo : preferences.getPhotos()) {
                if (photo.isPrimary()) {
                    profileShortUrl = photo.getUrl();
                    break;
                }
            }
        }
        return profileShortUrl;
    }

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

        if (isElite) {
            topCoachingDashboardGroup.setVisibility(visibility);
        } else {
            coachingDashboardGroup.setVisibility(visibility);
        }
    }

    private void updateEventsVisibility() {
        events.setVisibility(availability.isAvailable() ? View.VISIBLE : View.GONE);
    }

    private void updateProfilePro() {
        if (ProfileProHelper.canRedeemProfileProLite()) {
            profilePro.setTitle(a(R.string.me_profilepro_lite_title));
            profilePro.setSubtitle(a(R.string.me_profilepro_lite_subtitle));
            profileProGroup.setVisibility(View.VISIBLE);
        } else if (ProfileProHelper.hasProfilePro()) {
            profilePro.setTitle(a(R.string.me_profilepro_title));
            profilePro.setSubtitle(a(R.string.me_profilepro_subtitle));
            profileProGroup.setVisibility(View.VISIBLE);
        } else {
            profileProGroup.setVisibility(View.GONE);
        }
    }

    private void updateBoost( TopSpotStatus status) {

        if ( !FeatureFlags.isBoostEnabled()) {
            boostGroup.setVisibility(View.GONE);
            return;
        }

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

    private void updateMatchVideo() {
        if (FeatureFlags.isMatchVideoEnabled()) {
            AnalyticsTracker.trackImpression(AnalyticsTracker.formatEvent("matchtalks_%s_profile_matchtalkeslineitem_viewed"));
            matchVideoGroup.setVisibility(View.VISIBLE);
            if (KeyValueStore.INSTANCE.observe(StoreKey.MATCH_VIDEO_INTERSTITIAL) != null) {
                KeyValueStore.INSTANCE.observe(StoreKey.MATCH_VIDEO_INTERSTITIAL)
                        .a(this, value -> updateMatchVideoBadge(value));
            }
        } else {
            matchVideoGroup.setVisibility(View.GONE);
        }
    }

    private void updateMatchVideoBadge(String value) {
        matchVideo.setNewBadgeHidden(KeyValueStore.INSTANCE.parseFlag(value));
    }

    private void updateCoachingGroups(boolean isElite) {
        if (isElite) {
            topCoachingDashboardGroup.setVisibility(View.VISIBLE);
            coachingDashboardGroup.setVisibility(View.GONE);
        } else {
            topCoachingDashboardGroup.setVisibility(View.GONE);
            coachingDashboardGroup.setVisibility(View.VISIBLE);
        }
    }

    private void updateSubBenefits(boolean canView) {
        matchSubBenefitsGroup.setVisibility(canView ? View.VISIBLE : View.GONE);

        if ( canView ) {
            updateSubBenefitsBubble();
        }
    }

    private void setSubscriptionTypeVisible(boolean visible) {
        subscriptionType.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updatePremiumGroup(boolean isMember) {
          premiumGroup.setVisibility(isMember ? View.GONE : View.VISIBLE);
    }

    private void updateNearby(boolean shouldShow) {
        nearbyGroup.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void a( Context context) {
        a.a.a.a_2.a(this);
        super.a(context);

        realm = Realm.getDefaultInstance();

        connectionsCounts = realm.where(ConnectionsCountStore.class).findAllAsync();
        connectionsCounts.addChangeListener(connectionsListener);

        EventBus.getDefault().register(this);
    }

    @Override
    public void h() {
        EventBus.getDefault().unregister(this);
        connectionsCounts.removeAllChangeListeners();
        realm.close();
        super.h();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopSpotStatusResponseEvent(TopSpotStatusResponseEvent event) {
        updateBoost(event.getTopSpot());
        landingViewModel.setTopSpotStatusLoaded(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopSpotStartResponseEvent event) {
        if (event != null) {
            TopSpotStatus status = event.getTopSpot();
            if (status != null && status.getCurrentTopSpot() != null && status.getCurrentTopSpot().isActive()) {
                if (experimentManager.getVariant(Experiment.BOOST_CHANGES).isEnabled()) {
                    EventBus.getDefault().post(new TopSpotStatusRequestEvent());
                    String topspotMessage = String.format(a(R.string.boost_timer_dialog_body_text), genderLabel(userInfo.isSeekingMen()));
                    BoostTimerDialogFragment dialog = BoostTimerDialogFragment.newInstance(topspotMessage, DateParser.parseDate(status.getCurrentTopSpot().getEndDate()));
                    dialog.a(y(), BoostTimerDialogFragment.Companion.getDialogTag());
                } else {
                    TopSpotCard.showActiveDialog(u());
                }
            }

        }
    }

    private void setViewedCount( int count) {
        if ( profileViews != null ) {
            profileViews.setCount(count);
        }
    }

    private void updateSubBenefitsBubble() {
        if ( connectionsCounts != null && !connectionsCounts.isEmpty() ) {
            ConnectionsCountStore connectionsCount = connectionsCounts.first();
            if ( connectionsCount != null ) {
                setSubBenefitsBubble(connectionsCount.getNewSubscriptionBenefitGrantCount());
            }
        }
    }

    private void setSubBenefitsBubble( int count) {
        if ( subBenefitsItem != null && subBenefitsItem.getVisibility() == View.VISIBLE ) {
            subBenefitsItem.setBubbleCount(count);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileProLiteRedemptionsRequestEvent event) {
        EventPoster.handle(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionSummaryRequestEvent event) {
        EventPoster.handle(event);
    }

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionSummaryResponseEvent event) {
        SubscriptionSummary summary = event.getSummary();
        if ( summary != null ) {

            if (summary.isPremium()) {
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
        subscriptionType.setText(a(R.string.me_elite));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RedeemProfileProLiteResponseEvent event) {
        if (event != null) {
            if (!event.isSuccessful()) {
                return;
            }
            RedeemProfileProLiteRequestEvent request = (RedeemProfileProLiteRequestEvent) event.getRequest();

            if (request.getPoints() != 1) {
                return;
            }
            UserPreferences.setProfileProLiteAvailable( false);
            showProfileProLiteConfirm();
            updateProfilePro();
            EventBus.getDefault().post(new SubscriptionCountsRequestEvent());
        }
    }

    private void showProfileProLiteConfirm() {
        ProfileProLiteDialogFragment dialog = ProfileProLiteDialogFragment.newInstance(
                a(R.string.me_dashboard_profile_pro_lite_confirm_title),
                a(R.string.me_dashboard_profile_pro_lite_confirm_description),
                a(R.string.me_dashboard_profile_pro_lite_confirm_button));
        dialog.setTrackingId("_PPL_CTA_CLOSED");
        dialog.a(y(), "ProfileProLiteDialog");
    }

    private void showProfileProLiteOffer() {
        ProfileProLiteDialogFragment dialog = ProfileProLiteDialogFragment.newInstance(
                a(R.string.me_dashboard_profile_pro_lite_offer_title),
                a(R.string.me_dashboard_profile_pro_lite_offer_description),
                a(R.string.me_dashboard_profile_pro_lite_offer_button));
        dialog.setTrackingId("_PPL_CTA_CLOSED");

        dialog.setActionListener(() -> {
            EventBus.getDefault().post(new RedeemProfileProLiteRequestEvent(1, "_PPL_CTA_REDEEMED"));
        });

        dialog.a(y(), "ProfileProLiteDialog");
    }

}

/*
 * Lists the profiles that viewed the current user, and drives the boost or "top spot" card shown
 * beside them. The list reads a live Realm query of ViewedMeProfile rows. Pages are asked for by
 * posting ViewedMeRequestEvent, and each ViewedMeResponseEvent writes its profiles into Realm,
 * after which the change listener refreshes the adapter. A response with count 0 first wipes the
 * stored profiles and then chooses between the list, a zero-state layout for subscribers and a
 * subscription wall for non-subscribers. Boost state arrives through several EventBus responses,
 * and card taps are routed by the state stored in the tapped view's tag.
 */
package com.zentafen.matchlocal.flows.whoviewedme;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.android.networklib.model.email.ConnectionsCountStore;
import com.zentafen.android.networklib.model.interactions.InteractionCounts;
import com.zentafen.android.networklib.model.viewedme.ViewedMeProfile;
import com.zentafen.android.networklib.model.viewedme.ViewedMeResult;
import com.zentafen.android.networklib.util.DateParser;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.appbase.EventBusProvider;
import com.zentafen.matchlocal.events.DeleteViewedMeResponseEvent;
import com.zentafen.matchlocal.events.InteractionsMarkAsViewedRequestEvent;
import com.zentafen.matchlocal.events.ProfileRefreshEvent;
import com.zentafen.matchlocal.events.TopSpotImpressionResponseEvent;
import com.zentafen.matchlocal.events.TopSpotStartRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStartResponseEvent;
import com.zentafen.matchlocal.events.TopSpotStatusResponseEvent;
import com.zentafen.matchlocal.events.ViewedMeRequestEvent;
import com.zentafen.matchlocal.events.ViewedMeResponseEvent;
import com.zentafen.matchlocal.experiments.Experiment;
import com.zentafen.matchlocal.experiments.ExperimentManager;
import com.zentafen.matchlocal.flows.boost.BoostLauncher;
import com.zentafen.matchlocal.flows.boost.BoostRecentDialogFragment;
import com.zentafen.matchlocal.flows.boost.BoostTimerDialogFragment;
import com.zentafen.matchlocal.flows.landing.LandingViewModel;
import com.zentafen.matchlocal.flows.landing.NavigationEvent;
import com.zentafen.matchlocal.flows.topspot.TopSpotCard;
import com.zentafen.matchlocal.flows.topspot.TopSpotPurchaseView;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.user.state.GenderHelper;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.util.DialogUtils;
import com.zentafen.matchlocal.widget.EndlessScrollListener;
import com.zentafen.matchlocal.widget.SwipeRefreshLayout;
import com.zentafen.matchlocal.widget.ZeroStateLayout;

import dagger.android.support.AndroidSupportInjection;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewedMeFragment extends BaseFragment
    implements View.OnClickListener, ZeroStateLayout.CtaClickListener {

  private static final String TAG = ViewedMeFragment.class.getSimpleName();
  /**
   * One listener instance is kept so onDestroyView can remove the same object that onCreateView
   * added.
   */
  private final ViewedMeChangeListener changeListener = new ViewedMeChangeListener();
  private ViewedMeProfilesAdapter adapter;
  private EndlessScrollListener endlessScrollListener;
  /**
   * Created by an async query in onCreateView, so it starts empty and fills in later through the
   * change listener.
   */
  private RealmResults<ViewedMeProfile> viewedMeResults;
  private LandingViewModel mViewModel;

  @BindView(R.id.subwall_layout)
  ZeroStateLayout mSubWallLayout;

  @BindView(R.id.zero_state_layout)
  ZeroStateLayout mZeroStateLayout;

  @BindView(R.id.swipeRefresh)
  SwipeRefreshLayout mSwipeRefreshLayout;

  @Inject EventBusProvider busProvider;
  TopSpotCard topSpotCard;
  @Inject ViewModelProvider.Factory viewModelFactory;
  @BindView(R.id.viewedMeRecylerView)
  RecyclerView mViewedMeRecyclerView;
  @Inject ExperimentManager featureToggles;
  @Inject GenderHelper genderHelper;

  /**
   * Builds a card on the activity's content root only when none exists yet and a current user is
   * cached, so it can return null. In normal use onCreateView has already assigned the field, so
   * that card is returned.
   */
  public TopSpotCard getTopSpotCard() {
    if (topSpotCard == null) {
      ViewGroup rootView = (ViewGroup) requireActivity().findViewById(android.R.id.content);
      if (getActivity() != null
          && rootView != null
          && CurrentUserCache.getCurrentUser() != null) {
        topSpotCard = new TopSpotCard(rootView, this);
      }
    }
    return topSpotCard;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mViewModel = new ViewModelProvider(requireActivity(), viewModelFactory)
        .get(LandingViewModel.class);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Observing with the view lifecycle stops delivery once the view is destroyed, even though the
    // view model itself is scoped to the activity.
    mViewModel.getBoostAvailable().observe(getViewLifecycleOwner(), this::onBoostAvailable);
  }


  /**
   * A true value posts a start request, and the reply comes back through the
   * TopSpotStartResponseEvent handler below.
   */
  private void onBoostAvailable(Boolean isBoostAvailable) {
    if (isBoostAvailable) {
      busProvider.getEventBus().post(new TopSpotStartRequestEvent());
    }
  }

  @Override
  public void onPause() {
    // Stops the card's countdown while the screen isn't in front.
    if (topSpotCard.getCountDownTimer() != null) {
      topSpotCard.getCountDownTimer().cancel();
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The refresh flag is read from a sticky event and then removed, so each posted event triggers
    // at most one refresh.
    ProfileRefreshEvent profileRefreshEvent =
        EventBus.getDefault().getStickyEvent(ProfileRefreshEvent.class);
    if (profileRefreshEvent != null && profileRefreshEvent.isRefreshNeeded()) {
      AppLogger.info(TAG, "REFRESHING VIEWED ME ");
      EventBus.getDefault().removeStickyEvent(ProfileRefreshEvent.class);
      refresh();
    }
  }

  @Override
  public void onAttach(Context context) {
    // Injecting before super.onAttach makes viewModelFactory and the other fields ready before
    // onCreate uses them.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  /**
   * Only page 0 shows the pull-to-refresh spinner. Later pages load quietly as the user scrolls,
   * and the response handler clears the spinner.
   */
  private void requestViewedMe(int page) {
    if (page == 0) {
      mSwipeRefreshLayout.setRefreshing(true);
    }
    EventBus.getDefault().post(new ViewedMeRequestEvent(page));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(TopSpotStartResponseEvent event) {
    AppLogger.verbose(TAG, "onEventMainThread(TopSpotStartResponseEvent");
    // Replies missing a top spot or its details are ignored, so the checks below can dereference
    // them.
    if (event == null
        || event.getTopSpot() == null
        || event.getTopSpot().getDetails() == null) {
      return;
    }
    if (event.getTopSpot().getDetails().isActive()) {
      final boolean isBoostChangesEnabled =
          featureToggles.getState(Experiment.BOOST_CHANGES).isEnabled();
      if (isBoostChangesEnabled) {
        // The start time comes from the card's last bound status, not from this event, so a status
        // response must already have reached the card.
        String lastBoostStartTime = getTopSpotCard().getStatus()
            .getDetails()
            .getLastStartTime();
        BoostTimerDialogFragment
            .newInstance(
                String.format(
                    getString(R.string.boost_timer_dialog_body_text),
                    getGenderLabel(genderHelper.isSeekingMale())
                ),
                DateParser.parse(lastBoostStartTime))
            .show(getFragmentManager(), BoostTimerDialogFragment.Companion.getTag());
      } else {
        TopSpotCard.launchLive(getActivity());
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(TopSpotStatusResponseEvent event) {
    if (event == null || event.getTopSpot() == null) {
      return;
    }
    // Each status reply rebinds the card. The impression is tracked only while a boost can still
    // be bought.
    getTopSpotCard().bindStatus(event.getTopSpot());
    if (TopSpotStatus.TopSpotState.PURCHASABLE == event.getTopSpot().getState()) {
      AnalyticsTracker2.trackImpression("_BOOST_VIEWEDME_BOOST_VIEWED");
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(TopSpotImpressionResponseEvent event) {
    AppLogger.verbose(TAG, "onEvent (TopSpotImpressionResponseEvent ");
    if (event.isSuccess()) {
      // The card's rank is the number of impressions returned.
      getTopSpotCard().setRank(event.getImpressions().size());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(DeleteViewedMeResponseEvent event) {
    // After a delete, reloads from page 0, which goes through the reset path in the response
    // handler.
    requestViewedMe(0);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ViewedMeResponseEvent event) {
    if (event.getResponse() != null) {
      final List<ViewedMeProfile> viewedMeProfiles =
          ((ViewedMeResult) event.getResponse().body())
              .getProfiles();
      // A count of 0 marks a fresh load: stored profiles are wiped and the scroll listener is
      // reset, so the endless paging starts again from its first page.
      if (event.getCount() == 0) {
        getRealm().beginTransaction();
        getRealm().delete(ViewedMeProfile.class);
        getRealm().commitTransaction();
        endlessScrollListener.reset();
        InteractionCounts interactionCounts =
            getRealm().where(InteractionCounts.class).findFirst();
        // Stays 0 when no InteractionCounts row or no profile view counts are stored, which leads
        // to the zero state below.
        int receivedCount = 0;
        if (interactionCounts != null && interactionCounts.getProfileViewCounts() != null) {
          receivedCount = interactionCounts.getProfileViewCounts().getReceivedCount();
        }
        mZeroStateLayout.setVisibility(View.GONE);
        mSubWallLayout.setVisibility(View.GONE);
        // Example for a subscriber: receivedCount 0 hides the list and shows the zero state with
        // the no-views text. receivedCount 4 shows the list and puts the count-of-4 title on the
        // hidden zero layout.
        if (UserSession.isSubscriber()) {
          if (receivedCount == 0) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mZeroStateLayout.setTitleText(
                requireContext().getString(R.string.viewed_me_zero_cta_title));
            mZeroStateLayout.setSubText(
                requireContext().getString(R.string.viewed_me_zero_no_views));
            mZeroStateLayout.setVisibility(View.VISIBLE);
          } else {
            mZeroStateLayout.setVisibility(View.GONE);
            mZeroStateLayout.setTitleText(
                requireContext()
                    .getString(R.string.profile_views_count, receivedCount));
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
          }
          // Only subscribers mark these interactions as viewed. Non-subscribers only see the wall.
          markAsViewed();
        } else {
          mZeroStateLayout.setVisibility(View.GONE);
          mSwipeRefreshLayout.setVisibility(View.GONE);
          mSubWallLayout.setVisibility(View.VISIBLE);

          ConnectionsCountStore connectionsCountStore =
              getRealm().where(ConnectionsCountStore.class).findFirst();
          // Example for a non-subscriber: a stored total of 7 gives a title formatted with 7 and
          // the "some views" subtext. A missing row or 0 gives the generic title and the no-views
          // subtext.
          int totalVisitorsCount =
              connectionsCountStore != null ? connectionsCountStore.getTotalViewedCount() : 0;
          if (totalVisitorsCount != 0) {
            mSubWallLayout.setTitleText(
                requireContext()
                    .getString(R.string.profile_views_count, totalVisitorsCount));
            mSubWallLayout.setSubText(
                requireContext().getString(R.string.viewed_me_subwall_some_views));
          } else {
            mSubWallLayout.setTitleText(
                requireContext().getString(R.string.viewed_me_zero_cta_title));
            mSubWallLayout.setSubText(
                requireContext().getString(R.string.viewed_me_subwall_no_views));
          }
        }
      }

      // Runs for every page, including the reset one. It adds or updates by key, so a profile that
      // arrives again replaces its stored copy instead of repeating. The commit triggers
      // changeListener, which refreshes the adapter.
      getRealm().beginTransaction();
      getRealm().copyToRealmOrUpdate(viewedMeProfiles);
      getRealm().commitTransaction();
    }

    // Clears the spinner even when the response was null, so a failed refresh doesn't spin
    // forever.
    if (mSwipeRefreshLayout.isRefreshing()) {
      mSwipeRefreshLayout.setRefreshing(false);
    }
  }

  private void markAsViewed() {
    List<Integer> types = new ArrayList<>();
    // Marks only this one interaction type as viewed.
    types.add(InteractionsMarkAsViewedRequestEvent.INTERACTION_TYPE_1);
    EventBus.getDefault().post(new InteractionsMarkAsViewedRequestEvent(types));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(LaunchTopSpotEvent event) {
    AppLogger.debug(TAG, "onEvent(LaunchTopSpotEvent) called ");
    // The source string comes from the poster, for example "_From_Banner" from ViewedMeActivity.
    BoostLauncher.Companion.launch(getActivity(), CurrentUserCache.getCurrentUser(), event.getSource());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflateAndBind(inflater, container, R.layout.fragment_viewed_me);
    viewedMeResults =
        getRealm().where(ViewedMeProfile.class).findAllAsync();
    viewedMeResults.addChangeListener(changeListener);
    mViewedMeRecyclerView.setHasFixedSize(true);
    mViewedMeRecyclerView.setItemAnimator(new DefaultItemAnimator());

    LinearLayoutManager layoutManager =
        new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    mViewedMeRecyclerView.setLayoutManager(layoutManager);

    endlessScrollListener =
        new EndlessScrollListener(layoutManager) {
          @Override
          public void onLoadMore(int pageNumber) {
            // The page number supplied by the scroll listener is forwarded as is, so only the
            // first page (0) turns the spinner on.
            requestViewedMe(pageNumber);
          }
        };
    mZeroStateLayout.setCtaClickListener(this);
    mSubWallLayout.setCtaClickListener(
        this::onUpgradeClicked);
    mViewedMeRecyclerView.addOnScrollListener(endlessScrollListener);
    mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    // Assigned here before setupAdapter so that getTopSpotCard returns this card and doesn't build
    // a second one on the activity root.
    topSpotCard =
        new TopSpotCard(
            container,
            this);
    setupAdapter();

    // Only a fresh creation requests page 0. A recreated fragment shows the profiles already
    // stored in Realm until a refresh or a scroll asks for more.
    if (savedInstanceState == null) {
      requestViewedMe(0);
    }
    return view;
  }

  private void onUpgradeClicked(View view) {
    AnalyticsTracker2.trackClick("_ViewedMeScreen_UpgradeNowClicked");
    openUpgrade();
  }

  private void onRefresh() {
    AnalyticsTracker2.trackClick("_ViewedMe_PullDownRefresh");
    requestViewedMe(0);
  }

  @Override
  public void refresh() {
    requestViewedMe(0);
  }

  private void setupAdapter() {
    adapter = new ViewedMeProfilesAdapter(getActivity(), viewedMeResults, getTopSpotCard());
    mViewedMeRecyclerView.setAdapter(adapter);
  }

  @Override
  public void onDestroyView() {
    // Removing the listener stops Realm from notifying an adapter whose views are gone.
    if (viewedMeResults != null) {
      viewedMeResults.removeChangeListener(changeListener);
    }
    super.onDestroyView();
  }

  @Override
  public void onCtaClicked(View view) {
    AnalyticsTracker2.trackClick("_ViewedMeScreen_ZeroState_GoToSearchClicked");
    if (getActivity() == null) {
      return;
    }
    getActivity().finish();

    // Navigate to search after a short delay.
    new Handler()
        .postDelayed(
            () -> {
              navigateToDiscoverSearch();
            },
            300L);
    getActivity().finish();
  }

  private static void navigateToDiscoverSearch() {
    EventBus.getDefault().post(new NavigationEvent("DISCOVER_SEARCH"));
  }

  @Override
  public void onClick(View v) {
    // Inactive users get a dialog and no boost action.
    if (!UserPreferences.getCurrentUser().isActive()) {
      DialogUtils.showInactiveDialog(getActivity());
      return;
    }
    // Any tag that isn't a TopSpotState, null included, falls back to PURCHASABLE and so opens the
    // purchase view under default.
    TopSpotStatus.TopSpotState state = TopSpotStatus.TopSpotState.PURCHASABLE;
    Object tag = v.getTag();
    if (tag instanceof TopSpotStatus.TopSpotState) {
      state = (TopSpotStatus.TopSpotState) tag;
    }
    switch (state) {
      // The same choice the start response makes: the timer dialog when the toggle is on,
      // otherwise the live boost screen.
      case ACTIVE:
          final boolean isBoostChangesEnabled =
              featureToggles.getState(Experiment.BOOST_CHANGES).isEnabled();
          if (isBoostChangesEnabled) {
            String lastBoostStartTime = getTopSpotCard().getStatus()
                .getDetails()
                .getLastStartTime();
            BoostTimerDialogFragment
                .newInstance(
                    String.format(
                        getString(R.string.boost_timer_dialog_body_text),
                        getGenderLabel(genderHelper.isSeekingMale())
                    ),
                    DateParser.parse(lastBoostStartTime))
                .show(getFragmentManager(), BoostTimerDialogFragment.Companion.getTag());
          } else {
            TopSpotCard.launchLive(getActivity());
          }
        break;
      case RECENT:
          // The recent dialog is shown on the child fragment manager, while the timer dialog above
          // uses the parent manager.
          if (featureToggles.getState(Experiment.BOOST_CHANGES).isEnabled()) {
            BoostRecentDialogFragment
                .newInstance()
                .show(
                    getChildFragmentManager(),
                    BoostRecentDialogFragment.Companion.getTag()
                );
          } else {
            TopSpotCard.launchPostPurchase(getActivity());
          }
        break;
      case REMAINING:
        // Doesn't open a screen directly. The start response handler decides what to show once the
        // reply arrives.
        EventBus.getDefault().post(new TopSpotStartRequestEvent());
        break;
      default:
        TopSpotPurchaseView.start(getActivity(), false);
        break;
    }
  }

  private String getGenderLabel(Boolean isMale) {
    // The Boolean is unboxed here. true gives the lowercase "guys" string and false gives "women".
    return isMale ?
        getResources().getString(R.string.guys_lowercase)
        : getResources().getString(R.string.women_lowercase);
  }

  private class ViewedMeChangeListener implements RealmChangeListener<RealmResults<ViewedMeProfile>> {

    @Override
    public void onChange(RealmResults<ViewedMeProfile> viewedMeProfiles) {
      onResultsUpdated(viewedMeProfiles);
    }

    /**
     * Any change, whether an insert, an update or the wipe, redraws the whole list instead of
     * individual rows.
     */
    public void onResultsUpdated(RealmResults<ViewedMeProfile> viewedMeProfiles) {
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
  }
}

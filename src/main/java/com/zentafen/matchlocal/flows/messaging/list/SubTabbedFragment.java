/*
 * Hosts a two-page pager of conversation lists, with new-message badges on each tab, and picks
 * each page from the connection counts stored in Realm. Realm is opened and an async
 * ConnectionsCountStore query is registered in onAttach, and both are released in onDestroy. The
 * query's change listener and onResume both feed updateCounts, which posts updateTabs 100 ms
 * later. The adapter's getItem records in tabFragmentClasses which fragment class it built for
 * each position, and updateTabs rebuilds the adapter only when that record disagrees with the
 * latest totals. Bus events switch the selected page or send the screen analytics again.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dagger.android.support.AndroidSupportInjection;
import com.zentafen.android.designlib.widget.MatchTabLayout;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.email.ConnectionsCountStore;
import com.zentafen.android.networklib.model.messaging.Conversation;
import com.zentafen.matchlocal.events.MessagesEvent;
import com.zentafen.matchlocal.flows.landing.NavigationEvent;
// [out: CoachingHelper] import com.zentafen.matchlocal.flows.coaching.CoachingHelper;
import com.zentafen.matchlocal.flows.messaging.smartfilter.SmartFilterSettingsActivity;
import com.zentafen.matchlocal.flows.messaging.zero.PreferredZeroStateFragment;
import com.zentafen.matchlocal.flows.messaging.zero.SubZeroStateFragment;
import com.zentafen.matchlocal.experiments.Experiment;
import com.zentafen.matchlocal.experiments.ExperimentManager;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.DialogUtils;
// [out: CoachingHelper] import com.zentafen.matchlocal.utils.KeyValueStore;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubTabbedFragment extends Fragment
{
    @Inject
    ExperimentManager experiments;

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    MatchTabLayout tabLayout;
    @BindView(R.id.filterIcon)
    ImageView filterIcon;

    private final RealmChangeListener<RealmResults<ConnectionsCountStore>> resultsListener;
    /**
     * Class each page was last built as, written by getItem and read by isShowingZeroStates; index
     * 0 is the inbox page and 1 the other page. An entry stays null until getItem runs for that
     * position, which makes the check fail and forces a rebuild.
     */
    private final Class[] tabFragmentClasses = new Class[2];
    private Realm realm;
    private RealmResults<ConnectionsCountStore> conversationResults;
    /**
     * Selected page index, 0 or 1, defaulting to 0; it indexes the analytics screen array, so it
     * must stay within the adapter's two pages.
     */
    private int currentTab;
    private PagerAdapter pagerAdapter;
    /**
     * Created on the thread that constructs the fragment and used only to delay updateTabs.
     */
    private Handler handler = new Handler();

    public SubTabbedFragment()
    {
        super();

        // Routes each delivery of the async count query to handleResults.
        resultsListener = results -> handleResults(results);
    }

    /**
     * Builds each page from the counts stored at the moment the page is created, so a page can
     * only switch to a different fragment type when a new adapter is set.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter
    {
        PagerAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Reads Realm synchronously; realm is opened in onAttach, which comes before view
            // creation and so before any call here. A missing store counts as zero for both
            // totals.
            ConnectionsCountStore connectionsCountStore = realm.where(ConnectionsCountStore.class).findFirst();
            int currentTotalPreferred = connectionsCountStore == null ? 0 :
                    connectionsCountStore.getTotalPreferredCount();
            int currentTotalOther = connectionsCountStore == null ? 0 : connectionsCountStore.getTotalOtherCount();

            // With the coaching experiment on, conversations with the coaching user id add to the
            // preferred total, so the inbox shows a list even when the store reports no preferred
            // connections. A query failure is printed and leaves the total as read from the store.
            if (experiments.getVariant(Experiment.COACHING_V1).isEnabled()) {
                try {
                    currentTotalPreferred += realm.where(Conversation.class)
                            .equalTo("otherUserId", "ID_COACHING2")
                            .findAll().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Example: preferred 0 and other 4 gives PreferredZeroStateFragment here and
            // ConversationsFragment with argument 3 on the second page; both zero gives
            // SubZeroStateFragment on both pages.
            if (position == 0) {
                if (currentTotalPreferred > 0) {
                    tabFragmentClasses[0] = ConversationsFragment.class;
                    return ConversationsFragment.newInstance(2);
                } else if (currentTotalOther > 0) {
                    tabFragmentClasses[0] = PreferredZeroStateFragment.class;
                    return PreferredZeroStateFragment.newInstance();
                } else {
                    tabFragmentClasses[0] = SubZeroStateFragment.class;
                    return new SubZeroStateFragment();
                }
            } else if (position == 1) {
                if (currentTotalOther > 0) {
                    tabFragmentClasses[1] = ConversationsFragment.class;
                    return ConversationsFragment.newInstance(3);
                } else {
                    tabFragmentClasses[1] = SubZeroStateFragment.class;
                    return new SubZeroStateFragment();
                }
            }
            // Only reached for positions at or beyond getCount, which the pager does not request.
            return ConversationsFragment.newInstance(1);
        }

        @Override
        public int getCount()
        {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return position == 0 ? SubTabbedFragment.this.getString(R.string.sub_tab_inbox) : SubTabbedFragment.this.getString(R.string.sub_tab_other);
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageSelected(int position)
        {
            // currentTab is updated before tracking, so analytics reports the newly selected page.
            currentTab = position;
            refreshTabAnalytics();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
        @Override
        public void onPageScrollStateChanged(int state) { }
    };

    /**
     * Called from the view binding's debounced click listener on the filter icon.
     */
    @OnClick(R.id.filterIcon)
    void onFilterIconClicked() {
        Intent intent = new Intent(getContext(), SmartFilterSettingsActivity.class);
        startActivityForResult(intent, 9009);
    }

    private void handleResults(RealmResults<ConnectionsCountStore> results)
    {
        // The async query can deliver an empty set before any store is saved; nothing is updated
        // then.
        if(!results.isEmpty())
        {
            ConnectionsCountStore countStore = results.first();
            if(countStore != null)
            {
                updateCounts(countStore);
            }
        }
    }

    private void updateCounts(ConnectionsCountStore countStore)
    {
        int newPreferredCount = countStore.getNewPreferredCount();
        int newOtherCount = countStore.getNewOtherCount();
        int currentTotalPreferred = countStore.getTotalPreferredCount();
        int currentTotalOther = countStore.getTotalOtherCount();
        // The four counts are copied before posting, so the delayed update uses the values read
        // now even if the live Realm object changes during the 100 ms wait.
        handler.postDelayed(() -> updateTabs(currentTotalPreferred, currentTotalOther, newPreferredCount,
                newOtherCount), 100);
    }

    private void updateTabs(int currentTotalPreferred, int currentTotalOther, int newPreferredCount,
                            int newOtherCount) {
        // isShowingZeroStates returns true when the recorded page classes already match these
        // totals. Only a mismatch rebuilds the pager, and only once onViewCreated has created an
        // adapter; the badges update either way.
        if (!isShowingZeroStates(currentTotalPreferred, currentTotalOther)) {
            if (pagerAdapter != null) {
                setupViewPager();
            }
        }
        updateTabLayoutCounts(newPreferredCount, newOtherCount);
    }

    private boolean isShowingZeroStates(int currentTotalPreferred, int currentTotalOther) {
        // Checks that the tabs are lined up with the appropriate fragment classes.
        boolean showingCorrectFirstPage;
        if (currentTotalPreferred > 0) {
            showingCorrectFirstPage = tabFragmentClasses[0] == ConversationsFragment.class;
        } else {
            if (currentTotalOther > 0) {
                showingCorrectFirstPage = tabFragmentClasses[0] == PreferredZeroStateFragment.class;
            } else {
                showingCorrectFirstPage = tabFragmentClasses[0] == SubZeroStateFragment.class;
            }
        }
        boolean showingCorrectSecondPage;
        if (currentTotalOther > 0) {
            showingCorrectSecondPage = tabFragmentClasses[1] == ConversationsFragment.class;
        } else {
            showingCorrectSecondPage = tabFragmentClasses[1] == SubZeroStateFragment.class;
        }
        // Example: preferred 3 and other 0 need ConversationsFragment at 0 and
        // SubZeroStateFragment at 1; any other recorded pair returns false.
        return showingCorrectFirstPage && showingCorrectSecondPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Fills experiments, which getItem reads for the coaching check.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_conversation_tabbed, container, false);
        // Fills viewPager, tabLayout and filterIcon and wires the filter click through
        // SubTabbedFragment_ViewBinding.
        ButterKnife.bind(this, view);
        filterIcon.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The first adapter is built here; until then pagerAdapter is null and updateTabs leaves
        // the pager alone.
        setupViewPager();
        refreshTabAnalytics();
    }

    private void setupViewPager() {
        // The delayed updateTabs can run after the fragment is removed; returning here avoids
        // calling getChildFragmentManager while detached, which would throw.
        if (!isAdded()) {
            return;
        }
        pagerAdapter = new SubTabbedFragment.PagerAdapter(getChildFragmentManager());
        // Removing the listener first keeps a single registration each time the pager is rebuilt.
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        viewPager.setAdapter(pagerAdapter);
        // Rebinds the tab strip to the new adapter's pages and titles.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // The Realm instance opened here serves every query in this class and is closed in
        // onDestroy.
        realm = Realm.getDefaultInstance();
        // Async results load off the calling thread and notify resultsListener on each change to
        // ConnectionsCountStore.
        conversationResults = realm.where(ConnectionsCountStore.class).findAllAsync();
        conversationResults.addChangeListener(resultsListener);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        // Listeners are removed before the Realm is closed, so no change delivery reaches the
        // fragment after that.
        conversationResults.removeAllChangeListeners();
        realm.close();
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A synchronous read refreshes the badges and pages on every resume without waiting for
        // the async query to report a change.
        ConnectionsCountStore countStore = realm.where(ConnectionsCountStore.class).findFirst();
        if (countStore != null) {
            updateCounts(countStore);
        }
    }

    private void updateTabLayoutCounts(int newPreferredCount, int newOtherCount)
    {
        // tabLayout is null until the view is bound; badge index 0 is the inbox tab and 1 the
        // other tab.
        if (tabLayout != null) {
            tabLayout.setBadgeCount(0, newPreferredCount);
            tabLayout.setBadgeCount(1, newOtherCount);
        }
    }

    /**
     * Selects the second page; MAIN thread mode keeps the pager call on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FilteredInboxRequestEvent filteredInboxRequestEvent)
    {
        viewPager.setCurrentItem(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NavigationEvent navigationEvent)
    {
        // Only a destination of exactly MESSAGES selects the first page; null events and null
        // destinations are ignored.
        if (navigationEvent != null && navigationEvent.getDestination() != null && navigationEvent.getDestination().equals("MESSAGES")) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Sends the screen event for the current page again without changing the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessagesEvent messagesEvent)
    {
        refreshTabAnalytics();
    }

    private void refreshTabAnalytics() {
        // currentTab is 0 or 1, set by onPageSelected or left at its default of 0.
        AnalyticsTracker2.trackScreen(AnalyticsTracker2.inboxOtherEvents[currentTab]);

// [out: CoachingHelper]         if (currentTab == 0 && KeyValueStore.getInstance(getContext()).getBoolean("KEY_SHARED_PREF_HAS_USER_TALKED_TO_COACH", false) && CoachingHelper.isEligible()) {
// [out: CoachingHelper]             DialogUtils.showAppRatingDialog(getContext());
// [out: CoachingHelper]             AnalyticsTracker2.trackEvent(String.format("happymoments_apprating_coaching_viewed_%s", UserPreferences.getUserId()));
// [out: CoachingHelper]         }
    }
}

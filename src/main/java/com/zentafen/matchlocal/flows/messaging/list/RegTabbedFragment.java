/*
 * Hosts a two-page inbox, with tabs for messages and free messages, whose tab badges follow the
 * ConnectionsCountStore record in Realm. A Realm instance is opened in onAttach and closed in
 * onDetach. An asynchronous query keeps the badges updated, and onResume reads the counts
 * directly. Page changes, navigation events and message events update the current tab and report a
 * page view for it, and an experiment variant can make the free tab open first.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import dagger.android.support.AndroidSupportInjection;

import com.zentafen.android.designlib.widget.MatchTabLayout;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.email.ConnectionsCountStore;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.events.MessagesEvent;
import com.zentafen.matchlocal.experiments.Experiment;
import com.zentafen.matchlocal.experiments.ExperimentManager;
import com.zentafen.matchlocal.flows.landing.NavigationEvent;
import com.zentafen.matchlocal.flows.messaging.primer.RegPrimerFragment;
import com.zentafen.matchlocal.flows.messaging.zero.RegZeroStateFragment;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegTabbedFragment extends BaseFragment {

    /**
     * Set by RegTabbedFragment_ViewBinding when onCreateView binds the layout.
     */
    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.tabLayout)
    MatchTabLayout tabLayout;

    /**
     * Injected in onAttach, before onViewCreated and the event handlers read it.
     */
    @Inject
    ExperimentManager abTestManager;

    /**
     * Index of the shown page. It is used to pick the analytics event, so it must stay a valid
     * index into inboxFreeEvents.
     */
    private int currentTab;

    /**
     * Opened in onAttach and closed in onDetach, so it is only usable while the fragment is
     * attached.
     */
    private Realm realm;
    private RealmResults<ConnectionsCountStore> results;

    /**
     * The asynchronous results are empty until the query finishes, so the first callbacks may find
     * nothing to show.
     */
    private void onResultsChanged(RealmResults<ConnectionsCountStore> results) {
        if (!results.isEmpty()) {
            ConnectionsCountStore model = results.first();
            if (model != null) {
                updateTabCounts(model);
            }
        }
    }

    /**
     * Kept in a final field so that the same listener instance is added in onAttach.
     */
    private final RealmChangeListener<RealmResults<ConnectionsCountStore>> realmListener =
            this::onResultsChanged;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_conversation_tabbed, container, false);
        ButterKnife.bind(this, viewRoot);

        return viewRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager uses the child fragment manager, so its page fragments belong to this
        // fragment.
        viewPager.setAdapter(new RegTabPagerAdapter(getChildFragmentManager()));
        // The listener is added before the checks below, so the later setCurrentItem also updates
        // currentTab and tracks that page.
        viewPager.addOnPageChangeListener(pageChangeListener);
        tabLayout.setViewPager(viewPager);

        // Reports the page view for currentTab, which is still 0 at this point.
        updateTabSelection();

        // if selected in the test, show the free tab first
        if (abTestManager.getVariant(Experiment.FREE_TEST_A2).isSelected()) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onAttach(Context context) {

        // Injection runs before super.onAttach, so abTestManager is set before any later callback
        // uses it.
        AndroidSupportInjection.inject(this);

        super.onAttach(context);
        realm = Realm.getDefaultInstance();
        // findAllAsync returns at once and fills the results in the background; the listener then
        // delivers the counts.
        results = realm.where(ConnectionsCountStore.class).findAllAsync();
        results.addChangeListener(realmListener);
    }

    @Override
    public void onDetach() {
        // Listeners are removed before the Realm is closed, so no callback arrives for the closed
        // instance.
        results.removeAllChangeListeners();
        realm.close();
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the asynchronous query, this synchronous read shows the current counts as soon as
        // the fragment resumes.
        ConnectionsCountStore model = realm.where(ConnectionsCountStore.class).findFirst();
        if (model != null) {
            updateTabCounts(model);
        }
    }

    /**
     * The first tab's badge excludes free messages. For example, 7 new messages of which 3 are
     * free gives badges of 4 and 3.
     */
    private void updateTabCounts(ConnectionsCountStore model) {
        int messageCount = model.getNewMessagesCount();
        int freeCount = model.getNewFreeCount();
        // The counts can arrive from Realm when tabLayout is not bound, in which case the update
        // is skipped.
        if (tabLayout != null) {
            tabLayout.setBadgeCount(0, messageCount - freeCount);
            tabLayout.setBadgeCount(1, freeCount);
        }
    }

    /**
     * Runs on the main thread, because it touches the pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessagesEvent event) {
        updateTabSelection();

        // if selected in the test, show the free tab first
        if (abTestManager.getVariant(Experiment.FREE_TEST_A2).isSelected()) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * The page shown is tracked through the analytics event at index currentTab.
     */
    private void updateTabSelection() {
        AnalyticsTracker2.trackPageView(AnalyticsTracker2.inboxFreeEvents[currentTab]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NavigationEvent event) {
        selectTab(event.getTabIndex());
    }

    // a tab index of -1 leaves the current tab as it is
    private void selectTab(int tabIndex) {
        // For a valid index, the pager moves and the page view is reported directly, so it is
        // reported even if the pager was already on that page.
        if (tabIndex != -1) {
            currentTab = tabIndex;
            viewPager.setCurrentItem(tabIndex);
            updateTabSelection();
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when it has no fragment for a page, so the choice
     * for page 0 is fixed when that page is first created.
     */
    private class RegTabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        RegTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 shows a primer for paid messages, or a zero state when there are none; page 1
            // shows the conversation list created with argument 1.
            if (position == 0) {
                int conversations;
                // This getItem opens its own short-lived Realm instance and closes it before
                // returning.
                Realm realm = Realm.getDefaultInstance();
                ConnectionsCountStore countsObject = realm.where(ConnectionsCountStore.class).findFirst();
                if (countsObject == null) {
                    conversations = 0;
                } else {
                    // For example, 5 new messages of which 5 are free gives 0, so the zero state
                    // page is shown.
                    conversations = countsObject.getNewMessagesCount() - countsObject.getNewFreeCount();
                }
                realm.close();
                if (conversations > 0) {
                    return RegPrimerFragment.newInstance(conversations);
                } else {
                    return new RegZeroStateFragment();
                }

            } else {
                return ConversationsFragment.newInstance(1);
            }
        }

        /**
         * Any position other than 1 gets the first tab's title.
         */
        @Override
        public CharSequence getPageTitle(int position) {

            int titleRes = R.string.msgs_reg_tab1_title;
            if (position == 1) {
                titleRes = R.string.msgs_reg_tab2_title;
            }

            return RegTabbedFragment.this.getString(titleRes);
        }

        /**
         * Fixed at two pages, matching the two badge indexes in updateTabCounts.
         */
        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Keeps currentTab in step with swipes and programmatic page changes and reports a page view
     * for each selected page.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentTab = position;
            updateTabSelection();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}

/*
 * Shows a paged grid of search profiles. Each search starts in runSearch, which for page 0 may
 * first request the user's profile. Results come back as a SearchResponseEvent on the EventBus and
 * are written into Realm. The live RealmResults query behind the adapter then redraws the grid
 * through ResultsChangeListener, so Realm is the store shared by the response handler and the
 * adapter: page 0 wipes it and later pages add to it. Filter and sort dialogs, pull-to-refresh,
 * the zero-state button and a sticky DailyMatchesRefreshEvent checked in onResume all restart the
 * search at page 0.
 */
package com.zentafen.matchlocal.flows.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.SearchProfile;
import com.zentafen.android.networklib.model.SearchSettings;
import com.zentafen.android.networklib.model.response.SearchResponse;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.data.store.SearchSettingsStore;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.DailyMatchesRefreshEvent;
import com.zentafen.matchlocal.events.LikeUserRequestEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.ProfileResponseEvent;
import com.zentafen.matchlocal.events.RemoveFromSearchRequestEvent;
import com.zentafen.matchlocal.events.RemoveFromSearchResponseEvent;
import com.zentafen.matchlocal.events.SearchRequestEvent;
import com.zentafen.matchlocal.events.SearchResponseEvent;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.util.AnalyticsHelper;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.Constants;
import com.zentafen.matchlocal.widget.EndlessScrollListener;
import com.zentafen.matchlocal.widget.SwipeRefreshLayout;
import com.zentafen.matchlocal.widget.ZeroStateLayout;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends BaseFragment implements SearchFilterDialogFragment.OnFilterSavedListener, SearchProfilesAdapter.SearchProfileActionListener,
        SearchSortDialogFragment.OnSortChangedListener, ZeroStateLayout.CtaClickListener {


    public static final String TAG = SearchFragment.class.getSimpleName();

    /**
     * Calls onLoadMore(page) as the grid scrolls, which runs runSearch for that page. It is reset
     * whenever page 0 results arrive so that its page counting starts over.
     */
    private EndlessScrollListener endlessScrollListener;

    @BindView(R.id.searchRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.searchZeroState)
    ZeroStateLayout mNoSearchResultsLayout;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.view_count)
    TextView mViewCount;

    private SearchProfilesAdapter profilesAdapter;
    private SearchFilterDialogFragment filterDialog;
    private SearchSortDialogFragment sortDialog;
    /**
     * Live query over every stored SearchProfile, also handed to the adapter. It is kept as a
     * field so onDestroyView can detach the listener from the same query.
     */
    private RealmResults<SearchProfile> searchResults;
    /**
     * A single instance is needed because removeChangeListener in onDestroyView must receive the
     * same object that was added in onCreateView.
     */
    private SearchFragment.ResultsChangeListener changeListener = new SearchFragment.ResultsChangeListener();

    /**
     * True once a current user is known. Page 0 searches wait for it, and the profile response
     * handler checks it so the deferred search is started only once.
     */
    private boolean profileLoaded = false;

    /**
     * Realm calls onChange after each committed change to SearchProfile rows. This means every
     * page insert, page-0 wipe or local delete redraws the grid.
     */
    private class ResultsChangeListener implements RealmChangeListener {
        @Override
        public void onChange(Object results) {
            onResultsChanged((RealmResults<SearchProfile>) results);
        }

        /**
         * Redraws the whole list rather than specific positions, and does nothing if the adapter
         * is not yet set.
         */
        public void onResultsChanged(RealmResults<SearchProfile> matches) {
            if (profilesAdapter != null) {
                profilesAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only page 0 shows the spinner, jumps to the top and checks for a current user. Later pages,
     * coming from endless scrolling, go straight to the request. The zero state is hidden for any
     * page.
     */
    private void runSearch(int page) {
        mNoSearchResultsLayout.setVisibility(View.GONE);
        if (page == 0) {
            mSwipeRefreshLayout.setRefreshing(true);
            mRecyclerView.scrollToPosition(0);
            // With no stored current user, page 0 is deferred: the method returns without
            // searching, and the ProfileResponseEvent handler posts page 0 once a matching
            // successful response arrives.
            profileLoaded = UserPreferences.getCurrentUser() != null;
            if (!profileLoaded) {
                // The search starts once the profile response arrives
                EventBus.getDefault().post(new ProfileRequestEvent(UserSession.getUserId()));
                return;
            }
        }
        postSearchRequest(page);

    }

    private void postSearchRequest(int page) {
        // The sticky event replaces any earlier DailyMatchesRefreshEvent with one whose flag is
        // false. As a result, onResume does not rerun a search that has just been requested.
        EventBus.getDefault().postSticky(new DailyMatchesRefreshEvent(false));
        EventBus.getDefault().post(new SearchRequestEvent(page));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileResponseEvent profileResponseEvent) {
        // Profile responses for any other user are ignored.
        if (!UserSession.getUserId().equals(profileResponseEvent.getUsername())) {
            return;
        }

        // The profileLoaded check starts the deferred search once, even if more than one matching
        // response arrives. On failure only the spinner is stopped and the zero state stays
        // hidden.
        if (profileResponseEvent.isSuccess() && !profileLoaded) {
            profileLoaded = true;
            postSearchRequest(0);
        } else if (!profileLoaded && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchResponseEvent searchResponseEvent) {
        if (searchResponseEvent.isSuccess()) {
            UserPreferences.setSearchId(((SearchResponse)searchResponseEvent.getResponse().body()).getSearchId());
            List<SearchProfile> searchProfileList = ((SearchResponse)searchResponseEvent.getResponse().body()).getProfiles();
            updateResultCount(((SearchResponse)searchResponseEvent.getResponse().body()).getTotalCount());

            // A page-0 response replaces the stored results. All rows are deleted in their own
            // transaction before the new page is inserted. Later pages are added on top, and
            // copyToRealmOrUpdate overwrites rows with the same primary key instead of duplicating
            // them.
            if (searchResponseEvent.getPageIndex() == 0) {
                getRealm().beginTransaction();
                getRealm().delete(SearchProfile.class);
                getRealm().commitTransaction();

                // Resetting here keeps the next onLoadMore page in step with the freshly loaded
                // first page.
                endlessScrollListener.reset();
                if(mRecyclerView != null){
                    mRecyclerView.scheduleLayoutAnimation();
                }
            }
            getRealm().beginTransaction();
            getRealm().copyToRealmOrUpdate(searchProfileList);
            getRealm().commitTransaction();

            // Example: page 0 returns no profiles while Online Now is on, so the setting is saved
            // as off and runSearch(0) runs again. If that reply is also empty, the flag is now off
            // and the zero state shows, so the retry happens at most once. The return skips the
            // spinner stop because runSearch(0) has just turned it back on.
            if (searchResponseEvent.getPageIndex() == 0  && (searchProfileList == null || searchProfileList.size() == 0)) {
                // With no results, retry once without the Online Now filter before showing the zero state
                SearchSettings searchSettings =  SearchSettingsStore.load();
                if (searchSettings != null && searchSettings.isOnlineNow()) {
                    AppLogger.d(TAG, "Disable Online Now and refresh search");
                    searchSettings.setOnlineNow(false);
                    SearchSettingsStore.save(searchSettings);
                    runSearch(0);
                    return;
                } else {
                    mNoSearchResultsLayout.setVisibility(View.VISIBLE);
                    AnalyticsTracker2.trackEvent("_Search_EmptyState_Viewed");
                }
            } else {
                mNoSearchResultsLayout.setVisibility(View.GONE);
            }
        }
        // Reached for failed responses too, so the spinner does not stay on after an error.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Example: 0 clears the text; 150 gives "150"; 2500 gives "2000+". Any non-zero result is
     * formatted into R.string.results.
     */
    private void updateResultCount(int count) {
        if (count == 0) {
            mViewCount.setText("");
        } else {
            String countStr = count >= 2000 ? "2000+" : String.valueOf(count);
            mViewCount.setText(String.format(getString(R.string.results), countStr));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come first because every line below uses the bound view fields.
        View view = inflateAndBind(inflater, container, R.layout.fragment_search);

        // Reads whatever is already stored, so a recreated view shows the earlier results without
        // a new request.
        searchResults = getRealm().where(SearchProfile.class).findAll();
        searchResults.addChangeListener(changeListener);

        mNoSearchResultsLayout.setCtaClickListener(this);

        int numColumns = getResources().getInteger(R.integer.numberOfSearchColumns);

        mRecyclerView.setHasFixedSize(true);

        GridLayoutManager layoutManager = (GridLayoutManager) createLayoutManager(numColumns);
        mRecyclerView.setLayoutManager(layoutManager);

        // Each page the listener asks for becomes a runSearch call with that page index.
        endlessScrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(final int page) {
                runSearch(page);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        mRecyclerView.addOnScrollListener(endlessScrollListener);

        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshGesture());

        setupAdapter();

        // A search starts only on first creation. When restored from saved state, the grid shows
        // the profiles already stored in Realm.
        if (savedInstanceState == null) {
            runSearch(0);
        }

        return view;
    }

    private void onRefreshGesture(){
        AnalyticsTracker2.trackAction("_Search_PullDownRefresh");
        runSearch(0);
    }

    private RecyclerView.LayoutManager createLayoutManager(int numColumns) {
        return new GridLayoutManager(getActivity().getApplicationContext(), numColumns);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If a sticky DailyMatchesRefreshEvent with its flag set is waiting, page 0 is searched
        // again on resume. postSearchRequest clears that flag by posting false.
        DailyMatchesRefreshEvent dailyMatchesRefreshEvent = EventBus.getDefault().getStickyEvent(DailyMatchesRefreshEvent.class);
        if(dailyMatchesRefreshEvent != null && dailyMatchesRefreshEvent.isRefresh()){
            refreshSearch();
        }
    }

    @Override
    public void onPause() {
        // Both dialogs are closed while the fragment is paused, before the superclass call.
        dismissFilterDialog();
        dismissSortDialog();
        super.onPause();
    }

    public void refreshSearch(){
        runSearch(0);
    }

    private void setupAdapter() {
        profilesAdapter = new SearchProfilesAdapter(getActivity(), this, searchResults);
        mRecyclerView.setAdapter(profilesAdapter);
    }

    @Override
    public void onCtaClicked(View ctaButton) {
        AnalyticsTracker2.trackEvent("_Search_EmptyState_EditSearch_Tapped");
        showFilterDialog(ctaButton);
    }

    @OnClick(R.id.filter)
    public void onFilterClicked(final View view) {
        showFilterDialog(view);
    }

    @OnClick(R.id.sort)
    public void onSortClicked(final View view) {
        showSortDialog(view);
    }

    private void showFilterDialog(final View view) {
        // Any filter dialog still showing is closed before a new one is created and shown.
        dismissFilterDialog();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        filterDialog = new SearchFilterDialogFragment();
        filterDialog.setFilterListener(this);
        filterDialog.show(fm, "search_filter");
    }

    private void dismissFilterDialog() {
        if (filterDialog != null && filterDialog.isAdded()) {
            filterDialog.dismiss();
        }
    }

    private void showSortDialog(final View view) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        sortDialog = new SearchSortDialogFragment();
        sortDialog.setSortListener(this);
        sortDialog.show(fm, "search_sort");
    }

    private void dismissSortDialog() {
        if (sortDialog != null && sortDialog.isAdded()) {
            sortDialog.dismiss();
        }
    }

    @Override
    public void onFilterSaved() {
        AppLogger.d(TAG, "onViewResults");
        dismissFilterDialog();
        refreshSearch();
    }

    @Override
    public void onSortApplied() {
        AppLogger.d(TAG, "onViewSortResults");
        dismissSortDialog();
        refreshSearch();
    }

    /**
     * Only posts the like request; the grid and stored rows are left unchanged.
     */
    @Override
    public void onProfileLiked(SearchProfile profile) {
        AnalyticsHelper.trackLike();
        AppLogger.d(TAG, "onPhotoLike: " + profile.getHandle() + ", " + profile.getAge());

        EventBus.getDefault().post(new LikeUserRequestEvent(profile.getUserId(), Constants.InterestType.YES, Constants.LikesOriginType.SEARCHFIRSTLEVEL));
    }


    @Override
    public void onProfileRemoved(SearchProfile profile) {
        AppLogger.d(TAG, "onDeleteFromList: " + profile.getHandle() + ", " + profile.getAge());
        // For subscribers, the removal request is posted and the row is deleted locally straight
        // away. The change listener therefore drops the profile from the grid before the server
        // answers, and any error from the local delete is ignored. Non-subscribers are sent to the
        // subscription screen and nothing is removed.
        if (UserSession.isSubscriber()) {
            EventBus.getDefault().post(new RemoveFromSearchRequestEvent(profile.getUserId(), profile.getHandle()));
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(realm1 -> profile.deleteFromRealm());
            } catch (Exception ignore) {
            }
        } else {
            showUpgradePrompt();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemoveFromSearchResponseEvent removeFromSearchMatchesResponseEvent) {
        // On failure, the page-0 reload rebuilds the list from the server, which brings back a
        // profile that was already deleted locally.
        if (removeFromSearchMatchesResponseEvent.isSuccess()) {
            AppLogger.d(TAG, String.format(getString(R.string.person_removed_from_search), removeFromSearchMatchesResponseEvent.getRemovedMemberId()));
            Toast.makeText(getActivity(), String.format(getString(R.string.person_removed_from_search), removeFromSearchMatchesResponseEvent.getRemovedMemberId()), Toast.LENGTH_SHORT).show();
        } else {
            AppLogger.e(TAG, "Failed to remove from search");
            refreshSearch();
        }
    }

    private void showUpgradePrompt() {
        ((BaseActivity) getActivity()).startSubscriptionActivity();
    }

    @Override
    public void onDestroyView() {
        // Detaching here stops Realm from calling back into a fragment whose views are gone.
        if (searchResults != null) {
            searchResults.removeChangeListener(changeListener);
        }
        super.onDestroyView();
    }

}

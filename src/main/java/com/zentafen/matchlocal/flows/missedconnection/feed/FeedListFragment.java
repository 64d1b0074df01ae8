/*
 * Shows the missed-connection feed as a paged list with pull-to-refresh, and talks to the loader
 * only through EventBus. requestFeedPage posts a MissedConnectionRequestEvent for 20 items, and
 * the matching MissedConnectionResponseEvent arrives in onMessageEvent on the main thread. Page 0
 * is requested from onViewCreated, from pull-to-refresh and from reload, and later pages come from
 * the EndlessScrollListener as the list is scrolled. A response appends its items to the
 * FeedAdapter, clearing it first for page 0, and marks the end of the feed once the total count is
 * reached. Rows set selectedPosition when a profile is opened, which lets onResume apply a like
 * made elsewhere to that row.
 */
package com.zentafen.matchlocal.flows.missedconnection.feed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MissedConnectionFeed;
import com.zentafen.android.networklib.model.response.FeedResponse;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.data.UserSettings;
import com.zentafen.matchlocal.events.FeedRefreshEvent;
import com.zentafen.matchlocal.events.MissedConnectionRequestEvent;
import com.zentafen.matchlocal.events.MissedConnectionResponseEvent;
import com.zentafen.matchlocal.events.MissedConnectionUserLikeEvent;
import com.zentafen.matchlocal.experiments.ExperimentManager;
import com.zentafen.matchlocal.flows.edit.photos.ManagePhotosActivity;
import com.zentafen.matchlocal.flows.missedconnection.FeedCallbacks;
import com.zentafen.matchlocal.flows.missedconnection.FeedFragment;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.DialogUtils;
import com.zentafen.matchlocal.util.ProfileFilters;
import com.zentafen.matchlocal.widget.EndlessScrollListener;
import com.zentafen.matchlocal.widget.SwipeRefreshLayout;

import dagger.android.support.AndroidSupportInjection;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedListFragment extends BaseFragment implements FeedCallbacks {

    public static final String TAG = FeedFragment.class.getSimpleName();
    /**
     * Pull-to-refresh records an analytics event and then runs the same reload as the first load.
     */
    private androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener refreshListener = () -> refreshFeed();
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private FeedAdapter adapter;
    private EndlessScrollListener scrollListener;
    private EssayItem loadingState;
    /**
     * -1 means no row has been opened; indexOfUser also ignores any value outside the adapter's
     * item range.
     */
    private int selectedPosition = -1;
    @Inject UserSettings settings;

    @Inject ExperimentManager dataSource;

    public FeedListFragment() {
    }

    private void refreshFeed() {
        AnalyticsTracker2.trackEvent("_MissedConnection_PullDownRefresh");
        reload();
    }

    @Override
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void onPhotoRequired(MissedConnectionFeed.FeedItem item) {
        // openPhotoManager is passed as the dialog's click handler, so its button opens
        // ManagePhotosActivity.
        DialogUtils.showDialog(requireContext(), getString(R.string.dialog_primary_photo_invalid_like_body, item.getDisplayName()), this::openPhotoManager);
    }

    private void openPhotoManager(DialogInterface dialog, int which) {
        ManagePhotosActivity.start(requireActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater mInflater, final ViewGroup mContainer, final Bundle mBundle) {
        final View mRootView = super.inflateView(mInflater, mContainer, R.layout.fragment_missedconnection_feeds);
        // mRecyclerView and mSwipeRefreshLayout are used right after inflateView, so they must
        // already be bound when it returns.
        mRecyclerView.setHasFixedSize(true);
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        // Creates adapter and scrollListener, which resetIfFirstPage and requestFeedPage need when
        // onViewCreated calls reload.
        setupRecyclerView();
        loadingState = new EssayItem(mRootView);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing the sticky event uses it up, so a like is applied once even if onResume runs
        // again.
        MissedConnectionUserLikeEvent userLikeEvent = EventBus.getDefault().removeStickyEvent(MissedConnectionUserLikeEvent.class);
        if (userLikeEvent != null) {
            updateLikeState(userLikeEvent.getMemberId(), userLikeEvent.isLiked());
        }
    }

    @Override
    public void onAttach(final Context activityContext) {
        // Injection runs before super.onAttach, so settings and dataSource are set before
        // onCreateView passes them to FeedListAdapter.
        AndroidSupportInjection.inject(this);
        super.onAttach(activityContext);
    }

    private void setupRecyclerView() {
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(requireContext().getApplicationContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        adapter = new FeedListAdapter(requireContext(), this, dataSource, settings);
        mRecyclerView.setAdapter(adapter);

        scrollListener = new EndlessScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(final int currentPage) {
                // currentPage comes from the listener's own page count; scrollListener.reset in
                // resetIfFirstPage restarts that count when the feed reloads.
                requestFeedPage(currentPage);
            }
        };

        mRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reload();
    }

    @Override
    public void reload() {
        super.reload();
        mSwipeRefreshLayout.setRefreshing(true);
        // Clears the list, hides loadingState and resets paging before page 0 is requested, so
        // rows from the old feed do not stay on screen.
        resetIfFirstPage(0);
        requestFeedPage(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MissedConnectionResponseEvent missedConnectionResponseEvent) {
        // The spinner stops on every response, whether it succeeded or failed and whatever its
        // page.
        mSwipeRefreshLayout.setRefreshing(false);
        MissedConnectionRequestEvent requestEvent = (MissedConnectionRequestEvent) missedConnectionResponseEvent.getRequest();
        if (missedConnectionResponseEvent.isSuccess()) {
            final FeedResponse feedResponse = (FeedResponse) missedConnectionResponseEvent.getResult();
            UserPreferences.setFeedSummary(feedResponse.getData().getSummary());
            final List<MissedConnectionFeed.FeedItem> items = feedResponse.getData().getItems();
            if (items != null && items.size() > 0) {
                showItems(items);
                UserPreferences.setMissedConnectionCount(feedResponse.getData().getTotalCount().intValue());
                // Clears the list again for a page-0 response, after showItems but before
                // addItems, so the first page replaces whatever the list held at that point.
                resetIfFirstPage(requestEvent.getPageIndex());
                adapter.addItems(items);
                // For example, with a total of 45 and pages of 20, the adapter holds 20, 40 and 45
                // items after pages 0, 1 and 2. Only the third matches, which removes the footer
                // row; if the counts never match, the footer stays.
                if (feedResponse.getData().getTotalCount().intValue() == adapter.getFeedItemCount()) {
                    adapter.markNoMoreItems();
                }
                return;
            }
        }
        // A failed or empty response shows loadingState only for page 0; for later pages the list
        // is left unchanged.
        if (requestEvent.getPageIndex() == 0) {
            setLoadingVisible(true);
        }
    }

    private void showItems(List<MissedConnectionFeed.FeedItem> items) {
        // Posts at most one FeedRefreshEvent per page, for the first item flagged new.
        for (MissedConnectionFeed.FeedItem item : items) {
            if (ProfileFilters.isTrue(item.getIsNew())) {
                // new missed connection found
                EventBus.getDefault().post(new FeedRefreshEvent());
                break;
            }
        }
    }

    private void resetIfFirstPage(final int page) {
        if (page == 0) {
            setLoadingVisible(false);
            adapter.clear();
            scrollListener.reset();
        }
    }

    private void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingState.show();
        } else {
            loadingState.hide();
        }
    }


    private void requestFeedPage(final int pageNumber) {
        EventBus.getDefault().post(new MissedConnectionRequestEvent(pageNumber, 20));
    }

    private void updateLikeState(String memberId, boolean liked) {
        // indexOfUser checks only selectedPosition, so a like for any other member, or when no row
        // was opened, changes nothing.
        int updatePosition = indexOfUser(memberId);
        if (updatePosition >= 0) {
            adapter.getItem(updatePosition).setLiked(liked);
            adapter.notifyDataSetChanged();
            // Scrolls back to the updated row after the full redraw.
            mRecyclerView.getLayoutManager().scrollToPosition(updatePosition);
        }
    }

    private int indexOfUser(String memberId) {
        if (selectedPosition >= 0 && selectedPosition < adapter.getFeedItemCount()) {
            MissedConnectionFeed.FeedItem item = adapter.getItem(selectedPosition);
            if (item != null && item.getUserId().equals(memberId)) {
                return selectedPosition;
            }
        }
        return -1;
    }
}

/*
 * Shows a received or sent likes list in a RecyclerView, with pull-to-refresh and loading in pages
 * of 50 items. listType picks the adapter when the view is created. The EndlessScrollListener asks
 * for further pages through loadPage, and refresh resets to page 0 and reloads. Results come back
 * through onItemsLoaded and onItemCountLoaded, which make the adapter re-read its items and stop
 * the refresh spinner.
 */
package com.zentafen.matchlocal.flows.likes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.util.AnalyticsTracker;
import com.zentafen.matchlocal.widget.EndlessScrollListener;
import com.zentafen.matchlocal.widget.SwipeRefreshLayout;

import java.util.List;

public class FragmentInteractionList extends BaseInteractionListFragment {
  public static final String TAG = FragmentInteractionList.class.getSimpleName();



  @BindView(R.id.swipeRefresh)
  SwipeRefreshLayout mSwipeRefreshLayout;

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  private EndlessScrollListener scrollListener;

  protected BaseLikesAdapter adapter;

  public FragmentInteractionList() {

  }

  @Override
  protected int getRequestId() {
    return 102;
  }

  private void onPullToRefresh() {
    AnalyticsTracker.trackEvent("_Interests_PullDownRefresh");
    refresh();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflateView(inflater, container, R.layout.fragment_interaction_list);

    // Pull-down gestures go to refreshListener, which tracks an analytics event and then reloads
    // from page 0.
    mSwipeRefreshLayout.setOnRefreshListener(refreshListener);

    LinearLayoutManager linearLayoutManager =
      new LinearLayoutManager(u(), LinearLayoutManager.VERTICAL, false);

    // setHasFixedSize declares that adapter changes do not alter the RecyclerView's own size,
    // which lets it avoid relayout of itself on item updates.
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    setupRecyclerView(linearLayoutManager);

    return v;
  }

  private void setupRecyclerView(LinearLayoutManager linearLayoutManager)
  {
    // The adapter is created here, and onItemsLoaded and refresh's load results rely on it
    // existing.
    adapter = createAdapter();
    mRecyclerView.setAdapter(adapter);

    scrollListener = new EndlessScrollListener(linearLayoutManager) {
      @Override
      public void onLoadMore(int page) {

        // The page number reported by the listener is stored in the shared currentPage before
        // loading, so paging and refresh work from one counter.
        currentPage = page;

        // Each further page requests 50 items, the same size refresh uses for page 0.
        loadPage(currentPage, 50);
      }
    };

    mRecyclerView.a(scrollListener);
  }

  // Reloads the list from the first page
  @Override public void refresh() {
    super.refresh();
    // Page 0 plus a reset scroll listener start paging over from the top. refresh needs
    // onCreateView to have run first, because scrollListener is assigned there.
    currentPage = 0;
    scrollListener.reset();
    loadPage(currentPage, 50);
  }


  // list type 2 is the received likes list
  private BaseLikesAdapter createAdapter() {
    // Type 2 gets ReceivedLikesAdapter; any other value gets SentLikesAdapter.
    boolean isReceivedList = listType == 2;
    BaseLikesAdapter adapter;

    if (!isReceivedList) {
      adapter = new SentLikesAdapter(u(), getRealm());
    } else {
      adapter = new ReceivedLikesAdapter(u(), getRealm());
    }

    // The adapter gets the same listType so its row taps, menus and delete events match this list.
    adapter.setListType(listType);
    return adapter;
  }


  // region BaseInteractionListFragment Overrides

  @Override
  protected void onItemsLoaded(List items, boolean pagingEnabled) {
    // The adapter re-reads its own data through refreshItems, then the spinner is stopped.
    adapter.refreshItems();
    mSwipeRefreshLayout.setRefreshing(false);
  }

  /**
   * Only a count of zero stops the spinner here; for any other count it keeps running until
   * onItemsLoaded ends it.
   */
  @Override
  protected void onItemCountLoaded(int itemCount, boolean pagingEnabled) {
    // nothing loaded, stop the refresh indicator
    if (itemCount == 0) {
      mSwipeRefreshLayout.setRefreshing(false);
    }
  }

  // endregion


  private androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
    // Held in a field initialised before onCreateView, so the listener already exists when it is
    // registered there.
    onPullToRefresh();
  };


  @Override
  public void N() {
    super.N();

    // Runs after the base call and closes any row popup still open. The null check covers the case
    // where onCreateView has not yet created the adapter.
    if (adapter != null) adapter.dismissPopupMenu();
  }
}

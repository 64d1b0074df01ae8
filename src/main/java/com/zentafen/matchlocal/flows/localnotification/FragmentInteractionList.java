/*
 * Shows a pull-to-refresh list of interactions through a NotiAdapter that is given the Realm from
 * getRealm(). onCreateView binds the views, attaches the refresh listener and sets up the
 * RecyclerView, then builds the adapter from showType and interactionType, so those must already
 * be set. Each pull-down or onUpdate sends request (0, 50). When results arrive, showResults
 * reloads the adapter and stops the spinner.
 */
package com.zentafen.matchlocal.flows.localnotification;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.widget.SwipeRefreshLayout;

import java.util.List;

public class FragmentInteractionList extends BaseFragmentInteraction {

    public static final String TAG = FragmentInteractionList.class.getSimpleName();
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Each pull logs an analytics event and then calls onUpdate, so a pull and a programmatic
     * update send the same request.
     */
    private androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        AnalyticsTracker2.trackViewEvent("_Interests_PullDownRefresh");
        onUpdate();
    };

    protected NotiAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflateAndBind(inflater, container, R.layout.fragment_interaction_list);
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL, false);
        //improve perf
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        setupAdapter();

        return view;
    }

    private void setupAdapter() {
        adapter = createAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        sendNotificationRequest(0, 50);
    }

    private NotiAdapter createAdapter() {
        // For "likes", interactionType 2 gives NotiLikesAdapter and any other value gives
        // NotiLikesSentAdapter; every other showType picks NotiAllAdapter or NotiAllSentAdapter by
        // the same test.
        boolean includeSpotLight = (interactionType == 2);

        NotiAdapter notiAdapter;
        switch (showType) {
            case "likes": {
                notiAdapter = includeSpotLight ? new NotiLikesAdapter(getContext(), showType, getRealm()) :
                        new NotiLikesSentAdapter(getContext(), showType, getRealm());
                break;
            }
            default: {
                notiAdapter = includeSpotLight ? new NotiAllAdapter(getContext(), showType, getRealm()) :
                        new NotiAllSentAdapter(getContext(), showType, getRealm());
            }
        }
        notiAdapter.setInteractionType(interactionType);
        return notiAdapter;
    }

    @Override
    protected void showResults(List interactions, boolean includeSpotLight) {
        // The list and flag passed in are ignored: the adapter reloads from the data it was built
        // with, then the refresh spinner stops.
        adapter.reload();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onInteractionsUpdated(int requestType, boolean isSpotlight) {
        // Only request type 0, the one onUpdate sends, stops the spinner here; other types leave
        // it as it is.
        if (requestType == 0) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected int getRequestType() {
        // Returned to BaseFragmentInteraction as this fragment's request type;
        // FragmentInteractionResult returns 101 instead.
        return 102;
    }
}

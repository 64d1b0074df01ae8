/*
 * Shows a paged, swipe-refreshable list of conversations and a banner whose text and icon depend
 * on the user's subscription state. The fragment is the view half of a presenter pair. It builds
 * the presenter in onAttach from the screen type passed through newInstance, asks it to load once
 * the view exists, and forwards refresh, click and delete actions to it. The presenter calls back
 * into showConversations, hideLoading and showLoadError. Further pages are requested by posting a
 * ConversationsRequestEvent on the default EventBus as the list nears its end.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.messaging.Conversation;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.matchlocal.events.messaging.ConversationsRequestEvent;
import com.zentafen.matchlocal.flows.subscription.SubscriptionManager;
import com.zentafen.matchlocal.flows.whoviewedme.ViewedMeId;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ProfileStatusChecker;
import com.zentafen.matchlocal.widget.EndlessScrollListener;

import org.greenrobot.eventbus.EventBus;

import io.realm.RealmResults;

public class ConversationsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ConversationsContract.ConversationsView,
        ConversationClickListener {

    /**
     * Bundle key under which newInstance stores the screen type that onAttach reads back.
     */
    private static final String SCREEN_TYPE = "SCREEN_TYPE";

    /**
     * Created in onAttach and stopped in onDestroy; every user action on the list is forwarded to
     * it.
     */
    private ConversationsContract.ConversationsPresenter presenter;
    /**
     * Stays null until showConversations runs, which is why showLoadError checks it first.
     */
    private EndlessScrollListener scrollListener;

    @BindView(R.id.conversations_list_view) RecyclerView conversationsListView;
    @BindView(R.id.swiperefresh) SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The banner views are optional bindings and stay null when the inflated layout lacks them.
     */
    @BindView(R.id.rff_header_banner) @Nullable View mRFFBannerAd;
    @BindView(R.id.rff_text_body) @Nullable TextView mRFFBannerAdText;
    @BindView(R.id.icon_rff) @Nullable ImageView mRFFBannerAdIcon;

    @OnClick(R.id.rff_header_banner) @Optional
    void onRffPurchaseAdClicked() {
        navigateFromRffBanner();
    }

    @OnClick(R.id.rff_banner_go_btn) @Optional
    void onRffAdGoClicked() {
        navigateFromRffBanner();
    }

    /**
     * Both banner click handlers end here. The click is tracked first. A user with any toggle on
     * and a complete premium profile is then sent on with a ViewedMeId event, and everyone else
     * starts the subscription flow.
     */
    private void navigateFromRffBanner() {
        AnalyticsTracker2.trackViewEvent("_Landing_Messages_RFF_Banner_Clicked");
        if (FeatureToggle.hasAnyToggle() && ProfileStatusChecker.isPremiumComplete()) {
            EventBus.getDefault().post(new ViewedMeId("_From_Toolbar"));
        } else {
            SubscriptionManager.startSubscriptionFlow(getContext());
        }
    }

    /**
     * Fragments must be built through here, since onAttach reads the screen type from the
     * arguments and fails when no arguments were set.
     */
    public static ConversationsFragment newInstance(int screenType) {
        Bundle bundle = new Bundle();
        bundle.putInt(SCREEN_TYPE, screenType);

        ConversationsFragment fragment = new ConversationsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        int screenType = getArguments().getInt(SCREEN_TYPE);
        // The presenter is started right away, before any view exists, so it cannot rely on views
        // until loadConversations is called.
        presenter = new ConversationsPresenterImpl(getContext(), this, screenType);
        presenter.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading starts only after onCreateView has bound the views, so the presenter's callbacks
        // can reach them.
        presenter.loadConversations();
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with presenter.onStart in onAttach.
        presenter.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_conversations_list, container, false);
        ButterKnife.bind(this, view);
        // The banner is set on each view creation, after binding, because it writes to the bound
        // banner views.
        updateRffBanner();

        return view;
    }

    @SuppressWarnings("PointlessBooleanExpression")
    public void updateRffBanner() {
        if (FeatureToggle.hasAnyToggle()) {
            mRFFBannerAd.setVisibility(View.VISIBLE);

            if (ProfileStatusChecker.isFreeUser()) {
                mRFFBannerAdText.setText(getString(R.string.Rff_textadmessage_subscribe));
                mRFFBannerAdIcon.setImageResource(R.drawable.ic_premium);
            } else if (ProfileStatusChecker.isPremiumIncomplete()) {
                mRFFBannerAdText.setText(getString(R.string.Rff_textadmessage));
                mRFFBannerAdIcon.setImageResource(R.drawable.ic_reply_for_free);
            } else {
                mRFFBannerAdText.setText(getString(R.string.Rff_textadmessage_top));
                mRFFBannerAdIcon.setImageResource(R.drawable.ic_nav_topspot);
            }
        }
    }


    @Override
    public void showConversations(RealmResults<Conversation> conversations) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The adapter gets this fragment as its click listener, so row actions come back through
        // onConversationClicked, onMessageUserClicked and onDeleteConversationClicked.
        final ConversationsListAdapter conversationsListAdapter = new ConversationsListAdapter(getActivity(), conversations, true, this);

        conversationsListView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        conversationsListView.setLayoutManager(layoutManager);
        conversationsListView.setAdapter(conversationsListAdapter);

        // When more rows are needed, the next page number is posted with false, unlike the
        // wrapper's first request of page 0 with true.
        scrollListener = new EndlessScrollListener(layoutManager, 2) {
            @Override
            public void onLoadMore(int nextPage) {
                EventBus.getDefault().post(new ConversationsRequestEvent(nextPage, false));
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        };
        conversationsListView.addOnScrollListener(scrollListener);
    }

    @Override
    public void hideLoading() {
        // Only stops a spinner started by a swipe; with no refresh running it does nothing.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoadError() {
        // Resets the paging listener after a failed load. Before the first showConversations there
        // is no listener to reset.
        if (scrollListener != null) {
            scrollListener.reset();
        }
    }

    @Override
    public void onConversationClicked(Conversation conversation, View view) {
        presenter.onConversationClicked(conversation, view);
    }


    @Override
    public void onMessageUserClicked(Conversation conversation, View view) {
        // Messaging a user goes through the same presenter call as opening the conversation.
        presenter.onConversationClicked(conversation, view);
    }

    @Override
    public void onDeleteConversationClicked(Conversation conversation) {
        presenter.deleteConversation(conversation);
    }

    @Override
    public void onRefresh() {
        // The swipe refresh is handled entirely by the presenter.
        presenter.onRefresh();
    }
}

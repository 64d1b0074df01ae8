/*
 * Shows the user's MatchTalk connections, or a zero-state panel when there are none. The list is
 * backed by a live Realm query from MatchTalkConnectionsManager, and a change listener on it
 * redraws the zero state and the adapter whenever the results change. requestData posts network
 * requests through EventPoster, and the @Subscribe handlers receive the responses on the main
 * thread, saving contacts, updating the cached profile or triggering another fetch. Adapter
 * actions come back through ContactActionListener: reject asks for deletion, open places a phone
 * call.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.common.base.Strings;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MatchTalkConnection;
import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.response.MatchTalkListResult;
import com.zentafen.android.networklib.model.response.InviteStatusResult;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.bus.EventPoster;
import com.zentafen.matchlocal.data.local.MatchTalkConnectionsManager;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.InteractionsCountRequestEvent;
import com.zentafen.matchlocal.events.InteractionsMarkMatchTalkAsViewedRequestEvent;
import com.zentafen.matchlocal.events.InteractionsMarkMatchTalkAsViewedResponseEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.ProfileResponseEvent;
import com.zentafen.matchlocal.events.ShowSearchEvent;
import com.zentafen.matchlocal.events.matchtalk.AcceptMatchTalkInviteResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.DeleteMatchTalkConnectionRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.DeleteMatchTalkConnectionResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.GetMatchTalkInviteStatusResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.MatchTalkContactsRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.MatchTalkContactsResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.MatchTalkMessageEvent;
import com.zentafen.matchlocal.events.matchtalk.MatchTalkPendingRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.UserPhoneStatusRequestEvent;
import com.zentafen.matchlocal.flows.landing.NavigationEvent;
import com.zentafen.matchlocal.flows.profile.addon.AddOnStatus;
import com.zentafen.matchlocal.flows.subscription.MatchTalkPurchaseActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.DialogUtils;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passes itself to MTalkContactListAdapter as the ContactActionListener, so row actions end in
 * onRejectConnection and onOpenConnection.
 */
public class MTalkContactFragment extends BaseFragment implements MTalkContactListAdapter.ContactActionListener {
    public static final String TAG = MTalkContactFragment.class.getSimpleName();

    @BindView(R.id.actionButton)
    Button mActionButton;

    @BindView(R.id.zero_state_recycler_view)
    RecyclerView mZeroStateRecyclerView;

    @BindView(R.id.zero_state_text_view_body)
    TextView mZeroStateTextViewBody;

    @BindView(R.id.zero_state_text_view_header)
    TextView mZeroStateTextViewHeader;

    @BindView(R.id.contact_list_recycler_view)
    SuperRecyclerView mConnectionListRecyclerView;

    @BindView(R.id.mphone_image)
    ImageView mPhoneImage;

    /**
     * Cleared by requestData and set by the first list touch or by a MatchTalkMessageEvent; while
     * set, further touches post no mark-viewed request.
     */
    protected boolean viewedMarked = false;

    private MTalkContactListAdapter adapter;

    /**
     * Live results shared with the adapter; whatever Realm holds is what the list draws.
     */
    private RealmResults<MatchTalkConnection> connections;
    /**
     * One instance is kept so onDestroyView removes exactly the listener onCreateView added.
     */
    private ConnectionsChangeListener connectionsListener = new ConnectionsChangeListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.debug(TAG, "mtalk: onCreateView()");
        View view = inflateView(inflater, container, R.layout.fragment_mtalk_contacts);
        MatchTalkConnectionsManager.getInstance();
        // Queried again for the new view, and the listener is attached to this object, the one
        // onDestroyView later detaches from.
        connections = MatchTalkConnectionsManager.getConnections(getRealm());
        AppLogger.debug(TAG, "mtalk: onCreateView() mMTalkConnectionList: " + connections.size());
        connections.addChangeListener(connectionsListener);

        mConnectionListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mConnectionListRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mZeroStateRecyclerView.setHasFixedSize(false);
        // The zero-state grid lays items out three per row.
        final GridLayoutManager glm = new GridLayoutManager(getActivity().getApplicationContext(), 3);
        mZeroStateRecyclerView.setLayoutManager(glm);
        mZeroStateRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Pull-to-refresh reruns the same requests as onResume.
        mConnectionListRecyclerView.setRefreshListener(this::requestData);

        // Must run after connections is assigned, since the adapter is built on those results.
        setupAdapter();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        connections = MatchTalkConnectionsManager.getConnections(getRealm());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests fresh data, then draws the zero state at once from the cached results and
        // profile; the responses redraw it later.
        requestData();
        updateZeroState();
    }

    @Override
    public void onDestroyView() {
        // Detached here so changes after the view is gone no longer touch its widgets.
        if (connections != null) {
            connections.removeChangeListener(connectionsListener);
        }
        super.onDestroyView();
    }

    /**
     * Fires the phone-status and contacts requests, and refetches the own profile only when none
     * is cached or its add-on status maps to DOESNOTHAVEFEATURE; the ProfileResponseEvent handler
     * then saves it and redraws the zero state.
     */
    public void requestData() {
        EventPoster.post(new UserPhoneStatusRequestEvent());

        // Reset so the next touch after a refresh marks the list as viewed again.
        viewedMarked = false;
        EventPoster.post(new MatchTalkContactsRequestEvent(1, 3));

        MemberProfile memberProfile = UserPreferences.getMemberProfile();
        // A null profile short-circuits before getMatchTalkAddOnStatus is called.
        if (memberProfile == null || AddOnStatus.AddOnFeature.DOESNOTHAVEFEATURE == AddOnStatus.AddOnFeature.fromValue(memberProfile.getMatchTalkAddOnStatus())) {
            EventPoster.post(new ProfileRequestEvent(UserSession.getUserId()));
        }
    }

    private void setupAdapter() {
        adapter = new MTalkContactListAdapter(getContext(), this, connections);
        mConnectionListRecyclerView.setAdapter(adapter);

        mConnectionListRecyclerView.setOnTouchListener((view, motionEvent) -> onListTouched(view, motionEvent));
    }

    // Marks the list as viewed on the first touch; never consumes the event.
    private boolean onListTouched(View view, MotionEvent motionEvent) {
        if (!viewedMarked) {
            viewedMarked = true;
            EventPoster.post(new InteractionsMarkMatchTalkAsViewedRequestEvent());
        }
        return false;
    }

    /**
     * Chooses between the list and the zero-state panel. With no results, a subscriber whose
     * add-on maps to DOESNOTHAVEFEATURE gets the buy text, phone image and purchase button; any
     * other subscriber gets the go-to-search button; a non-subscriber gets the subscribe button
     * whatever the add-on status. For example, a subscriber with no cached profile keeps the
     * NOTCONNECTED default and lands in the search branch.
     */
    private void updateZeroState() {
        // A null query is treated the same as an empty one.
        if (connections == null || connections.isEmpty()) {
            mConnectionListRecyclerView.setVisibility(View.GONE);
            mZeroStateTextViewHeader.setVisibility(View.VISIBLE);
            mZeroStateTextViewBody.setVisibility(View.VISIBLE);
            mActionButton.setVisibility(View.VISIBLE);
            mZeroStateRecyclerView.setVisibility(View.GONE);

            AddOnStatus.AddOnFeature addOnStatus = AddOnStatus.AddOnFeature.NOTCONNECTED;
            MemberProfile myProfile = UserPreferences.getMemberProfile();
            if (myProfile != null && !Strings.isNullOrEmpty(myProfile.getMatchTalkAddOnStatus())) {
                addOnStatus = AddOnStatus.AddOnFeature.fromValue(myProfile.getMatchTalkAddOnStatus());
                // The status is passed to UserPreferences.setMatchTalkStatus in the form that
                // fromValue and getValue normalise it to.
                String connectionString = addOnStatus.getValue();
                UserPreferences.setMatchTalkStatus(connectionString);
            }

            CurrentUser mobileSession = UserSession.getSession();
            if (mobileSession.isSubscriber() && addOnStatus == AddOnStatus.AddOnFeature.DOESNOTHAVEFEATURE) {
                mZeroStateTextViewHeader.setText(getString(R.string.mtalk_zerostate_header_sub_without));
                mZeroStateTextViewBody.setText(getString(R.string.mtalk_zerostate_body_sub_without));
                mActionButton.setText(getString(R.string.mtalk_button_sub_nophone));
                mPhoneImage.setVisibility(View.VISIBLE);
                // The action button's handler is replaced on every call so it always matches the
                // text just set.
                com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(mActionButton, view -> onBuyNowClicked(view));
            } else if (mobileSession.isSubscriber() && addOnStatus != AddOnStatus.AddOnFeature.DOESNOTHAVEFEATURE) {
                mZeroStateTextViewHeader.setText(getString(R.string.mtalk_zerostate_header_sub_with));
                mZeroStateTextViewBody.setText(getString(R.string.mtalk_zerostate_body_sub_with));
                mActionButton.setText(getString(R.string.text_go_search));
                mPhoneImage.setVisibility(View.GONE);
                com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(mActionButton, view -> onSearchClicked(view));
            } else {
                mZeroStateTextViewHeader.setText(getString(R.string.mtalk_zerostate_header_nonsub));
                mZeroStateTextViewBody.setText(getString(R.string.mtalk_zerostate_body_nonsub));
                mActionButton.setText(getString(R.string.mtalk_button_nonsub));
                mPhoneImage.setVisibility(View.GONE);
                com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(mActionButton, view -> onSubscribeClicked(view));
            }
        } else {
            // With connections present every zero-state view, including the phone image, is
            // hidden.
            mConnectionListRecyclerView.setVisibility(View.VISIBLE);
            mZeroStateTextViewHeader.setVisibility(View.GONE);
            mZeroStateTextViewBody.setVisibility(View.GONE);
            mActionButton.setVisibility(View.GONE);
            mZeroStateRecyclerView.setVisibility(View.GONE);
            mPhoneImage.setVisibility(View.GONE);
        }
    }

    private void onBuyNowClicked(View view) {
        AnalyticsTracker2.trackEvent("_MP_PHONEBOOKZEROSTATE_SUBNOMP_CLICKEDBUYNOW");
        MatchTalkPurchaseActivity.launch(getContext());
    }

    private void onSearchClicked(View view) {
        AnalyticsTracker2.trackEvent("_MP_PHONEBOOKZEROSTATE_SUBWITHMP_CLICKEDGOTOSEARCH");
        // A sticky ShowSearchEvent stays on the bus for subscribers that register later; it is
        // posted only when the host reports the profile tab as source, while the navigation event
        // is posted in every case.
        if (getParentTab().equals("profile")) {
            EventBus.getDefault()
                .postSticky(new ShowSearchEvent());
        }
        EventBus.getDefault()
            .post(new NavigationEvent("DISCOVER_SEARCH"));
    }

    /**
     * Records the click, then starts the subscription flow through the host, which must be a
     * BaseActivity for the cast to succeed.
     */
    private void onSubscribeClicked(View view) {
        AnalyticsTracker2.trackEvent("_MP_PHONEBOOKZEROSTATE_NONSUB_CLICKEDSUBSCRIBE");
        ((BaseActivity) getActivity()).startSubscriptionActivityForResult(313);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MatchTalkMessageEvent event) {
        // Unlike a touch, each incoming message posts a mark-viewed request even if one was
        // already sent.
        viewedMarked = true;
        EventPoster.post(new InteractionsMarkMatchTalkAsViewedRequestEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InteractionsMarkMatchTalkAsViewedResponseEvent event) {
        // A confirmed viewed mark is followed by a fresh interaction count request.
        EventBus.getDefault()
            .post(new InteractionsCountRequestEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MatchTalkContactsResponseEvent event) {
        final MatchTalkListResult response = event.getContacts();
        // A null result only stops the refresh spinner; the list keeps its current contents.
        if (response == null) {
            mConnectionListRecyclerView.setRefreshing(false);
            return;
        }
        ArrayList<MatchTalkConnection> cacheData = response.getConnections();
        AppLogger.debug(TAG, "mtalk: connections size: " + (cacheData != null ? cacheData.size() : "null"));
        // Stored through the manager; the adapter reads the live Realm results, so the redraw
        // below shows what storage now holds.
        MatchTalkConnectionsManager.saveConnections(response.getConnections());
        adapter.notifyDataSetChanged();
        mConnectionListRecyclerView.invalidate();
        mConnectionListRecyclerView.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetMatchTalkInviteStatusResponseEvent event) {
        final InviteStatusResult response = event.getInviteStatus();
        if (response == null) {
            return;
        }
        response.isInviteEnabled();
    }

    /**
     * After a deletion the pending list is refreshed, the section marked viewed and all data
     * requested again; onRejectConnection itself only posts the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteMatchTalkConnectionResponseEvent event) {
        EventPoster.post(new MatchTalkPendingRequestEvent());
        EventPoster.post(new InteractionsMarkMatchTalkAsViewedRequestEvent());
        requestData();
    }

    /**
     * Marks viewed first in every case. An error message containing "Internal Server Error" shows
     * the error toast; otherwise a non-null invite note means success, shown in a dialog and
     * followed by a data and pending refresh; with neither, the same error toast appears. For
     * example, a null errMsg with a note present takes the success branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AcceptMatchTalkInviteResponseEvent event) {
        EventPoster.post(new InteractionsMarkMatchTalkAsViewedRequestEvent());

        String errMsg = event.getErrorMessage();
        if (errMsg != null && errMsg.contains("Internal Server Error")) {
            AppLogger.debug(TAG, "mtalk: onMessageEvent(AcceptMatchTalkInviteRequestEvent): errMsg:" + errMsg);
            Toast.makeText(getContext(), R.string.mtalk_connections_accept_error, Toast.LENGTH_SHORT)
                .show();
        } else if (event.getInviteNote() != null) {
            AppLogger.debug(TAG, "mtalk: onMessageEvent(AcceptMatchTalkInviteRequestEvent): No InternalError");
            DialogUtils.showMessage(getContext(), getString(R.string.mtalk_connections_accepted, event.getInviteNote()));

            requestData();
            EventPoster.post(new MatchTalkPendingRequestEvent());
        } else {
            AppLogger.debug(TAG, "mtalk: onMessageEvent(AcceptMatchTalkInviteRequestEvent): errMsg:" + errMsg);
            Toast.makeText(getContext(), R.string.mtalk_connections_accept_error, Toast.LENGTH_SHORT)
                .show();
        }
    }

    @Override
    public void onRejectConnection(MatchTalkConnection connection) {
        // Only the request is posted here; the list is refetched when
        // DeleteMatchTalkConnectionResponseEvent arrives.
        EventPoster.post(new DeleteMatchTalkConnectionRequestEvent(connection.getUserId()));
        adapter.notifyDataSetChanged();
        mConnectionListRecyclerView.invalidate();
        AnalyticsTracker2.trackEvent("_MP_CONTACTPAGE_DELETED");
    }

    @Override
    public void onOpenConnection(MatchTalkConnection connection) {
        // isValid is false for a Realm object that was deleted or whose Realm is closed, so stale
        // rows are ignored.
        if (!connection.isValid()) {
            AppLogger.warn(TAG, "onItemSelected ignored since item is not valid");
            return;
        }
        AnalyticsTracker2.trackEvent("_MP_CONTACTPAGE_USERCONTACTED");
        final String phoneNumber = connection.getPhoneNumber();
        // The dialing itself is left to PhoneUtils.
        PhoneUtils.callPhoneNumber(getContext(), phoneNumber);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Tracked each time the host marks this fragment visible, not once per creation.
        if (isVisibleToUser)
        {
            AnalyticsTracker2.trackScreen("_MP_CONTACTPAGE_VIEWED");
        }
    }

    private String getParentTab() {
        // Casts the host to MatchTalkActivity; hosting this fragment elsewhere makes
        // onSearchClicked throw ClassCastException.
        return ((MatchTalkActivity) getActivity()).getSource();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileResponseEvent event) {
        // Only responses for the signed-in user are handled; others, and a null user id, are
        // ignored.
        if (UserSession.getUserId() != null && UserSession.getUserId()
            .equals(event.getUsername())) {
            MemberProfile myProfile = MemberProfile.of(event.getProfile());
            if (myProfile != null) {
                UserPreferences.saveMemberProfile(myProfile);
            }
            // Runs even when the profile could not be converted, redrawing from what preferences
            // already hold.
            updateZeroState();
        }
    }

    /**
     * Raw RealmChangeListener, so onChange receives Object and casts it to the results type.
     */
    private class ConnectionsChangeListener implements RealmChangeListener {
        @Override
        public void onChange(Object updatedList) {
            refreshConnections((RealmResults<MatchTalkConnection>) updatedList);
        }

        public void refreshConnections(RealmResults<MatchTalkConnection> updatedList) {
            // Redraws the zero state before the list, so switching between panel and list follows
            // every change to the results.
            updateZeroState();
            // adapter is null until setupAdapter runs.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                mConnectionListRecyclerView.invalidate();
            }
        }
    }
}

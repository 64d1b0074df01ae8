/*
 * Shows the signed-in user's pending MatchTalk connections. When there are none, it shows a
 * zero-state message whose text and button depend on subscription and add-on status.
 * requestPendingList posts a request event on the bus. The MatchTalkPendingResponseEvent handler
 * then copies the returned connections into the connections list, which the adapter holds by
 * reference, redraws the rows and reruns updateNoDataViewVisibility. Resume, pull-to-refresh, an
 * accepted invite and a deleted connection each send a fresh request, so the list is reloaded
 * rather than patched in place. Each time the empty state is updated, the zero-state button's
 * click handler is reassigned to match the current branch.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MatchTalkConnection;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.response.MatchTalkConnectionsResponse;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.bus.EventPoster;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.ProfileResponseEvent;
import com.zentafen.matchlocal.events.ShowSearchEvent;
import com.zentafen.matchlocal.events.matchtalk.AcceptMatchTalkInviteResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.DeleteMatchTalkConnectionResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.MatchTalkPendingRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.MatchTalkPendingResponseEvent;
import com.zentafen.matchlocal.flows.landing.NavigationEvent;
import com.zentafen.matchlocal.flows.profile.addon.AddOnStatus.AddOnFeature;
import com.zentafen.matchlocal.flows.subscription.MatchTalkPurchaseActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MTalkPendingFragment extends BaseFragment implements MTalkPendingListAdapter.ConnectionDeleteListener {

    public static final String logTag = MTalkPendingFragment.class.getSimpleName();

//region view bindings
    @BindView(R.id.pending_list_recycler_view)
    SuperRecyclerView mPendingListRecyclerView;
    @BindView(R.id.zero_state_text_view_header)
    TextView mZeroStateTextViewHeader;
    @BindView(R.id.actionButton)
    Button mActionButton;
    @BindView(R.id.zero_state_text_view_body)
    TextView mZeroStateTextViewBody;
    @BindView(R.id.zero_state_recycler_view)
    RecyclerView mZeroStateRecyclerView;
    @BindView(R.id.mphone_image)
    ImageView mPhoneImage;
//endregion

//region member fields

    private MTalkPendingListAdapter adapter;
    /**
     * The same list instance is handed to the adapter in setupAdapters, so clearing and refilling
     * it here changes what the adapter draws, and entries the adapter removes on delete disappear
     * from this list too.
     */
    private ArrayList<MatchTalkConnection> connections = new ArrayList<>();

//endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflateAndBind(inflater, container, R.layout.fragment_mtalk_pending);

        // Pending connections scroll vertically with a divider between rows.
        mPendingListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) );
        mPendingListRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // The zero-state grid is set up with three columns, though updateNoDataViewVisibility
        // hides it in both the empty and the non-empty case.
        mZeroStateRecyclerView.setHasFixedSize(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 3);
        mZeroStateRecyclerView.setLayoutManager(gridLayoutManager);
        mZeroStateRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Pull-to-refresh only sends a new request; the spinner is stopped later by the response
        // handler calling setRefreshing(false).
        mPendingListRecyclerView.setRefreshListener(this::requestPendingList);

        // Must run after inflateAndBind, because it attaches the adapter to the bound recycler
        // view.
        setupAdapters();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The request is answered asynchronously, so the visibility update below works on whatever
        // the list already held, for example empty on the first resume, and is redone when the
        // response arrives.
        requestPendingList();

        updateNoDataViewVisibility();
    }

    public void requestPendingList() {
        // When MatchTalk is disabled no request is posted, so no response arrives and the list
        // keeps its current contents.
        if (UserPreferences.isMatchTalkEnabled()) {
            // 2 = pending list request
            EventPoster.post(new MatchTalkPendingRequestEvent(2));
        }
    }
    private void setupAdapters() {
        AppLogger.d(logTag,  "mtalk: setupAdapters");

        //PENDING
        adapter = new MTalkPendingListAdapter(getContext(), this, connections);
        mPendingListRecyclerView.setAdapter(adapter);

    }

    /**
     * Chooses between the pending list and the zero state from the list's contents; in the empty
     * case it picks one of three messages from subscriber status and the phone add-on status
     * stored on the current user.
     */
    private void updateNoDataViewVisibility() {

        AppLogger.d(logTag, "mtalk: updateNoDataViewVisibility()");

        //SHOW NORMAL CONTENT OR NONE
        if (connections == null || connections.isEmpty()) {

            //pending
            mPendingListRecyclerView.setVisibility(View.GONE);

            mZeroStateTextViewHeader.setVisibility(View.VISIBLE);
            mZeroStateTextViewBody.setVisibility(View.VISIBLE);
            mActionButton.setVisibility(View.VISIBLE);
            mZeroStateRecyclerView.setVisibility(View.GONE);

            //add-on status and session
            AddOnFeature addOnFeature = AddOnFeature.fromValue(UserPreferences.getCurrentUser().getMatchPhoneStatus());
            CurrentUser session = UserSession.getSession();

            //sub without mp
            if (session.isSubscriber() && addOnFeature == AddOnFeature.DOESNOTHAVEFEATURE) {
                //header
                mZeroStateTextViewHeader.setText(getString(R.string.mtalk_zerostate_header_sub_without));
                //body
                mZeroStateTextViewBody.setText(getString(R.string.mtalk_zerostate_body_sub_without));
                //button
                mActionButton.setText(getString(R.string.mtalk_button_sub_nophone));

                mPhoneImage.setVisibility(View.VISIBLE);
                // Setting the listener here replaces whichever handler an earlier state installed,
                // so a click runs only the action matching the message now shown.
                com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(mActionButton, v -> onBuyNowClicked(v));
            }
            //sub with mp
            else if (session.isSubscriber() && addOnFeature != AddOnFeature.DOESNOTHAVEFEATURE){
                //header
                mZeroStateTextViewHeader.setText(getString(R.string.mtalk_zerostate_header_sub_with));
                //body
                mZeroStateTextViewBody.setText(getString(R.string.mtalk_zerostate_body_sub_with));
                //button
                mActionButton.setText(getString(R.string.text_go_search));

                mPhoneImage.setVisibility(View.GONE);
                com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(mActionButton, v -> onGoToSearchClicked(v));
            }
            //non sub
            else {
                //header
                mZeroStateTextViewHeader.setText(getString(R.string.mtalk_zerostate_header_nonsub));
                //body
                mZeroStateTextViewBody.setText(getString(R.string.mtalk_zerostate_body_nonsub));
                //button
                mActionButton.setText(getString(R.string.mtalk_button_nonsub));

                // This branch covers every non-subscriber whatever the add-on status; the phone
                // image is shown only to a subscriber without the add-on.
                mPhoneImage.setVisibility(View.GONE);
                com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(mActionButton, v -> onSubscribeClicked(v));
            }
        }
        else {

            //pending
            mPendingListRecyclerView.setVisibility(View.VISIBLE);

            // With connections present every zero-state view is hidden, including the phone image
            // that the empty branch may have shown.
            mZeroStateTextViewHeader.setVisibility(View.GONE);
            mZeroStateTextViewBody.setVisibility(View.GONE);
            mActionButton.setVisibility(View.GONE);
            mZeroStateRecyclerView.setVisibility(View.GONE);
            mPhoneImage.setVisibility(View.GONE);
        }
    }

    // region set onclicks

    private void onBuyNowClicked(View v){
        AnalyticsTracker2.trackEvent("_MP_PHONEBOOKZEROSTATE_SUBNOMP_CLICKEDBUYNOW");
        MatchTalkPurchaseActivity.launch(getContext());
    }

    private void onGoToSearchClicked(View v) {
        AnalyticsTracker2.trackEvent("_MP_PHONEBOOKZEROSTATE_SUBWITHMP_CLICKEDGOTOSEARCH");
        // getEntryPoint casts the host to MatchTalkActivity, so this handler expects to run inside
        // that activity and needs a non-null source for the equals call.
        String entryPoint = getEntryPoint();

        // Coming from a profile, a sticky ShowSearchEvent is posted so that a subscriber
        // registering after the navigation still receives it; the navigation event is posted in
        // every case.
        if (entryPoint.equals("profile"))
            EventBus.getDefault().postSticky(new ShowSearchEvent());

        EventBus.getDefault().post(new NavigationEvent("DISCOVER_SEARCH"));
    }

    private void onSubscribeClicked(View v) {
        AnalyticsTracker2.trackEvent("_MP_PHONEBOOKZEROSTATE_NONSUB_CLICKEDSUBSCRIBE");
        BaseActivity activity = (BaseActivity) getActivity();
        // The host must be a BaseActivity for this cast; the request code is passed on unchanged.
        activity.startSubscriptionActivityForResult(313);
    }

    //endregion

//region event bus handlers

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AcceptMatchTalkInviteResponseEvent event) {

        // An accepted invite changes the pending set, so the list is fetched again; the immediate
        // visibility update uses the old contents until the response arrives.
        requestPendingList();

        updateNoDataViewVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteMatchTalkConnectionResponseEvent event) {

        AppLogger.e(logTag, "mtalk: DeleteMatchTalkConnectionResponseEvent: ");

        // The adapter has already removed the entry locally; the new request reloads the list
        // after the delete result arrives.
        requestPendingList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MatchTalkPendingResponseEvent event) {

        // Both the log line and the filter below cast the originating request to
        // MatchTalkPendingRequestEvent, so a response carrying any other request class would throw
        // ClassCastException; responses of a type other than 2 are dropped.
        AppLogger.e(logTag, "mtalk: pending response event: " + ((MatchTalkPendingRequestEvent)event.getRequest()).getType());

        //pending list
        if (((MatchTalkPendingRequestEvent)event.getRequest()).getType() != 2 )
            return;

        MatchTalkConnectionsResponse response = (MatchTalkConnectionsResponse) event.getPending();

        // A null response leaves the list and the zero state as they were and only stops the
        // refresh spinner.
        if (response == null) {
            mPendingListRecyclerView.setRefreshing(false);
            return;
        }

        ArrayList<MatchTalkConnection> pending = response.getConnections();

        AppLogger.e(logTag, "mtalk: pending size: " + (pending != null ? pending.size() : "null"));

        // A null connection list also keeps the previous rows, but unlike a null response the
        // visibility is still recomputed below.
        if (pending != null) {
            connections.clear();
            connections.addAll(pending);
            // Both notifyDataSetChanged and refresh end in a full rebind of every row.
            adapter.notifyDataSetChanged();
            adapter.refresh();
        }

        mPendingListRecyclerView.setRefreshing(false);
        updateNoDataViewVisibility();
    }
//endregion


//region interface implementations

    @Override
    public void onConnectionDeleted(MatchTalkConnection connection) {
        AppLogger.d(logTag, "onDelete");
        // Only records analytics, and only once the adapter exists after onCreateView; the delete
        // request itself is posted by the adapter, and its result arrives through
        // DeleteMatchTalkConnectionResponseEvent.
        if (adapter != null) {
            AnalyticsTracker2.trackEvent("_MP_PENDINGPAGE_DELETED");
        }
    }
//endregion



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        // The page-view event fires each time the page becomes visible, not when it is hidden.
        if(isVisibleToUser) {
            AnalyticsTracker2.trackPageView("_MP_PENDINGPAGE_VIEWED");
        }
    }

    private String getEntryPoint(){

        return   ((MatchTalkActivity)getActivity()).getSource();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileResponseEvent event) {
        // The zero state is recomputed only for the signed-in user's own profile response, since
        // its subscriber and add-on status come from that user; getUserId must be non-null for the
        // equals call.
        if (UserSession.getUserId().equals(event.getUsername()))
            updateNoDataViewVisibility();
    }
}

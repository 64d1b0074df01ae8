/*
 * Shows the signed-in user's voicemails, or a zero-state panel with one action button when there
 * are none. onCreateView sets up the lists and the adapter, then posts a voicemail request on the
 * event bus. Responses come back to the @Subscribe handlers on the main thread. Those handlers
 * refill the list the adapter was given, stop the refresh spinner and call updateEmptyState. The
 * panel's text and button depend on whether the user subscribes and whether they hold the phone
 * add-on. Deleting a voicemail triggers a reload, and marking one as listened asks for fresh
 * interaction counts.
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
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.Voicemail;
import com.zentafen.android.networklib.model.response.InviteStatusResult;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.bus.EventPoster;
import com.zentafen.matchlocal.events.InteractionsCountRequestEvent;
import com.zentafen.matchlocal.events.ProfileResponseEvent;
import com.zentafen.matchlocal.events.ShowSearchEvent;
import com.zentafen.matchlocal.events.matchtalk.DeleteVoicemailResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.GetMatchTalkInviteStatusRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.GetMatchTalkInviteStatusResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.GetVoicemailsRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.GetVoicemailsResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.MarkVoicemailAsListenedResponseEvent;
import com.zentafen.matchlocal.flows.landing.NavigationEvent;
import com.zentafen.matchlocal.flows.profile.addon.AddOnStatus.AddOnFeature;
import com.zentafen.matchlocal.flows.subscription.MatchTalkPurchaseActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.data.session.UserSession;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MTalkVoicemailFragment extends BaseFragment implements MTalkVoicemailListAdapter.VoicemailDeleteListener {

    /**
     * Log tag for every AppLogger call in this class, assigned in the static block below.
     */
    public static final String TAG;
    @BindView(R.id.voicemail_list_recycler_view)
    SuperRecyclerView mVoicemailListRecyclerView;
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
    /**
     * Built once in setupAdapter; the response handler calls notifyDataSetChanged on it, so it
     * must exist before any voicemail response arrives.
     */
    private MTalkVoicemailListAdapter voicemailAdapter;
    /**
     * Created once and passed to the adapter. GetVoicemailsResponseEvent refills it in place with
     * clear and addAll rather than swapping in a new list.
     */
    private ArrayList<Voicemail> voicemails = new ArrayList();

    static {
        TAG = MTalkVoicemailFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflateView(layoutInflater, viewGroup, R.layout.fragment_mtalk_voicemail);
        // Vertical list that is not reversed, with vertical dividers between rows.
        this.mVoicemailListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        this.mVoicemailListRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        this.mZeroStateRecyclerView.setHasFixedSize(false);
        // Three-column grid for the zero-state list, which updateEmptyState keeps hidden in every
        // case.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 3);
        this.mZeroStateRecyclerView.setLayoutManager(gridLayoutManager);
        this.mZeroStateRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh reruns the same request path as the first load.
        this.mVoicemailListRecyclerView.setRefreshListener(this::loadVoicemails);
        // The adapter is set before the first load so a fast response finds it ready.
        setupAdapter();
        loadVoicemails();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluates the list or zero-state panel on every resume, reading subscription and
        // add-on status afresh.
        updateEmptyState();
    }

    /**
     * With MatchTalk disabled, no request is posted and so no response will stop the spinner,
     * which is why it is stopped here directly.
     */
    public void loadVoicemails() {
        if (UserPreferences.isMatchTalkEnabled()) {
            EventPoster.post(new GetVoicemailsRequestEvent(20));
        } else {
            this.mVoicemailListRecyclerView.setRefreshing(false);
        }
    }

    /**
     * Does nothing if called before setupAdapter has created the adapter.
     */
    public void releasePlayer() {
        if (this.voicemailAdapter != null) {
            this.voicemailAdapter.releasePlayer();
        }
    }

    private void setupAdapter() {
        AppLogger.d(TAG, "setupAdapters");
        this.voicemailAdapter = new MTalkVoicemailListAdapter(getContext(), this, this.voicemails);
        this.mVoicemailListRecyclerView.setAdapter(this.voicemailAdapter);
    }

    /**
     * Three zero-state cases, tried in order: a subscriber whose add-on status is
     * DOESNOTHAVEFEATURE is offered buy-now with the phone image; a non-subscriber is offered
     * subscribe, whatever their add-on status; any other subscriber is sent to search. Each branch
     * returns early, so the list-visible block at the end runs only when voicemails exist.
     */
    private void updateEmptyState() {
        if (this.voicemails == null || this.voicemails.isEmpty()) {
            this.mVoicemailListRecyclerView.setVisibility(View.GONE);
            this.mZeroStateTextViewHeader.setVisibility(View.VISIBLE);
            this.mZeroStateTextViewBody.setVisibility(View.VISIBLE);
            this.mActionButton.setVisibility(View.VISIBLE);
            this.mZeroStateRecyclerView.setVisibility(View.GONE);
            AddOnFeature getAddOnFeature = AddOnFeature.fromValue(UserPreferences.getCurrentUser().getMatchPhoneStatus());
            CurrentUser session = UserSession.getSession();
            if (session.isSubscriber() && getAddOnFeature == AddOnFeature.DOESNOTHAVEFEATURE) {
                this.mZeroStateTextViewHeader.setText(getString(R.string.mtalk_zerostate_header_sub_without));
                this.mZeroStateTextViewBody.setText(getString(R.string.mtalk_zerostate_body_sub_without));
                this.mActionButton.setText(getString(R.string.mtalk_button_sub_nophone));
                this.mPhoneImage.setVisibility(View.VISIBLE);
                com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(this.mActionButton, this::onBuyNowClicked);
                return;
            } else if (!session.isSubscriber() || getAddOnFeature == AddOnFeature.DOESNOTHAVEFEATURE) {
                this.mZeroStateTextViewHeader.setText(getString(R.string.mtalk_zerostate_header_nonsub));
                this.mZeroStateTextViewBody.setText(getString(R.string.mtalk_zerostate_body_nonsub));
                this.mActionButton.setText(getString(R.string.mtalk_button_nonsub));
                this.mPhoneImage.setVisibility(View.GONE);
                com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(this.mActionButton, this::onSubscribeClicked);
                return;
            } else {
                this.mZeroStateTextViewHeader.setText(getString(R.string.mtalk_zerostate_header_sub_with));
                this.mZeroStateTextViewBody.setText(getString(R.string.mtalk_zerostate_body_sub_with));
                this.mActionButton.setText(getString(R.string.text_go_search));
                this.mPhoneImage.setVisibility(View.GONE);
                com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(this.mActionButton, this::onSearchClicked);
                return;
            }
        }
        // At least one voicemail: show the list and hide every zero-state view, including the
        // phone image.
        this.mVoicemailListRecyclerView.setVisibility(View.VISIBLE);
        this.mZeroStateTextViewHeader.setVisibility(View.GONE);
        this.mZeroStateTextViewBody.setVisibility(View.GONE);
        this.mActionButton.setVisibility(View.GONE);
        this.mZeroStateRecyclerView.setVisibility(View.GONE);
        this.mPhoneImage.setVisibility(View.GONE);
    }

    private void onBuyNowClicked(View view) {
        AnalyticsTracker2.trackClick("_MP_PHONEBOOKZEROSTATE_SUBNOMP_CLICKEDBUYNOW");
        MatchTalkPurchaseActivity.launch(getContext());
    }

    private void onSearchClicked(View view) {
        AnalyticsTracker2.trackClick("_MP_PHONEBOOKZEROSTATE_SUBWITHMP_CLICKEDGOTOSEARCH");
        // When the activity was opened from the profile entry point, a sticky ShowSearchEvent is
        // posted first, so a subscriber that registers after this call still receives it.
        if (getEntryPoint().equals("profile")) {
            EventBus.getDefault().postSticky(new ShowSearchEvent());
        }
        EventBus.getDefault().post(new NavigationEvent("DISCOVER_SEARCH"));
    }

    /**
     * Assumes the host activity is a BaseActivity; the cast throws otherwise.
     */
    private void onSubscribeClicked(View view) {
        AnalyticsTracker2.trackClick("_MP_PHONEBOOKZEROSTATE_NONSUB_CLICKEDSUBSCRIBE");
        ((BaseActivity) getActivity()).startSubscriptionActivityForResult(313);
    }

    /**
     * A null or empty voicemail list leaves the items already shown in place. The spinner is still
     * stopped and the panel re-evaluated in every non-null case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetVoicemailsResponseEvent event) {
        AppLogger.e(TAG, "mtalk: voicemail response event: " + event.getRequest());
        if (event == null) {
            return;
        }
        ArrayList gVmail = event.getVoicemails();
        if (gVmail != null) {
            AppLogger.e(TAG, "mtalk: vMails size: " + gVmail.size());
        }
        if (gVmail != null && !gVmail.isEmpty()) {
            this.voicemails.clear();
            this.voicemails.addAll(gVmail);
            this.voicemailAdapter.notifyDataSetChanged();
        }
        this.mVoicemailListRecyclerView.setRefreshing(false);
        updateEmptyState();
    }

    /**
     * Only logs how many invites came back; nothing is stored and the view is not touched. A null
     * result returns before the invite list is read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetMatchTalkInviteStatusResponseEvent getMatchTalkInviteStatusResponseEvent) {
        AppLogger.e(TAG, "mtalk: invite response event: " + ((GetMatchTalkInviteStatusRequestEvent) getMatchTalkInviteStatusResponseEvent.getRequest()).getUserId());
        InviteStatusResult invitStar = getMatchTalkInviteStatusResponseEvent.getInviteStatus();
        if (invitStar == null) {
            return;
        }
        ArrayList invitation = invitStar.getInvites();
        AppLogger.e(TAG, "mtalk: invite size: " + invitation.size());
    }

    /**
     * A voicemail marked as listened changes the interaction counts, so new counts are requested.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MarkVoicemailAsListenedResponseEvent markVoicemailAsListenedResponseEvent) {
        AppLogger.e(TAG, "mtalk: iMarkVoicemailAsListenedResponseEvent: ");
        EventBus.getDefault().post(new InteractionsCountRequestEvent());
    }

    /**
     * After the server reports a delete, the whole list is fetched again rather than the item
     * being removed locally.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteVoicemailResponseEvent event) {
        AppLogger.e(TAG, "mtalk: DeleteVoicemailResponseEvent: ");
        loadVoicemails();
    }

    /**
     * Only logs; the list is refreshed by the DeleteVoicemailResponseEvent handler instead.
     */
    @Override
    public void onVoicemailDeleted(Voicemail voicemail) {
        AppLogger.d(TAG, "onDelete");
    }

    /**
     * Tracks a page view each time the fragment becomes visible to the user, not only the first
     * time.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            AnalyticsTracker2.trackPageView("_MP_VOICEMAILPAGE_VIEWED");
        }
    }

    /**
     * Assumes the host activity is MatchTalkActivity and throws on the cast otherwise.
     * onSearchClicked compares the result with "profile".
     */
    private String getEntryPoint() {
        return ((MatchTalkActivity) getActivity()).getSource();
    }

    /**
     * Responds only to profile responses for the signed-in user. These can carry a new
     * subscription or add-on status, which updateEmptyState reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileResponseEvent event) {
        if (UserSession.getUserId().equals(event.getUsername())) {
            updateEmptyState();
        }
    }

}

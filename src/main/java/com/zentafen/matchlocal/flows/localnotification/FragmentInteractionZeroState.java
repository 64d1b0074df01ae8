/*
 * Shows the empty state of an interactions tab: a message chosen from showType, the user's gender
 * and a feature toggle, plus a three-column grid of spotlight profiles. onCreateView reads the
 * arguments and then sets the buttons and text. Setting the text also posts a
 * SpotlightRequestEvent whose page index (106 for "likes", 103 otherwise) onMessageEvent must
 * match before it fills the grid and the list that onItemClick reads.
 */
package com.zentafen.matchlocal.flows.localnotification;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.SpotlightProfile;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.matchlocal.appbase.MatchFragment;
import com.zentafen.matchlocal.events.SpotlightRequestEvent;
import com.zentafen.matchlocal.events.SpotlightResponseEvent;
import com.zentafen.matchlocal.flows.landing.LandingDestination;
import com.zentafen.matchlocal.flows.profile.ProfileActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.cache.CurrentUserCache;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentInteractionZeroState extends MatchFragment implements ZeroStateAdapter.ItemClickListener{
    public static final String TAG = FragmentInteractionZeroState.class.getSimpleName();

    @BindView(R.id.zero_state_recycler_view)
    RecyclerView mZeroStateRecyclerView;

    @BindView(R.id.zero_state_text_view)
    TextView mZeroStateTextView;

    @BindView(R.id.btnSubscribe)
    View mSubscribeButton;

    @BindView(R.id.btnGo2Search)
    View mGo2SearchButton;

    @OnClick
    void onSubscribeClicked() {
        resetHostActivity();
    }

    @OnClick
    void onGoSearchClicked() {
        EventBus.getDefault().post(new LandingDestination("DISCOVER_SEARCH"));
    }

    /**
     * Set only in onMessageEvent; onItemClick indexes into it, so a click relies on a matching
     * response having arrived first.
     */
    private List<SpotlightProfile> spotlightProfiles;

    /**
     * Stays at its initial value unless readArguments finds a Bundle; the switches treat every
     * value other than "likes" the same way.
     */
    protected String showType = "";
    protected int interactionType;

    /**
     * Must run before updateZeroStateText and onMessageEvent, since both branch on showType; a
     * missing interactionType key reads as 0.
     */
    protected void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            interactionType = args.getInt("interactionType");
            showType = args.getString("showType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflateAndBind(inflater, container, R.layout.fragment_zero_state);

        //improve perf
        mZeroStateRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager =
                new GridLayoutManager(getContext().getApplicationContext(), 3);
        mZeroStateRecyclerView.setLayoutManager(layoutManager);

        readArguments();
        updateButtons();
        updateZeroStateText();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Verification is read again on each resume so the buttons follow CurrentUserCache's
        // current value.
        updateButtons();
    }

    private void updateButtons() {
        if (CurrentUserCache.isVerified()) {
            mGo2SearchButton.setVisibility(View.VISIBLE);
            mSubscribeButton.setVisibility(View.GONE);
        } else {
            mGo2SearchButton.setVisibility(View.GONE);
            mSubscribeButton.setVisibility(View.VISIBLE);
        }
    }

    private void updateZeroStateText() {
        CurrentUser currentUser = CurrentUserCache.getCurrentUser();
        boolean isMale = false;

        // The gender test ignores case by lowercasing; with no current user, isMale stays false.
        if (currentUser != null && currentUser.getGender().toLowerCase().equals("male")) {
            isMale = true;
        }

        switch (showType) {
            case "likes": {
                // The alternate text needs both some feature toggle on and a non-male user; for
                // example, a female user with a toggle set sees noti_no_msgs_likes_seek_women.
                if(FeatureToggle.hasAnyToggle() && !isMale){
                    mZeroStateTextView.setText(getString(R.string.noti_no_msgs_likes_seek_women));
                }else {
                    mZeroStateTextView.setText(getString(R.string.noti_no_msgs_likes));
                }
                // Requests spotlight profiles with arguments 6 and page index 106; onMessageEvent
                // uses that same index to accept the response.
                EventBus.getDefault().post(new SpotlightRequestEvent(6, 106));
                break;
            }
            default: {
                if(FeatureToggle.hasAnyToggle() && !isMale){
                    mZeroStateTextView.setText(getString(R.string.noti_no_msgs_everything_seek_women));
                }else {
                    mZeroStateTextView.setText(getString(R.string.noti_no_msgs_everything));
                }
                EventBus.getDefault().post(new SpotlightRequestEvent(6, 103));
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SpotlightResponseEvent responseEvent) {
        int pageIndex;

        // Rebuilds the index the request was posted with, so responses for other pages are
        // ignored.
        switch (showType) {
            case "likes": {
                pageIndex = 106;
                break;
            }
            default: {
                pageIndex = 103;
                break;
            }
        }

        if(responseEvent.getPageIndex() == pageIndex) {
            spotlightProfiles = responseEvent.getSpotlightProfiles();

            // A null list counts as zero only for the log; the adapter receives the list as it is.
            int spotlightProfileCount = spotlightProfiles != null ? spotlightProfiles.size() : 0;

            AppLogger.debug(TAG, " Spotlight size : " + spotlightProfileCount);
            NotificationsZeroStateAdapter zeroStateAdapter = new NotificationsZeroStateAdapter(getContext(), spotlightProfiles,
                    2);

            mZeroStateRecyclerView.setAdapter(zeroStateAdapter);
        }
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the profile list from the latest matching response.
        ProfileActivity.startById(getContext(), spotlightProfiles.get(position).getUserId());
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        updateButtons();
    }

}

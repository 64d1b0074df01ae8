/*
 * Shows the received-likes screen for a non-subscriber who has likes, titled with a count that
 * only grows, and sends a click on its call to action to the subscription screen. The first count
 * comes from the fragment arguments; an asynchronous Realm query then feeds interests summaries to
 * updateInterestsTitle, which raises the count when a summary reports more. The listener is
 * detached in onDestroyView.
 */
package com.zentafen.matchlocal.flows.likes.zero;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.interests.InterestsSummary;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.widget.ZeroStateLayout;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class ReceivedNonSubNonZeroStateFragment extends BaseFragment implements ZeroStateLayout.CtaClickListener {

    public static final String TAG = ReceivedNonSubNonZeroStateFragment.class.getSimpleName();

    @BindView(R.id.zeroStateLayout)
    ZeroStateLayout zeroStateLayout;

    /**
     * Count shown in the title; 0 when there are no arguments or the key is absent.
     */
    int displayCount = 0;
    private RealmResults<InterestsSummary> interestResults;
    private final RealmChangeListener<RealmResults<InterestsSummary>> resultsListener = this::updateInterestsTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_received_nonsub_nonzero_state, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            displayCount = getArguments().getInt("receivedDisplayCount");
        }
        // Sets the title at once from the argument, before the asynchronous query delivers; the
        // count both picks the plural form and fills the number.
        zeroStateLayout.setTitleText(getResources().getQuantityString(R.plurals.likes_you_nonsub_with_interests_header, displayCount, displayCount));

        interestResults = getRealm().where(InterestsSummary.class).findAllAsync();
        interestResults.addChangeListener(resultsListener);

        return view;
    }

    private void updateInterestsTitle(RealmResults<InterestsSummary> interestList) {
        if (!interestList.isEmpty()) {
            // Only the first summary is read; an empty result leaves the title unchanged.
            InterestsSummary interestsList = interestList.first();
            if (interestsList != null) {
                int interestsCount = interestsList.getTotalInterestsCount();
                // With 3 from the arguments, a summary of 5 shows 5, and a later summary of 4
                // keeps 5.
                if (interestsCount > displayCount) {
                    // progressively update display count to show the largest of the counts we get
                    displayCount = interestsCount;
                    zeroStateLayout.setTitleText(getResources().getQuantityString(R.plurals.likes_you_nonsub_with_interests_header, displayCount, displayCount));
                }
            }
        }
    }

    @Override
    public void onCtaClicked(View v) {
        AnalyticsTracker2.trackEvent("_LIKES_REC_NON_SUB_NON_ZERO_STATE_SUBSCRIPTION_CTA");
        startActivity(new Intent(getActivity(), SubscriptionActivity.class));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        zeroStateLayout.setCtaClickListener(this);
        AnalyticsTracker2.trackEvent("_LIKES_REC_NON_SUB_NON_ZERO_STATE_OPEN");
    }

    @Override
    public void onDestroyView() {
        // Detaching stops updateInterestsTitle from using the layout after its view is gone; the
        // null check covers a query never started.
        if(interestResults != null) {
            interestResults.removeAllChangeListeners();
        }
        super.onDestroyView();
    }

}

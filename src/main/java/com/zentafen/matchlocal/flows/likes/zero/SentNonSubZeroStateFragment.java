/*
 * Shows the sent-likes zero state for a non-subscriber and opens the subscription screen when its
 * call to action is clicked. onCreateView inflates and binds zeroStateLayout, after which
 * onViewCreated registers this fragment as the click listener and reports the screen opening to
 * analytics.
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
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.widget.ZeroStateLayout;

public class SentNonSubZeroStateFragment extends BaseFragment implements ZeroStateLayout.CtaClickListener {

    public static final String TAG = SentNonSubZeroStateFragment.class.getSimpleName();

    @BindView(R.id.zeroStateLayout)
    ZeroStateLayout zeroStateLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sent_nonsub_zero_state, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // zeroStateLayout is already bound here, because onCreateView runs first.
        zeroStateLayout.setCtaClickListener(this);
        AnalyticsTracker2.trackEvent("_LIKES_SENT_NON_SUB_ZERO_STATE_OPEN");
    }

    @Override
    public void onCtaClicked(View v) {
        // Reported before the subscription activity is started, so the event is sent even if the
        // start fails.
        AnalyticsTracker2.trackEvent("_LIKES_SENT_NON_SUB_ZERO_STATE_SUBSCRIPTION_CTA");
        startActivity(new Intent(getActivity(), SubscriptionActivity.class));
    }
}

/*
 * Shows the sent-likes zero state for a subscriber; its call to action posts a navigation event
 * for search on the default EventBus instead of starting an activity. onCreateView inflates and
 * binds the layout, and onViewCreated registers this fragment as click listener and reports the
 * opening to analytics.
 */
package com.zentafen.matchlocal.flows.likes.zero;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.flows.landing.NavigationEvent;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.widget.ZeroStateLayout;

import org.greenrobot.eventbus.EventBus;

public class SentZeroStateFragment extends BaseFragment implements ZeroStateLayout.CtaClickListener {

    public static final String TAG = SentZeroStateFragment.class.getSimpleName();

    @BindView(R.id.zeroStateLayout)
    ZeroStateLayout zeroStateLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sent_zero_state, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered after onCreateView has bound zeroStateLayout, so the field is set.
        zeroStateLayout.setCtaClickListener(this);
        AnalyticsTracker2.trackEvent("_LIKES_SENT_SUB_ZERO_STATE_OPEN");
    }

    @Override
    public void onCtaClicked(View v) {
        AnalyticsTracker2.trackEvent("_LIKES_SENT_SUB_ZERO_STATE_SEARCH_CTA");
        // Navigation is left to whatever receives NavigationEvent on the default bus.
        EventBus.getDefault().post(new NavigationEvent("DISCOVER_SEARCH"));
    }

}

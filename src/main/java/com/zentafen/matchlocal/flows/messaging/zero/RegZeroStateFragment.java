/*
 * Shows the messaging zero state whose call-to-action logs the tap and opens SubscriptionActivity.
 * Binding, listener registration, the optional sub-text change and the viewed event all happen in
 * onCreateView. Each creation of the view therefore logs one viewed event.
 */
package com.zentafen.matchlocal.flows.messaging.zero;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.data.session.FeatureFlags;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.widget.ZeroStateLayout;

public class RegZeroStateFragment extends Fragment implements ZeroStateLayout.CtaClickListener {
    @BindView(R.id.zeroStateLayout)
    ZeroStateLayout zeroStateLayout;

    @Override // com.zentafen.matchlocal.widget.ZeroStateLayout.CtaClickListener
    public void onCtaClicked(View cta) {
        AnalyticsTracker2.trackClicked("messaging_zerostate_viewed_upgradeclicked");
        // The click is logged before the activity starts, and getContext supplies the Intent's
        // context.
        startActivity(new Intent(getContext(), SubscriptionActivity.class));
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_zero_messages_reg, container, false);
        ButterKnife.bind(this, view);
        this.zeroStateLayout.setCtaClickListener(this);
        // Only when the free-test flag is on is the sub text replaced. Otherwise the layout keeps
        // whatever text it already shows.
        if (FeatureFlags.isFreeTestEnabled()) {
            ZeroStateLayout zeroStateLayout = this.zeroStateLayout;
            zeroStateLayout.setSubText(getString(R.string.inbox_reg_zero_subtext_free_test_c));
        }
        AnalyticsTracker2.trackViewed("messaging_zerostate_viewed");
        return view;
    }
}

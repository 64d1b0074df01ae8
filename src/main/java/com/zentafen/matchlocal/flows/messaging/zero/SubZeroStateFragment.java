/*
 * Shows the messaging zero state whose call-to-action logs the tap and posts a NavigationEvent for
 * the discover search screen on the default event bus. Views are bound in onCreateView. The
 * fragment registers itself as CTA listener in onViewCreated, once binding has filled
 * zeroStateLayout.
 */
package com.zentafen.matchlocal.flows.messaging.zero;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.landing.NavigationEvent;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.widget.ZeroStateLayout;

import org.greenrobot.eventbus.EventBus;

public class SubZeroStateFragment extends Fragment implements ZeroStateLayout.CtaClickListener {
    @BindView(R.id.zeroStateLayout)
    ZeroStateLayout zeroStateLayout;

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zero_messages_sub, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on onCreateView having run ButterKnife.bind, otherwise zeroStateLayout would
        // still be null.
        this.zeroStateLayout.setCtaClickListener(this);
    }

    @Override // com.zentafen.matchlocal.widget.ZeroStateLayout.CtaClickListener
    public void onCtaClicked(View cta) {
        AnalyticsTracker2.trackClicked("_Messaging_ZeroState_GoToSearchClicked");
        // Navigation happens only in whichever subscriber receives this event. The string key
        // selects the destination.
        EventBus.getDefault().post(new NavigationEvent("DISCOVER_SEARCH"));
    }
}

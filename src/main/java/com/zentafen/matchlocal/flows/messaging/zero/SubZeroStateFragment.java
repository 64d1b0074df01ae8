package com.zentafen.matchlocal.flows.messaging.zero;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.d_2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.landing.NavigationEvent;
import com.zentafen.matchlocal.util.AnalyticsTracker;
import com.zentafen.matchlocal.widget.ZeroStateLayout;

import org.greenrobot.eventbus.EventBus;

public class SubZeroStateFragment extends d_2 implements ZeroStateLayout.CtaClickListener {
    @BindView(R.id.zeroStateLayout)
    ZeroStateLayout zeroStateLayout;

    @Override // androidx.fragment.app.d_2
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zero_messages_sub, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override // androidx.fragment.app.d_2
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        this.zeroStateLayout.setCtaClickListener(this);
    }

    @Override // com.zentafen.matchlocal.widget.ZeroStateLayout.CtaClickListener
    public void onCtaClicked(View cta) {
        AnalyticsTracker.trackClicked("_Messaging_ZeroState_GoToSearchClicked");
        EventBus.getDefault().post(new NavigationEvent("DISCOVER_SEARCH"));
    }
}

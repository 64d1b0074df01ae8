/*
 * Sets up the benefits screen's layout and toolbar, then places a SubscriptionBenefitsFragment in
 * its container.
 */
package com.zentafen.matchlocal.flows.subscriptionbenefits;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseActivity;

/**
 * Hosts the subscription benefits list under a toolbar.
 */
public class SubscriptionBenefitsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_subscription_benefits);
        setSupportActionBar(mToolbar);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and replacing it here would swap the restored one for a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.benefits_fragment_container, new SubscriptionBenefitsFragment())
                    .commit();
        }
    }
}

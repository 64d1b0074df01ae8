/*
 * Shows a subscription prompt whose title states how many messages are waiting, with a button that
 * opens SubscriptionActivity. The count first comes from the fragment arguments and sets the title
 * in onViewCreated. onResume then recomputes it from Realm and rewrites the title and subtext,
 * using the free-test strings when that feature flag is on.
 */
package com.zentafen.matchlocal.flows.messaging.primer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.email.ConnectionsCountStore;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.data.session.FeatureFlags;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.widget.ZeroStateLayout;

import io.realm.Realm;

public class RegPrimerFragment extends Fragment implements ZeroStateLayout.CtaClickListener
{
    @BindView(R.id.zeroStateLayout)
    ZeroStateLayout zeroStateLayout;

    private int count;

    /**
     * The count is stored under COUNT and read back in onCreate through getArguments, so a
     * fragment created any other way has null arguments and fails there.
     */
    public static RegPrimerFragment newInstance(int numOffscreenMessages) {
        Bundle args = new Bundle();
        args.putInt("COUNT", numOffscreenMessages);
        RegPrimerFragment fragment = new RegPrimerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        count = getArguments().getInt("COUNT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedBundleInstance) {
        View view = inflater.inflate(R.layout.fragment_reg_primer, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        zeroStateLayout.setCtaClickListener(this);

        // The count selects the plural form and also fills the number into the string.
        zeroStateLayout.setTitleText(getResources().getQuantityString(R.plurals.inbox_reg_primer_zero_title, count, count));
        AnalyticsTracker2.trackEvent("messaging_reg_primer_viewed");
    }

    @Override
    public void onResume() {
        super.onResume();
        Realm realm = Realm.getDefaultInstance();
        ConnectionsCountStore countStore  = realm.where(ConnectionsCountStore.class).findFirst();
        // New messages minus new free ones; for example, 7 new with 2 free gives 5. With no stored
        // record the count is 0.
        count = countStore == null ? 0 : countStore.getNewMessagesCount() - countStore.getNewFreeCount();
        // The Realm is opened and closed within this call, so countStore must not be read after
        // this point.
        realm.close();


        if (FeatureFlags.isFreeTestEnabled()) {
            zeroStateLayout.setTitleText(getResources().getQuantityString(R.plurals.inbox_reg_primer_zero_title_free_test_c, count, count));
            zeroStateLayout.setSubText(getString(R.string.inbox_reg_subwall_subtext_free_test_c));
        } else {
            zeroStateLayout.setTitleText(getResources().getQuantityString(R.plurals.inbox_reg_primer_zero_title, count, count));
            // An empty subtext replaces any free-test text set on an earlier resume.
            zeroStateLayout.setSubText("");
        }
    }

    @Override
    public void onCtaClicked(View view) {
        // The tap is tracked before the subscription screen starts.
        AnalyticsTracker2.trackAction("messaging_reg_primer_subscribeclicked");
        Intent intent = new Intent(getContext(), SubscriptionActivity.class);
        startActivity(intent);
    }
}

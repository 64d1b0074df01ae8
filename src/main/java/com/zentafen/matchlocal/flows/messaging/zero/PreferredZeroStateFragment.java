/*
 * Shows a zero-state panel whose sub text reports a count read from a ConnectionsCountStore in
 * Realm, and whose call-to-action asks for the filtered inbox over the event bus. onAttach opens a
 * Realm instance and an async query for all stores, and onDestroy closes them. The query's change
 * listener rewrites the sub text whenever results arrive or change. onViewCreated first fills the
 * text from a synchronous findFirst, defaulting to 0, so a number is shown before the async
 * results land.
 */
package com.zentafen.matchlocal.flows.messaging.zero;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.email.ConnectionsCountStore;
import com.zentafen.matchlocal.flows.messaging.list.FilteredInboxRequestEvent;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.widget.ZeroStateLayout;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;

public class PreferredZeroStateFragment extends Fragment implements ZeroStateLayout.CtaClickListener {
    private Realm realm;
    /**
     * Kept in a field so the async results, and the listener on them, stay reachable until
     * onDestroy removes it.
     */
    private RealmResults<ConnectionsCountStore> results;
    @BindView(R.id.zeroStateLayout)
    ZeroStateLayout zeroStateLayout;
    /**
     * A single listener instance is stored here so the one registered in onAttach is the one the
     * results hold.
     */
    private final RealmChangeListener<RealmResults<ConnectionsCountStore>> changeListener = new RealmChangeListener() {
        @Override // io.realm.RealmChangeListener
        public final void onChange(Object obj) {
            PreferredZeroStateFragment.this.onResultsChanged((RealmResults) obj);
        }
    };

    private void onResultsChanged(RealmResults<ConnectionsCountStore> results) {
        ConnectionsCountStore countStore;
        // An empty result set leaves the current text untouched, and only the first store's total
        // other count is used. If that store reports 7, the sub text becomes the preferred zero
        // subtext formatted with 7.
        if (!results.isEmpty() && (countStore = results.first()) != null) {
            updateSubText(countStore.getTotalOtherCount());
        }
    }

    private void updateSubText(int count) {
        ZeroStateLayout zeroStateLayout = this.zeroStateLayout;
        // The count is the format argument of the string resource, boxed to match getString's
        // varargs.
        zeroStateLayout.setSubText(getString(R.string.inbox_sub_preferred_zero_subtext, Integer.valueOf(count)));
    }

    public static PreferredZeroStateFragment newInstance() {
        return new PreferredZeroStateFragment();
    }

    @Override // com.zentafen.matchlocal.widget.ZeroStateLayout.CtaClickListener
    public void onCtaClicked(View cta) {
        // Only posts the request on the default bus, and whichever subscriber handles
        // FilteredInboxRequestEvent does the navigation. The tap is logged afterwards.
        EventBus.getDefault().post(new FilteredInboxRequestEvent());
        AnalyticsTracker2.trackClicked("_MESSAGES_FILTEREDINBOX_ZEROSTATE_CTATAPPED");
    }

    @Override // androidx.fragment.app.d_2
    public void onAttach(Context context) {
        super.onAttach(context);
        // The Realm opened here is closed in onDestroy, pairing the two calls across the
        // fragment's lifetime.
        this.realm = Realm.getDefaultInstance();
        // findAllAsync returns at once. The listener fires when the query completes and again on
        // each later change to ConnectionsCountStore objects.
        this.results = this.realm.where(ConnectionsCountStore.class).findAllAsync();
        this.results.addChangeListener(this.changeListener);
    }

    @Override // androidx.fragment.app.d_2
    public void onDestroy() {
        // Listeners are removed before the Realm is closed, so no change is delivered against a
        // closed instance.
        this.results.removeAllChangeListeners();
        this.realm.close();
        super.onDestroy();
    }

    @Override // androidx.fragment.app.d_2
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_preferred_zero_state, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override // androidx.fragment.app.d_2
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Synchronous read on the same Realm opened in onAttach. When no store exists it yields
        // null and the shown count stays 0.
        ConnectionsCountStore connectionsCountStore = (ConnectionsCountStore) this.realm.where(ConnectionsCountStore.class).findFirst();
        int totalOtherCount = 0;
        if (connectionsCountStore != null) {
            totalOtherCount = connectionsCountStore.getTotalOtherCount();
        }
        // Set here rather than in onCreateView, after ButterKnife.bind has filled zeroStateLayout.
        this.zeroStateLayout.setCtaClickListener(this);
        ZeroStateLayout zeroStateLayout = this.zeroStateLayout;
        zeroStateLayout.setSubText(getString(R.string.inbox_sub_preferred_zero_subtext, Integer.valueOf(totalOtherCount)));
        AnalyticsTracker2.trackViewed("_MESSAGES_FILTEREDINBOX_ZEROSTATE_VIEWED");
    }
}

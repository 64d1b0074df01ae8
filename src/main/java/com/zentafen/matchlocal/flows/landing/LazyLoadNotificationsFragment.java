/*
 * Loads a NotificationsFragment into the bound FrameLayout only when a TabIndex event with index 3
 * arrives on the main thread. Until then the frame stays empty. A LandingDestination event can
 * arrive first and records which notifications tab to show. When loading, that stored value is
 * passed to selectTab on the new fragment.
 */
package com.zentafen.matchlocal.flows.landing;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LazyLoadNotificationsFragment extends MatchFragment {

    public static final String TAG = LazyLoadNotificationsFragment.class.getSimpleName();

    /**
     * Stays 0 until a LandingDestination event carries an index other than -1.
     */
    private int notificationCount;
    @BindView(R.id.lazy_load_notifications)
    FrameLayout mLazyLoadFrameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lazy_load_notifications, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TabIndex tabIndex) {
        // Other indexes are ignored, so the child fragment is not created while another tab is
        // shown.
        if(tabIndex.getIndex() == 3) {
            loadFragment();
        }
    }

    private void loadFragment() {
        FragmentManager fm = getChildFragmentManager();

        // An empty frame means nothing has been added yet, so repeated index-3 events do not stack
        // a second fragment.
        if (mLazyLoadFrameLayout.getChildCount() == 0) {
            FragmentTransaction transaction = fm.beginTransaction();
            NotificationsFragment notificationsFragment = new NotificationsFragment();

            transaction.replace(R.id.lazy_load_notifications, notificationsFragment, null);
            transaction.commit();

            // commit runs later rather than at once, so selectTab is posted to a later pass of
            // this thread's looper instead of being called directly.
            new Handler().post(() -> notificationsFragment.selectTab(notificationCount));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LandingDestination destination) {
        int i = destination.getNotificationsIndex();
        // -1 keeps the earlier value: an event with 2, then one with -1, leaves notificationCount
        // at 2.
        if(i != -1){
            notificationCount = i;
        }
    }
}

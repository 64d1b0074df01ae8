/*
 * Hosts an empty FrameLayout and fills it with the profile dashboard only when a main-thread
 * TabSelectedEvent reports tab index 4. onCreateView must run first so the bound frame exists. On
 * the first such event, showDashboard adds a MyProfileDashboardFragment under its TAG. On each
 * tab-4 event it then looks that fragment up by tag and calls refreshProfile, so the dashboard
 * reloads each time the tab is chosen.
 */
package com.zentafen.matchlocal.flows.landing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.flows.me.MyProfileDashboardFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LazyLoadMeFragment extends BaseFragment {

    public static final String TAG = LazyLoadMeFragment.class.getSimpleName();

    @BindView(R.id.lazy_load_me)
    FrameLayout mLazyLoadFrameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lazy_load_me, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TabSelectedEvent event) {
        switch (event.getTab()) {
            case 4: {
                showDashboard();
            }
            default: {
                // Unsupported Tab
            }
        }
    }

    private void showDashboard() {
        FragmentManager childFragmentManager = getChildFragmentManager();

        // An empty frame means no dashboard has been attached yet. Later selections find a child
        // in the frame and reuse the existing fragment instead of replacing it.
        if (mLazyLoadFrameLayout.getChildCount() == 0) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(R.id.lazy_load_me, new MyProfileDashboardFragment(), MyProfileDashboardFragment.TAG);
            // commitNow applies the transaction synchronously, so the findFragmentByTag lookup
            // just below can already see the new fragment on the first selection. With a deferred
            // commit the lookup would return null and the first refresh would be skipped.
            transaction.commitNow();
        }

        //Access the dashboard fragment and call public method
        MyProfileDashboardFragment myProfileDashboardFragment = (MyProfileDashboardFragment) childFragmentManager.findFragmentByTag(MyProfileDashboardFragment.TAG);
        if (myProfileDashboardFragment != null) {
            myProfileDashboardFragment.refreshProfile();
        }
    }
}

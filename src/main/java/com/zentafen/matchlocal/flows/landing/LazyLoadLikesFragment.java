/*
 * Waits to build the likes tab until the tab is selected (TabSelectedEvent at position 2) or a
 * ReceiptResponseEvent arrives, then picks one of three fragments based on an experiment and the
 * user's subscription state. The chosen fragment is committed into the lazy_load_likes container
 * and later receives a LIKES_YOU NavigationEvent. A receipt response empties the container first,
 * so the choice is made again using the receipt's choose-or-lose flag.
 */
package com.zentafen.matchlocal.flows.landing;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.ReceiptResponseEvent;
import com.zentafen.matchlocal.experiments.Experiment;
import com.zentafen.matchlocal.experiments.ExperimentManager;
import com.zentafen.matchlocal.flows.chooseorlose.ChooseOrLoseFragment;
import com.zentafen.matchlocal.flows.mutuallikes.MutualLikesFragment;

import dagger.android.support.AndroidSupportInjection;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

public class LazyLoadLikesFragment extends BaseFragment {

    public static final String TAG = LazyLoadLikesFragment.class.getSimpleName();

    @Inject ExperimentManager experiments;

    @BindView(R.id.lazy_load_likes)
    FrameLayout mLazyLoadFrameLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so experiments is set before any event reaches
        // showLikesTab.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lazy_load_likes, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onMessageEvent(TabSelectedEvent event) {
        if (event.getPosition() == 2)
            showLikesTab(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onMessageEvent(ReceiptResponseEvent event) {
        mLazyLoadFrameLayout.removeAllViews();
        showLikesTab(event.isChooseOrLoseEnabled());
    }

    private void showLikesTab(boolean isChooseOrLoseEnabled) {
        // A non-empty container means a likes fragment is already shown, so selecting the tab
        // again never swaps it out.
        if(mLazyLoadFrameLayout.getChildCount() != 0)
            return;

        final androidx.fragment.app.Fragment fragment;
        final boolean mutualInboxEnabled = experiments.getState(Experiment.MUTUAL_INBOX).isEnabled();
        final boolean isUserFree = !UserSession.isSubscriber();
        // Free users get choose-or-lose unless mutual inbox applies; subscribers get it only when
        // the receipt says so. A subscriber selecting the tab passes false and gets LikesFragment.
        final boolean shouldShowChooseOrLose = isUserFree || isChooseOrLoseEnabled;

        if (mutualInboxEnabled) {
            fragment = new MutualLikesFragment();
        } else if (shouldShowChooseOrLose) {
            fragment = new ChooseOrLoseFragment();
        } else {
            fragment = new LikesFragment();
        }

        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.lazy_load_likes, fragment, null);
        transaction.commit();

        final NavigationEvent navigationEvent = new NavigationEvent("LIKES_YOU");

        // The event is posted rather than delivered directly, so it arrives after the current
        // message and the committed transaction has a chance to run first. The chosen fragment
        // must implement NavigationEventHandler.
        new Handler().post(() -> setFilter(fragment, navigationEvent));
    }

    private static void setFilter(androidx.fragment.app.Fragment fragment, NavigationEvent navigationEvent) {
        ((NavigationEventHandler) fragment).handleNavigationEvent(navigationEvent);
    }
}

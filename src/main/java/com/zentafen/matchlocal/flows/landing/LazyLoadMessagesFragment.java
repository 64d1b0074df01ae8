/*
 * Fills an empty FrameLayout with a conversations list the first time a main-thread
 * TabSelectedEvent reports tab index 3. The list type comes from the MUTUAL_INBOX experiment and
 * the user's subscriber state. onAttach obtains the ExperimentManager and onCreateView binds the
 * frame, and both handlers read those fields. A SubscriptionRefreshEvent empties the frame so the
 * same selection runs again and can swap in the list that fits the new subscription state.
 */
package com.zentafen.matchlocal.flows.landing;

import android.content.Context;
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
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.SubscriptionRefreshEvent;
import com.zentafen.matchlocal.experiments.Experiment;
import com.zentafen.matchlocal.experiments.ExperimentManager;
import com.zentafen.matchlocal.flows.messaging.list.ConversationsFragmentWrapper;
import com.zentafen.matchlocal.flows.messaging2.conversations.inbox.NonSubscriberConversationsFragment;
import com.zentafen.matchlocal.flows.messaging2.conversations.inbox.SubscriberConversationsFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LazyLoadMessagesFragment extends BaseFragment {

    public static final String TAG = LazyLoadMessagesFragment.class.getSimpleName();

    @BindView(R.id.lazy_load_messages)
    FrameLayout mLazyLoadFrameLayout;

    /**
     * Assigned in onAttach and read by showMessagesFragment, so attachment must come before any
     * event that shows the list.
     */
    ExperimentManager featureFlags;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lazy_load_messages, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        featureFlags = ExperimentManager.getInstance(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TabSelectedEvent event) {
        switch (event.getTab()) {
            case 3: {
                showMessagesFragment();
            }
            default: {
                // Unsupported Tab
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionRefreshEvent event) {
        // Removing the child views makes getChildCount return 0. That is the only condition under
        // which showMessagesFragment adds a list, so the inbox is rebuilt rather than left as it
        // was.
        mLazyLoadFrameLayout.removeAllViews();
        showMessagesFragment();
    }

    private void showMessagesFragment() {
        FragmentManager fm = getChildFragmentManager();
        // The experiment state is read on each call, even when the frame already has content and
        // nothing gets replaced.
        boolean isNewInboxEnabled = featureFlags.getState(Experiment.MUTUAL_INBOX).isEnabled();

        // An empty frame marks that no list has been added yet. A non-empty frame is left
        // untouched, so repeated tab-3 selections do not recreate the list.
        if (mLazyLoadFrameLayout.getChildCount() == 0) {
            FragmentTransaction transaction = fm.beginTransaction();

            // With the new inbox enabled, subscribers and non-subscribers get different
            // conversation fragments. With it disabled, ConversationsFragmentWrapper is used
            // whatever the subscription state.
            if (isNewInboxEnabled) {
                if (UserSession.isSubscriber()) {
                    transaction.replace(R.id.lazy_load_messages, new SubscriberConversationsFragment(), null);
                } else {
                    transaction.replace(R.id.lazy_load_messages, new NonSubscriberConversationsFragment(), null);
                }
            } else {
                transaction.replace(R.id.lazy_load_messages, new ConversationsFragmentWrapper(), null);
            }
            // commit is asynchronous, so the list's views reach the frame after this method
            // returns. No tag is passed, and nothing here looks the fragment up afterwards.
            transaction.commit();
        }
    }
}

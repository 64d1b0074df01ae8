/*
 * Hosts the messages tab and keeps a single child fragment, tagged "Conversations", matched to
 * what is stored in Realm. A verified user sees either the conversation list or a zero state,
 * chosen by the stored ConversationTotal. Any other user sees a tabbed view, a primer or a zero
 * state, chosen by the received message and reply counts in InteractionCounts. Between onStart and
 * onStop, async queries on conversations and counts call refreshContent on every change.
 * refreshContent swaps the child only when isContentFragmentCurrent finds that the shown one no
 * longer fits the data.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.messaging.Conversation;
import com.zentafen.android.networklib.model.messaging.ConversationTotal;
import com.zentafen.android.networklib.model.interactions.InteractionCounts;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.messaging.ConversationsRequestEvent;
import com.zentafen.matchlocal.flows.messaging.primer.RegPrimerFragment;
import com.zentafen.matchlocal.flows.messaging.zero.RegZeroStateFragment;
import com.zentafen.matchlocal.flows.messaging.zero.SubZeroStateFragment;

import org.greenrobot.eventbus.EventBus;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class ConversationsFragmentWrapper extends Fragment {

    /**
     * Opened in onAttach and closed in onDestroy; every query in this class needs it open.
     */
    private Realm realm;
    private RealmResults<Conversation> conversationsResults;
    private RealmResults<InteractionCounts> countResults;

    private final RealmChangeListener<RealmResults<Conversation>> conversationsListener = results -> refreshContent();

    /**
     * A count change triggers a refresh only when count rows exist, while any conversation change
     * triggers one.
     */
    private final RealmChangeListener<RealmResults<InteractionCounts>> countListener = results -> {
        if (!results.isEmpty()) {
            refreshContent();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        realm = Realm.getDefaultInstance();
        // Asks for the first page as soon as the wrapper attaches, passing true, unlike the false
        // sent for later pages.
        EventBus.getDefault().post(new ConversationsRequestEvent(0, true));
    }

    @Override
    public void onDestroy() {
        realm.close();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.conversations_wrapper, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs before the queries are set up, so the first choice uses whatever is already stored.
        // The async results then call back once loaded and again on each later change.
        refreshContent();

        conversationsResults = realm.where(Conversation.class).findAllAsync();
        countResults = realm.where(InteractionCounts.class).findAllAsync();

        countResults.addChangeListener(countListener);
        conversationsResults.addChangeListener(conversationsListener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onStop() {
        // Listeners are removed on stop so no callback swaps fragments while the wrapper is
        // stopped. onStart adds them again on fresh queries.
        countResults.removeAllChangeListeners();
        conversationsResults.removeAllChangeListeners();
        super.onStop();
    }

    private void replaceContent() {
        final FragmentTransaction tx = getChildFragmentManager().beginTransaction();
        // Replacing under the same tag keeps exactly one content fragment, which
        // isContentFragmentCurrent finds by that tag.
        tx.replace(R.id.conversations_wrapper, createContentFragment(), "Conversations");
        tx.commit();
    }

    /**
     * Picks the content for the stored data. For an unverified user, 5 received messages with 2
     * replies gives RegTabbedFragment. 3 received with 0 replies gives primers 3 and
     * RegPrimerFragment.newInstance(3). No counts row gives 0 and 0, and so RegZeroStateFragment.
     */
    private Fragment createContentFragment() {
        Fragment fragment;

        if (CurrentUserCache.isVerified()) {
            final ConversationTotal total = realm.where(ConversationTotal.class).findFirst();

            // A missing total row counts as zero conversations.
            if (total == null || total.getTotalItems() == 0) {
                fragment = new SubZeroStateFragment();
            } else {
                fragment = ConversationsFragment.newInstance(0);
            }
        } else {
            InteractionCounts counts = realm.where(InteractionCounts.class).findFirst();
            int totalMessages = (counts == null ? 0 : counts.getMessageCounts().getReceivedCount());
            int replies = (counts == null ? 0 : counts.getReplyForFreeMessageCounts().getReceivedCount());
            int primers = totalMessages - replies;


            if (replies > 0) {
                fragment = new RegTabbedFragment();
            } else if (primers > 0) {
                fragment = RegPrimerFragment.newInstance(primers);
            } else {
                fragment = new RegZeroStateFragment();
            }
        }

        return fragment;
    }


    /**
     * Replaces the content fragment when it no longer matches the latest content state
     */
    private void refreshContent() {
        if (!isContentFragmentCurrent()) {
            replaceContent();
        }
    }

    /**
     * Detect if we are still in a stable state between updates.  If not, then a content refresh is needed.
     *
     * @return true if the current content is representative of the stored data
     */
    @SuppressWarnings("RedundantIfStatement")
    private boolean isContentFragmentCurrent() {
        final Fragment content = getChildFragmentManager().findFragmentByTag("Conversations");
        // With no content yet the answer is false, so the first refresh always adds a fragment.
        if (content == null) return false;

        final InteractionCounts counts = realm.where(InteractionCounts.class).findFirst();
        // Here the total counts received messages only, as in createContentFragment. Example: 3
        // received and 1 reply gives totalMessages 3 and primers 2.
        final int totalMessages = counts == null ? 0 : counts.getMessageCounts().getReceivedCount();
        final int replies = counts == null ? 0 : counts.getReplyForFreeMessageCounts().getReceivedCount();
        final int primers = totalMessages - replies;

        // Each branch accepts the shown fragment only if its type fits the stored data. Otherwise
        // the false result makes refreshContent replace it.
        if (CurrentUserCache.isVerified()) {
            final ConversationTotal total = realm.where(ConversationTotal.class).findFirst();
            final boolean noConversations = total == null || total.getTotalItems() == 0;
            if ((noConversations && content instanceof SubZeroStateFragment) ||
                    (!noConversations && content instanceof ConversationsFragment)) {
                return true;
            }
        } else {
            if ((replies > 0 && content instanceof RegTabbedFragment) ||
                    (replies == 0 && primers > 0 && content instanceof RegPrimerFragment) ||
                    (primers == 0 && content instanceof RegZeroStateFragment)) {
                return true;
            }
        }

        return false;
    }


}

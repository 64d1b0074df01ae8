/*
 * A BaseFragmentInteraction that starts loading as soon as it is created and turns update
 * callbacks into rows read from NotificationCache. onCreate calls onUpdate, which sends request
 * (0, 50) under request type 101. When the base class reports an update that is not for spotlight,
 * the cache is queried and the rows and received flag go to showResults.
 */
package com.zentafen.matchlocal.flows.localnotification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.cache.NotificationCache;

import java.util.AbstractList;
import java.util.ArrayList;

public class FragmentInteractionResult extends BaseFragmentInteraction {

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflateAndBind(inflater, container, R.layout.fragment_interaction_child);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        sendNotificationRequest(0, 50);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onUpdate();
    }

    @Override
    protected int getRequestType() {
        return 101;
    }

    @Override
    protected void onInteractionsUpdated(int requestType, boolean isSpotlight) {
        if (isSpotlight) {
            return;
        }
        // Stays empty unless showType is "likes"; then interactionType 2 selects received likes
        // and any other value selects sent likes.
        AbstractList updatedResult = new ArrayList();
        boolean receivedMessages = interactionType == 2;
        switch (showType) {
            case "likes":
                updatedResult = receivedMessages ? NotificationCache.queryLikes(getRealm()) :
                        NotificationCache.queryLikesSent(getRealm());
                break;
        }
        showResults(updatedResult, receivedMessages);
    }
}

package com.zentafen.matchlocal.util;

import com.zentafen.matchlocal.events.InteractionsCountRequestEvent;
import com.zentafen.matchlocal.events.NotificationRequestEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Keeps the notifications tab's received lists (everything, likes) fresh: a like or a push while
 * the app is in the background marks a list pending, and the tab asks for the pending lists when
 * it is shown; a push in the foreground asks for both lists and the counts at once.
 */
public final class InterestRefresher {
    private static boolean likesRefreshPending;
    private static boolean everythingRefreshPending;

    private InterestRefresher() {
    }

    public static synchronized void setLikesRefreshPending() {
        likesRefreshPending = true;
    }

    public static synchronized void setEverythingRefreshPending() {
        everythingRefreshPending = true;
    }

    public static synchronized void sendPendingLikesInterests() {
        if (likesRefreshPending) {
            likesRefreshPending = false;
            post("likes", NotificationRequestEvent.receivedTypesLite);
        }
    }

    public static synchronized void sendPendingEverythingInterests() {
        if (everythingRefreshPending) {
            everythingRefreshPending = false;
            post("everything", NotificationRequestEvent.receivedTypes);
        }
    }

    public static synchronized void refreshAllInterests() {
        likesRefreshPending = false;
        everythingRefreshPending = false;
        post("likes", NotificationRequestEvent.receivedTypesLite);
        post("everything", NotificationRequestEvent.receivedTypes);
        EventBus.getDefault().post(new InteractionsCountRequestEvent());
    }

    /** The first page of a received list, answered to the tab's result pages (request type 101). */
    private static void post(String showType, List<String> types) {
        NotificationRequestEvent event = new NotificationRequestEvent(0, 50, types);
        event.setShowType(showType);
        event.setInteractionType(2);
        event.setRequestType(101);
        EventBus.getDefault().post(event);
    }
}

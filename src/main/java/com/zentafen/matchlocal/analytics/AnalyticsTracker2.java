/*
 * Records analytics events as UserActivityEvent objects, queues them in a static pending list and
 * sends that list to the tracking API. Every public track method, including the many alias names
 * near the end, funnels into recordEventCore. recordEventCore drops null names, posts success and
 * tracking-request notices on EventBus, and gives each event a random id, a frame id and a
 * sequence number. Page views are pushed onto a page stack capped at 20 names and become the
 * current view id, which later user actions and information events use as their frame. Popping the
 * stack records the new top page again.
 */
package com.zentafen.matchlocal.analytics;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.display.RemoteConfig;
import com.zentafen.android.networklib.model.TrackingPayload;
import com.zentafen.android.networklib.model.UserActivityEvent;
import com.zentafen.matchlocal.events.ApplicationEventTrackingRequestEvent;
import com.zentafen.matchlocal.flows.messaging.util.MessageDateFormatter;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.rx.EmptySingleObserver;
import com.zentafen.matchlocal.storage.SettingsStore;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Event types: 0 = application event, 1 = user action, 2 = information, 3 = page view.
 */
public final class AnalyticsTracker2 {
    public static final String TAG = "AnalyticsTracker2";
    public static final String[] bottomNavEvents = {"_Android_bottomnav_matches_clicked",
            "_Android_bottomnav_discover_clicked", "_Android_bottomnav_likes_clicked",
            "_Android_bottomnav_inbox_clicked", "_Android_bottomnav_profile_clicked"};
    public static final String[] searchEvents = {"_Android_search",
            "_Android_nearby"};
    public static final String[] discoverEvents = {"_NewDiscover_Recommended_Viewed",
            "_NewDiscover_WhatIf_Viewed"};
    public static final String[] likesEvents = {"_Android_likesyou",
            "_Android_youlike"};
    public static final String[] inboxFreeEvents = {"_Android_inboxmain",
            "_Android_inboxfree"};
    public static final String[] inboxOtherEvents = {"_Android_inboxmain",
            "_Android_inboxother"};
    public static final String[] NOTIFICATION_VIEW_NAMES = {"_Android_notifications_everything",
            "_Android_notifications_likes"};

    /**
     * Names that also post a SuccessEvent, matched exactly with ArrayList.contains, so the leading
     * underscore and the case must match.
     */
    private static final ArrayList<String> successEvents;
    private static final ArrayList<String> likeEvents;

    static {
        successEvents = new ArrayList<>();
        likeEvents = new ArrayList<>();
        //Add success events to the list
        successEvents.add("_Onboarding_SubscriptionSuccess");
        successEvents.add("_RffScreen_SubscriptionSuccess");
        successEvents.add("_Onboarding_RegistrationSuccess");
        successEvents.add("_SubscriptionScreen_SubscriptionSuccess");
        successEvents.add("_PhotoUploadSuccess");

        //Add the 'like' type events to the list
        likeEvents.add("_ProfileScreen_LikeClicked");
        likeEvents.add("_SearchScreen_photoLikeClicked");
        likeEvents.add("_Stream_PhotoLikeClicked");
        likeEvents.add("_Missed_Connection_Feed_Profile_Liked");
        likeEvents.add("_INFINITEMATCHES_DAILYMATCHES_SWIPED_NO");
        likeEvents.add("_INFINITEMATCHES_DAILYMATCHES_SWIPED_YES");
    }

    /**
     * Event id of the latest page-view event, used as the frame of type 1 and 2 events;
     * navigate-back re-records replace it too.
     */
    private static String currentViewId = null;

    /**
     * A deque that keeps track of what view is on top of the stack (first)
     */
    private static LinkedList<String> pageViewStack = new LinkedList<>();

    /**
     * Like 'pageViewStack' but used to save a temporary state of the pageViewStack.
     */
    private static LinkedList<String> savedPageViewStack = new LinkedList<>();

    /**
     * negative numbers are "uninitialized".
     */
    private static int eventCounter = -1;

    /**
     * Created lazily once per process; it frames application events and is the fallback frame
     * before any page view.
     */
    private static String appViewId = null;

    /**
     * Replaced with a new list after each send rather than cleared, so the list handed to the API
     * call is not changed afterwards by this class.
     */
    private static List<UserActivityEvent> pendingActivityEvents = new ArrayList<>();

    private AnalyticsTracker2() {/*no-op*/}

    public static void trackInformation(String eventName) {
        // The page name is only logged; the event below is recorded whether or not the stack is
        // empty.
        if (pageViewStack != null && !pageViewStack.isEmpty()) {
            AppLogger.debug(TAG, "trackInformation: " + eventName + " (on page "
                    + pageViewStack.getFirst() + ")");
        }

        recordEvent(2, eventName, null, null);
    }

    public static void trackInformationWithUser(String eventName, String userSnUID) {
        if (pageViewStack != null && !pageViewStack.isEmpty()) {
            AppLogger.debug(TAG, "trackInformation: " + eventName
                    + ", userIdViewed=" + userSnUID + " (on page "
                    + pageViewStack.getFirst() + ")");
        }
        recordEvent(2, eventName, userSnUID, null);
    }

    /**
     * @param eventName event name
     */
    public static void trackInformationWithArgs(String eventName, TrackingPayload eventArgs) {
        if (pageViewStack != null && !pageViewStack.isEmpty()) {
            AppLogger.debug(TAG, "trackInformation: " + eventName
                    + " (with eventArguments) (on page "
                    + pageViewStack.getFirst() + ")");
        }

        // eventArgs reach only the ApplicationEventTrackingRequestEvent posted on EventBus; the
        // queued UserActivityEvent holds the prefixed name and ids.
        recordEvent(2, eventName, null, eventArgs);
    }

    /**
     * Tracks a Screen Display (aka. page view) event.
     *
     * @param eventName event name
     */
    public static void trackPageView(String eventName) {
        AppLogger.debug(TAG, "trackPageView: " + eventName);

        // With mutateStacks true, the name is pushed onto the page stack and the new event id
        // becomes currentViewId.
        recordEvent(3, eventName, null, null);
    }

    public static void trackPageViewWhenNavigatingBack() {
        if (pageViewStack != null && !pageViewStack.isEmpty()) {
            AppLogger.debug(TAG, "trackPageViewWhenNavigatingBack: "
                    + pageViewStack.getFirst());

            // mutateStacks is false so the top name is not pushed a second time. It still gets a
            // fresh event id that becomes currentViewId. On an empty stack nothing is recorded.
            recordEventCore(3, pageViewStack.getFirst(), null, null, false);
        }
    }

    public static void trackUserAction(String eventName) {
        if (pageViewStack != null && !pageViewStack.isEmpty()) {
            AppLogger.debug(TAG, "trackUserAction: " + eventName
                    + " (on page " + pageViewStack.getFirst() + ")");
        }

        // Type 1 events also hand their event id to ApiClient.setUserEventActivityId, and each new
        // action overwrites the previous one.
        recordEvent(1, eventName, null, null);
    }



    /**
     * Use this to track user interaction that results in another user's
     * profile being displayed to the user
     *
     * @param eventName   The event name - not 'view profile' but 'clicked photo tab'
     * @param userSnUID The SnUID of the user that was viewed
     */
    public static void trackUserActionLeadingToProfileView(String eventName, String userSnUID) {
        if (pageViewStack != null && !pageViewStack.isEmpty()) {
            AppLogger.debug(TAG, "trackUserActionLeadingToProfileView: " + eventName
                    + " (on page " + pageViewStack.getFirst() + ")");
        }

        recordEvent(1, eventName, userSnUID, null);
    }

    /**
     * Tracks general application events.
     *
     * @param eventName event name
     */
    public static void trackApplicationEvent(String eventName) {
        AppLogger.debug(TAG, "trackApplicationEvent: " + eventName);

        // Framed by the app view id and queued with type 2, as recordEventCore maps 0 to 2.
        recordEvent(0, eventName, null, null);
    }

    private static String buildSessionId() {
        // For a session id "abc" this gives "SCabc"; the same prefix goes on queued event names
        // and on SuccessEvent.
        return "SC" + RemoteConfig.getSessionId();
    }

    private static String prefixWithSession(String eventName) {
        return buildSessionId() + eventName;
    }

    private static void postSuccessEventIfNeeded(String eventName) {
        if (successEvents.contains(eventName)) {
            // Strip the leading _ from success events
            String adjustedName = eventName.startsWith("_") ? eventName.substring(1) : eventName;
            EventBus.getDefault().post(new SuccessEvent(adjustedName, buildSessionId()));
        }
    }

    private static void recordEvent(int type, String eventName,
                                    String userSnUID, TrackingPayload eventArgs) {
        recordEventCore(type, eventName, userSnUID, eventArgs, true);
    }

    private static void recordEventCore(int type, String eventName,
                                        String userSnUID, TrackingPayload eventArgs,
                                        boolean mutateStacks) {
        // Ignore events without a name
        if (eventName == null) {
            // Returning first means no EventBus post, no queued event and no sequence number is
            // used up.
            return;
        }

        // Runs for every event type, before the tracking-request post, so page views with a
        // success name also post it.
        postSuccessEventIfNeeded(eventName);

        final String sessionedEventName = prefixWithSession(eventName);

        AppLogger.verbose(TAG, "sendTrackingEvents: " + sessionedEventName);
        // The EventBus request carries the name without the session prefix.
        EventBus.getDefault().post(new ApplicationEventTrackingRequestEvent(eventName, eventArgs));

        String timeStamp = MessageDateFormatter.getCurrentTimestamp();

        String eventId = UUID.randomUUID().toString();
        // Only user actions publish their id to ApiClient.
        if (type == 1) {
            ApiClient.setUserEventActivityId(eventId);
        }

        String frameId = null;
        if (type == 3) {
            // For page views, first add self to the stack, and capture self as the frame id
            if (mutateStacks) {
                pushPageView(eventName);
            }
            // Set even when the stack is not changed, so a navigate-back record becomes the frame
            // of later actions.
            currentViewId = eventId;
            frameId = eventId;
        } else if (type == 0) {
            frameId = getAppViewId();
        } else if (type == 1 || type == 2) {
            // Type values other than 0 to 3 leave frameId null.
            frameId = getCurrentViewId();
        }

        // Application events are sent as information events
        int finalObsType = (type == 0)
                ? 2
                : type;

        // nextEventSequence runs once per queued event, so numbers follow queue order.
        UserActivityEvent userActivityEvent = new UserActivityEvent(
                eventId, frameId, nextEventSequence(), finalObsType,
                timeStamp, sessionedEventName, true);

        pendingActivityEvents.add(userActivityEvent);

        // With batching off, every event is sent at once. With it on, the 50th queued event sends
        // all 50. Smaller batches go out only when sendPendingUserActivity is called directly.
        if (!SettingsStore.isEventBatchingEnabled() ||
                pendingActivityEvents.size() >= 50) {
            sendPendingUserActivity();
        }
    }

    /**
     * Sends the pending user activity events and starts a new list
     */
    public static void sendPendingUserActivity() {
        if (!pendingActivityEvents.isEmpty()) {
            AppLogger.debug(TAG, "sendUserActivityEvents");
            for (UserActivityEvent e : pendingActivityEvents) {
                AppLogger.debug(TAG, e.getEventId() + " " + e.getViewId());
            }
            // The response goes to EmptySingleObserver, and the list is swapped for a new one at
            // once, without waiting for the request to finish.
            ApiClient.getInstance().getTrackingApi().sendUserActivityEvents(pendingActivityEvents)
                    .subscribe(new EmptySingleObserver());
            pendingActivityEvents = new ArrayList<>();
        } else {
            // An empty queue sends no request.
            AppLogger.debug(TAG, "sendUserActivityEvents ignored since there are no items in the list");
        }
    }

    private static String getCurrentViewId() {
        // An empty string counts as no view and falls back to the app view id.
        if (currentViewId == null || currentViewId.isEmpty()) {
            // fall back to the app view id if nothing else has been touched
            AppLogger.warn(TAG, "no views logged yet, fallback to appviewid");
            return getAppViewId();
        } else {
            AppLogger.verbose(TAG, "getViewId: " + currentViewId);
            return currentViewId;
        }
    }

    private static String getAppViewId() {
        if (appViewId == null) {
            appViewId = UUID.randomUUID().toString();
        }
        return appViewId;
    }

    private static void pushPageView(String eventName) {
        pageViewStack.addFirst(eventName);
        // Newest names are at the front; a 21st push drops the oldest from the back, so the stack
        // never holds more than 20.
        if (pageViewStack.size() > 20) {
            pageViewStack.removeLast();
        }
    }

    /**
     * Clear current pageview and return back to prior page.
     */
    public static void removePageViewConstant() {
        if (pageViewStack.isEmpty()) {
            AppLogger.warn(TAG, "removeCurrentPageViewEventConstant"
                    + " - ignored since there are no items left");
        } else {
            AppLogger.debug(TAG, "removeCurrentPageViewEventConstant");
            // After removal, the new top is recorded as a page view with a new id. If the stack is
            // now empty, nothing is recorded and currentViewId keeps the removed page's event id.
            pageViewStack.removeFirst();
            trackPageViewWhenNavigatingBack();
        }
    }

    /**
     * Does the same as removePageViewConstant, but without trackPageViewWhenNavigatingback in cases,
     * when we are on the screen, not navigating back
     */
    public static void removePageViewConstantNoBack() {
        if (pageViewStack.isEmpty()) {
            AppLogger.warn(TAG, "removeCurrentPageViewEventConstantNoBack"
                    + " - ignored since there are no items left");
        } else {
            AppLogger.debug(TAG, "removeCurrentPageViewEventConstantNoBack");
            // currentViewId is left as it was, so later actions stay framed by the removed page's
            // event until the next page view.
            pageViewStack.removeFirst();
        }
    }

    /**
     * Saves the current state of the pageViewStack
     */
    public static void savePageViewState() {
        AppLogger.debug(TAG, "savePageViewEventConstantsState");
        // Copies the names in order rather than aliasing the list, so later pushes and pops leave
        // the snapshot unchanged.
        savedPageViewStack.clear();
        for (String pageViewEvent : pageViewStack) {
            savedPageViewStack.add(pageViewEvent);
        }

    }

    /**
     * Restores the saved page stack and tracks the restored top page
     */
    public static void restorePageViewState() {
        AppLogger.debug(TAG, "restorePageViewEventConstantsState");
        // The snapshot is left in place, so the same state can be restored more than once. An
        // empty snapshot gives an empty stack and records nothing.
        pageViewStack.clear();
        for (String savedPageViewEvent : savedPageViewStack) {
            pageViewStack.add(savedPageViewEvent);
        }
        trackPageViewWhenNavigatingBack();
    }

    /**
     * Next event sequence number, wrapping back after Integer.MAX_VALUE
     *
     * @return event sequence number
     */
    private static int nextEventSequence() {
        // On first use, the counter is loaded from SettingsStore; persistEventCounter writes it
        // back so numbering continues across runs.
        if (eventCounter < 0) {
            // load the persisted counter on first use
            eventCounter = SettingsStore.getEventCounter();
        } else if (eventCounter == Integer.MAX_VALUE) {
            // At Integer.MAX_VALUE the counter resets to 0, so the next number returned is 1.
            eventCounter = 0;
        }

        // Pre-increment: a loaded value of 10 makes the first event number 11.
        return ++eventCounter;
    }

    public static void persistEventCounter() {
        SettingsStore.setEventCounter(eventCounter);
    }

    // The names the screens call for the same kinds of event.

    public static void trackNewViewEvent(String eventName) {
        // Each name in this group records a page view that pushes onto the page stack.
        trackPageView(eventName);
    }

    public static void trackScreen(String eventName) {
        trackPageView(eventName);
    }

    public static void trackScreenView(String eventName) {
        trackPageView(eventName);
    }

    public static void trackView(String eventName) {
        trackPageView(eventName);
    }

    public static void logViewed(String eventName) {
        trackPageView(eventName);
    }

    public static void trackViewed(String eventName) {
        trackPageView(eventName);
    }

    public static void trackScreenShown(String eventName) {
        trackPageView(eventName);
    }

    public static void trackViewEvent(String eventName) {
        // Despite its name, trackViewEvent records a type 1 user action and pushes nothing on the
        // page stack.
        trackUserAction(eventName);
    }

    public static void trackClick(String eventName) {
        trackUserAction(eventName);
    }

    public static void trackAction(String eventName) {
        trackUserAction(eventName);
    }

    /**
     * Fills the platform into an event name template such as "matchtalks_%s_profileicon_tapped".
     */
    public static String formatEvent(String eventNameTemplate) {
        // The template "matchtalks_%s_profileicon_tapped" gives
        // "matchtalks_android_profileicon_tapped"; a template without %s comes back unchanged.
        return String.format(eventNameTemplate, "android");
    }

    /** The same with the item the event is about, such as "matchtalks_%s_profile_videoplayer_viewed_%s". */
    public static String formatEventName(String eventNameTemplate, Object itemId) {
        // With itemId 7, "matchtalks_%s_profile_videoplayer_viewed_%s" gives
        // "matchtalks_android_profile_videoplayer_viewed_7".
        return String.format(eventNameTemplate, "android", itemId);
    }

    public static void trackTap(String eventName) {
        trackUserAction(eventName);
    }

    public static void trackClicked(String eventName) {
        trackUserAction(eventName);
    }

    public static void trackAnswerEvent(String eventName) {
        trackUserAction(eventName);
    }

    public static void trackEvent(String eventName) {
        // These four names and trackImpression record type 2 information events framed by the
        // current view.
        trackInformation(eventName);
    }

    public static void logEvent(String eventName) {
        trackInformation(eventName);
    }

    public static void sendEvent(String eventName) {
        trackInformation(eventName);
    }

    public static void track(String eventName) {
        trackInformation(eventName);
    }

    public static void trackImpression(String eventName) {
        trackInformation(eventName);
    }

    public static void trackViewEventWithCode(String eventName, String userSnUID) {
        trackUserActionLeadingToProfileView(eventName, userSnUID);
    }

    public static void trackEventWithUser(String eventName, String userSnUID) {
        trackUserActionLeadingToProfileView(eventName, userSnUID);
    }

    public static void trackEventWithId(String eventName, String userSnUID) {
        trackUserActionLeadingToProfileView(eventName, userSnUID);
    }

    public static void trackEventWithExtra(String eventName, String userSnUID) {
        trackUserActionLeadingToProfileView(eventName, userSnUID);
    }

    public static void trackPageViewWithUser(String eventName, String userSnUID) {
        // Despite their names, the page-view variants here record a type 1 user action and do not
        // touch the page stack.
        trackUserActionLeadingToProfileView(eventName, userSnUID);
    }

    public static void trackPageViewWithId(String eventName, String userSnUID) {
        trackUserActionLeadingToProfileView(eventName, userSnUID);
    }

    public static void trackScreenWithCode(String eventName, String userSnUID) {
        // Unlike the names above it, this records a type 2 information event.
        trackInformationWithUser(eventName, userSnUID);
    }

    public static void popViewId() {
        // Each of these pop names removes the top page and re-records the page now on top.
        removePageViewConstant();
    }

    public static void endPageView() {
        removePageViewConstant();
    }

    public static void clearScreen() {
        removePageViewConstant();
    }

    /** A screen without a page name of its own opened: the page on top is tracked again. */
    public static void onScreenCreated() {
        trackPageViewWhenNavigatingBack();
    }

    public static void onScreenDestroyed() {
        removePageViewConstant();
    }

    public static void endScreen() {
        removePageViewConstant();
    }

    public static void endScreenTracking() {
        removePageViewConstant();
    }

    public static void trackScreenExit() {
        removePageViewConstant();
    }

    public static void stopTracking() {
        removePageViewConstant();
    }

    public static void trackDismiss() {
        removePageViewConstant();
    }

    public static void flush() {
        // flush pops the page stack and sends nothing; queued events go out through
        // sendPendingUserActivity.
        removePageViewConstant();
    }

    public static void backupViewIds() {
        savePageViewState();
    }

    public static void restoreViewIds() {
        restorePageViewState();
    }
}

package com.zentafen.matchlocal.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen-scoped tracking: remembers the page being viewed and the user actions on it, in the
 * order they happened, until the page view ends.
 */
public class TrackingUtils {

    private String currentPage;
    private final List<String> events = new ArrayList<>();

    /** An event name for one item: the platform and the item's id filled into the template. */
    public static String formatSubName(String eventNameTemplate, Object itemId) {
        return AnalyticsTracker2.formatEventName(eventNameTemplate, itemId);
    }

    public synchronized void trackPageView(String pageName) {
        currentPage = pageName;
        events.add(pageName);
    }

    public synchronized void trackUserAction(String actionName) {
        events.add(actionName);
    }

    /** Ends the current page view; actions after this belong to no page. */
    public synchronized void endPageView() {
        currentPage = null;
    }

    public synchronized String getCurrentPage() {
        return currentPage;
    }

    /** The page views and actions tracked so far, oldest first. */
    public synchronized List<String> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}

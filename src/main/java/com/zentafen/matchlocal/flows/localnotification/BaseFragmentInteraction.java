/*
 * Shared base for interaction tabs that request notification pages over EventBus and swap a child
 * fragment to show the result. The interactionType and showType arguments are read in onCreate.
 * They must match a NotificationResponseEvent, along with getRequestType, before the response is
 * used. sendNotificationRequest posts a page request and a mark-as-viewed request. On a matching
 * response the request's items are shown first; on success the response list is cached in
 * NotificationCache and shown again. Received lists can show a waiting state for unverified
 * members, while sent lists show only the list or the zero state.
 */
package com.zentafen.matchlocal.flows.localnotification;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.NotiAllList;
import com.zentafen.android.networklib.model.NotiAllSentList;
import com.zentafen.android.networklib.model.NotiLikesList;
import com.zentafen.android.networklib.model.NotiLikesSentList;
import com.zentafen.android.networklib.model.interactions.InteractionCounts;
import com.zentafen.android.networklib.model.response.NotiAllListResponse;
import com.zentafen.android.networklib.model.response.NotiAllSentListResponse;
import com.zentafen.android.networklib.model.response.NotiLikesListResponse;
import com.zentafen.android.networklib.model.response.NotiLikesSentListResponse;
import com.zentafen.matchlocal.appbase.MatchFragment;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.cache.NotificationCache;
import com.zentafen.matchlocal.events.InteractionsMarkAsViewedRequestEvent;
import com.zentafen.matchlocal.events.NotificationRequestEvent;
import com.zentafen.matchlocal.events.NotificationResponseEvent;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply getRequestType, which tags outgoing requests and filters incoming responses.
 */
abstract public class BaseFragmentInteraction extends MatchFragment {

    private static final String TAG = "BaseFragmentInteraction";
    /**
     * 2 means received interactions everywhere in this class, and any other value is treated as
     * sent; it stays 0 when no arguments are set.
     */
    protected int interactionType;
    /**
     * "everything" or "likes" selects the type lists and the response handling; any other value
     * requests no types and skips response handling. It is empty until loadArguments copies the
     * argument.
     */
    protected String showType = "";

    abstract protected int getRequestType();

    abstract protected void onInteractionsUpdated(int countDiff, boolean refresh);

    public BaseFragmentInteraction() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before any view exists, so requests and response filtering see the
        // right types.
        loadArguments();
    }

    /**
     * Posts nothing for a null or empty list, so a view with no ids to mark sends no
     * mark-as-viewed request.
     */
    void markAsViewed(List<Integer> interactionsToMark) {
        if (interactionsToMark != null && interactionsToMark.size() > 0) {
            EventBus.getDefault().post(new InteractionsMarkAsViewedRequestEvent(interactionsToMark));
        }
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt yields 0 when the key is missing, which counts as sent below.
            interactionType = bundle.getInt("interactionType");
            showType = bundle.getString("showType");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotificationResponseEvent event) {
        // Every subscribed instance receives every NotificationResponseEvent; the cast expects the
        // request inside to be a NotificationRequestEvent.
        NotificationRequestEvent requestEvent = ((NotificationRequestEvent) event.getRequest());

        // All three keys must match this instance; for example, a likes tab ignores a response
        // whose request had showType everything, even when its interaction and request types are
        // equal.
        if (!showType.equals(requestEvent.getShowType())
                || interactionType != requestEvent.getInteractionType() || requestEvent.getRequestType()
                != getRequestType()) {
            // This event is not for us, ignore it.
            return;
        }

        // The items carried on the request are shown first: as content when the call succeeded, as
        // list or zero state when it failed. On success the response body is then shown again
        // below.
        showResults(requestEvent.getItems(), event.isSuccess());

        if (event.isSuccess()) {
            // Interaction type 2 means received; anything else is handled as sent.
            boolean isReceivedRequest = (requestEvent.getInteractionType() == 2);
            switch (requestEvent.getShowType()) {
                case "everything":
                    handleAllResponse(event, isReceivedRequest);
                    break;
                case "likes":
                    handleLikesResponse(event, isReceivedRequest);
                    break;
                default:
                    break;
            }
        }
    }

    private List<String> getNotificationTypes(String showType) {
        List<String> notificationTypes = new ArrayList<>();

        switch (showType) {
            case "everything":
                // Received and sent views use different type lists from NotificationRequestEvent,
                // and the likes view uses the Lite variants.
                if (interactionType == 2) {
                    notificationTypes.addAll(NotificationRequestEvent.receivedTypes);
                } else {
                    notificationTypes.addAll(NotificationRequestEvent.sentTypes);
                }
                break;
            case "likes":
                if (interactionType == 2) {
                    notificationTypes.addAll(NotificationRequestEvent.receivedTypesLite);
                } else {
                    notificationTypes.addAll(NotificationRequestEvent.sentTypesLite);
                }
                break;
            default:
                break;
        }
        return notificationTypes;
    }

    /**
     * For everything, type 1 is always marked, and types 3, 2 and 8 only for verified members. For
     * likes, only type 3 is marked, and only when a verified member views received items. For
     * example, an unverified member on likes gets an empty list, so markAsViewed posts nothing.
     */
    private List<Integer> getMarkAsViewedIds(String showType) {
        List<Integer> interactionIds = new ArrayList<>();
        switch (showType) {
            case "everything":
                interactionIds.add(InteractionsMarkAsViewedRequestEvent.INTERACTION_TYPE_1);
                if (CurrentUserCache.isVerified()) {
                    interactionIds.add(InteractionsMarkAsViewedRequestEvent.INTERACTION_TYPE_3);
                    interactionIds.add(InteractionsMarkAsViewedRequestEvent.INTERACTION_TYPE_2);
                    interactionIds.add(InteractionsMarkAsViewedRequestEvent.INTERACTION_TYPE_8);
                }
                break;
            case "likes":
                if (interactionType == 2
                        && CurrentUserCache.isVerified()) {
                    interactionIds.add(InteractionsMarkAsViewedRequestEvent.INTERACTION_TYPE_3);
                }
                break;
            default:
                break;
        }
        return interactionIds;
    }

    /**
     * Tags the request with showType, interactionType and getRequestType so that the filter in
     * onMessageEvent accepts its response. Interactions are marked as viewed when the request is
     * sent, not when the response arrives.
     */
    protected void sendNotificationRequest(int nextStartPage, int nextPageCount) {
        NotificationRequestEvent event =
                new NotificationRequestEvent(nextStartPage, nextPageCount, showType);
        event.setNotificationTypes(getNotificationTypes(showType));
        event.setShowType(showType);
        event.setInteractionType(interactionType);
        event.setRequestType(getRequestType());
        EventBus.getDefault().post(event);
        markAsViewed(getMarkAsViewedIds(showType));
    }

    /**
     * true goes to showInteractionContent, which may show the waiting state; false goes to
     * showListOrZeroState, which never does.
     */
    protected void showResults(List items, boolean userStillHasQuota) {
        if (userStillHasQuota) {
            showInteractionContent(items);
        } else {
            showListOrZeroState(items);
        }
    }

    private void handleAllResponse(
            NotificationResponseEvent event, boolean isReceivedRequest) {
        if (isReceivedRequest) {
            handleAllReceivedResponse(event);
        } else {
            handleAllSentResponse(event);
        }
    }

    private void handleLikesResponse(
            NotificationResponseEvent event, boolean isReceivedRequest) {
        if (isReceivedRequest) {
            handleLikesReceivedResponse(event);
        } else {
            handleLikesSentResponse(event);
        }
    }

    private void handleLikesSentResponse(NotificationResponseEvent event) {
        List<NotiLikesSentList> likesSent
                = ((NotiLikesSentListResponse) event.getResponse().body()).getItems();
        // The cache is replaced only when the response has items; an empty or null list keeps the
        // likes cached earlier.
        if (likesSent != null && !likesSent.isEmpty()) {
            NotificationCache.clearLikesSent();
            NotificationCache.saveLikesSent(likesSent);
        }
        // Sent lists are shown with false, so they never get the waiting state.
        showResults(likesSent, false);
    }

    private void handleLikesReceivedResponse(NotificationResponseEvent event) {
        List<NotiLikesList> likes = ((NotiLikesListResponse) event.getResponse().body()).getItems();
        if (likes != null && !likes.isEmpty()) {
            NotificationCache.clearLikes();
            NotificationCache.saveLikes(likes);
        }

        // track when the requested user's like is not in the received list
        String requestedUserId = ((NotificationRequestEvent) event.getRequest()).getEncryptedUserId();

        // Only requests that carry an encrypted user id are checked; a null or empty likes list
        // counts as not containing the user, so the screen event is tracked.
        if (requestedUserId != null) {
            boolean isNotificationPresentInLikesList = false;
            for (NotiLikesList indl : likes != null ? likes : new ArrayList<NotiLikesList>()) {
                if (indl.getEncryptedUserId().equals(requestedUserId)) {
                    isNotificationPresentInLikesList = true;
                    break;
                }
            }

            if (!isNotificationPresentInLikesList) {
                AnalyticsTracker2.trackScreen("_NewLikeNotifNoNewLike");
            }
        }
        // Received likes go through showInteractionContent, so an empty list can show the waiting
        // state to unverified members.
        showResults(likes, true);
    }

    private void handleAllReceivedResponse(NotificationResponseEvent event) {
        List<NotiAllList> allNotifications = ((NotiAllListResponse) event.getResponse().body()).getItems();
        if (allNotifications != null && !allNotifications.isEmpty()) {
            NotificationCache.clearAllList();
            NotificationCache.saveAll(allNotifications);
        }
        showResults(allNotifications, true);
    }

    private void handleAllSentResponse(NotificationResponseEvent event) {
        List<NotiAllSentList> allSent
                = ((NotiAllSentListResponse) event.getResponse().body()).getItems();
        if (allSent != null && !allSent.isEmpty()) {
            NotificationCache.clearAllSent();
            NotificationCache.saveAllSent(allSent);
        }
        showResults(allSent, false);
    }

    protected void showInteractionContent(List items) {
        // Counted before the branch, even when the list isn't empty.
        int unviewedCount = getUnviewedCount();
        // Show the list of interactions, the zero state or the waiting state.
        if (items != null && items.size() > 0) {
            showInteractionList(items);
        } else {
            // Verified members, or anyone with nothing unviewed, see the zero state; an unverified
            // member with 3 unviewed likes sees the waiting fragment built with count 3.
            if (CurrentUserCache.isVerified()
                    || unviewedCount == 0) {
                showFragment(new FragmentInteractionZeroState(),
                        FragmentInteractionZeroState.TAG);
            } else {
                // Unverified user with unviewed interactions
                showFragment(FragmentWaitingInteraction.newInstance(unviewedCount, showType),
                        FragmentWaitingInteraction.TAG);
            }
        }
    }

    // Used to determine if a user should see the zero state or the waiting state.
    protected int getUnviewedCount() {
        int unviewedCount = 0;
        // Only received interactions are counted; for sent views the count stays 0, so an empty
        // list always gives the zero state.
        if (interactionType == 2) {
            // Reads the first InteractionCounts object from the fragment's Realm, and each of the
            // three counts is added only when its sub-object exists. For example, 2 photo likes, 1
            // interest and no favorite counts give 3.
            InteractionCounts counts = getRealm().where(InteractionCounts.class).findFirst();

            if (counts != null && counts.getPhotoLikeCounts() != null) {
                unviewedCount += counts.getPhotoLikeCounts().getReceivedCount();
            }
            if (counts != null && counts.getInterestCounts() != null) {
                unviewedCount += counts.getInterestCounts().getReceivedCount();
            }
            if (counts != null && counts.getFavoriteCounts() != null) {
                unviewedCount += counts.getFavoriteCounts().getReceivedCount();
            }
        }
        return unviewedCount;
    }

    protected Bundle ensureBundle(Bundle arguments) {
        // Returns the given bundle itself when it isn't null, so values put into it change the
        // fragment's existing arguments.
        arguments = arguments == null ? new Bundle() : arguments;
        return arguments;
    }

    protected void showFragment(MatchFragment fragment, String tag) {
        Bundle arguments = ensureBundle(fragment.getArguments());
        // Passes both arguments down, so the child works on the same interaction and show type.
        arguments.putInt("interactionType", interactionType);
        arguments.putString("showType", showType);
        fragment.setArguments(arguments);
        FragmentManager childFragmentManager = getChildFragmentManager();
        MatchFragment currentFrag = (MatchFragment) childFragmentManager.findFragmentByTag(tag);
        // When the tag already holds a fragment of the same class, that fragment is refreshed
        // through onUpdate and the new instance, with its arguments, is dropped. Otherwise the
        // container's content is replaced.
        if (currentFrag != null &&
                (currentFrag instanceof FragmentInteractionList &&
                        fragment instanceof FragmentInteractionList ||
                        currentFrag instanceof FragmentWaitingInteraction &&
                                fragment instanceof FragmentWaitingInteraction ||
                        currentFrag instanceof FragmentInteractionZeroState &&
                                fragment instanceof FragmentInteractionZeroState)) {
            currentFrag.onUpdate();
        } else {
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment, tag);
            // Allows the commit after state is saved, so a response that arrives while the screen
            // is in the background still swaps the child; the change can be lost if the state is
            // later restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    protected void showListOrZeroState(List items) {
        // Show the list of interactions or the zero state.
        if (items == null || items.isEmpty()) {
            showFragment(new FragmentInteractionZeroState(),
                    FragmentInteractionZeroState.TAG);
        } else {
            showInteractionList(items);
        }
    }

    protected void showInteractionList(List items) {
        // The list fragment gets only the two arguments that showFragment adds.
        showFragment(new FragmentInteractionList(),
                FragmentInteractionList.TAG);
    }
}

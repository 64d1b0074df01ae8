/*
 * Wires interaction request events to their server calls and keeps the stored counts current.
 * register maps each request event type to a lambda that takes a client and the request and
 * returns the call; it also subscribes the single instance to the bus. Count replies replace the
 * stored InteractionCounts and update the shared ConnectionsCountStore row in one Realm
 * transaction. A successful mark-as-viewed reply posts a fresh count request, whose reply in turn
 * updates those counts.
 */
package com.zentafen.matchlocal.flows.localnotification;

import android.text.TextUtils;

import com.zentafen.android.networklib.model.email.ConnectionsCountStore;
import com.zentafen.android.networklib.model.interactions.InteractionCounts;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.DeleteInterestReceivedRequestEvent;
import com.zentafen.matchlocal.events.DeleteInterestSentRequestEvent;
import com.zentafen.matchlocal.events.DeleteViewedMeRequestEvent;
import com.zentafen.matchlocal.events.InteractionsCountRequestEvent;
import com.zentafen.matchlocal.events.InteractionsCountResponseEvent;
import com.zentafen.matchlocal.events.InteractionsMarkAsViewedRequestEvent;
import com.zentafen.matchlocal.events.InteractionsMarkAsViewedResponseEvent;
import com.zentafen.matchlocal.events.InterstitialRequestEvent;
import com.zentafen.matchlocal.events.LikeUserRequestEvent;
import com.zentafen.matchlocal.events.LocationRequestEvent;
import com.zentafen.matchlocal.events.MissedConnectionRequestEvent;
import com.zentafen.matchlocal.events.MissedConnectionSettingsRequestEvent;
import com.zentafen.matchlocal.events.NotificationRequestEvent;
import com.zentafen.matchlocal.events.SpotlightRequestEvent;
import com.zentafen.matchlocal.events.UpdateMissedConnectionSettingsRequestEvent;
import com.zentafen.matchlocal.events.ViewedMeRequestEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.realm.Realm;

/**
 * The server calls of likes, profile views, the notifications tab, missed connections (with the
 * device's location) and the tutorials' interstitials, registered with the request
 * layer at start: a request event posted on the bus is sent through its call here and answered with
 * its response event. The interaction counts of each reply are stored for the screens that read
 * them, and asked again once interactions are marked viewed.
 */
public final class InteractionsRequests {
    /**
     * The one instance the bus delivers responses to; the private constructor keeps it single.
     */
    private static final InteractionsRequests INSTANCE = new InteractionsRequests();
    /**
     * Fixed page size for the profile-views call; the other paged calls take their size from the
     * request.
     */
    private static final int PAGE_SIZE = 20;

    private InteractionsRequests() {
    }

    /**
     * Repeated calls leave a single bus subscription, because of the isRegistered check at the
     * end.
     */
    public static void register() {
        ApiRequests.register(ViewedMeRequestEvent.class, (client, request) ->
                client.getConnectionsApi().getProfileViews(request.getCount(), PAGE_SIZE));
        ApiRequests.register(DeleteViewedMeRequestEvent.class, (client, request) ->
                client.getConnectionsApi().deleteProfileView(request.getMemberId()));
        // One request type serves four endpoints: the show type picks likes or general
        // interactions, and the interaction type picks received or sent.
        ApiRequests.register(NotificationRequestEvent.class, (client, request) -> {
            // Only type 2 means received; any other value, including 1, asks for sent items.
            boolean received = request.getInteractionType() == 2;
            // The type list goes out as one comma-joined value, so [a, b] becomes "a,b", and an
            // empty list gives an empty string.
            String types = TextUtils.join(",", request.getTypes());
            // Comparing from the constant side sends a null show type to the interactions calls
            // instead of throwing.
            if ("likes".equals(request.getShowType())) {
                return received
                        ? client.getConnectionsApi().getReceivedLikes(types, request.getPageNumber(), request.getPageSize())
                        : client.getConnectionsApi().getSentLikes(types, request.getPageNumber(), request.getPageSize());
            }
            return received
                    ? client.getConnectionsApi().getReceivedInteractions(types, request.getPageNumber(), request.getPageSize())
                    : client.getConnectionsApi().getSentInteractions(types, request.getPageNumber(), request.getPageSize());
        });
        ApiRequests.register(InteractionsMarkAsViewedRequestEvent.class, (client, request) ->
                client.getConnectionsApi().markAsViewed(request.getInteractionIds()));
        ApiRequests.register(InteractionsCountRequestEvent.class, (client, request) ->
                client.getConnectionsApi().getInteractionCounts());
        ApiRequests.register(SpotlightRequestEvent.class, (client, request) ->
                client.getConnectionsApi().getSpotlightProfiles(request.getLimit()));
        ApiRequests.register(LikeUserRequestEvent.class, (client, request) ->
                client.getInterestsApi().sendInterest(request.getUserId(), request.getInterestType().getValue(),
                        request.getLikesOriginType().getCode()));
        ApiRequests.register(DeleteInterestReceivedRequestEvent.class, (client, request) ->
                client.getInterestsApi().deleteReceivedInterest(request.getMemberId()));
        ApiRequests.register(DeleteInterestSentRequestEvent.class, (client, request) ->
                client.getInterestsApi().deleteSentInterest(request.getMemberId()));
        ApiRequests.register(MissedConnectionRequestEvent.class, (client, request) ->
                client.getConnectionsApi().getMissedConnections(request.getPageIndex(), request.getPageSize()));
        ApiRequests.register(MissedConnectionSettingsRequestEvent.class, (client, request) ->
                client.getUserSettingsApi().getMissedConnectionSettings());
        ApiRequests.register(UpdateMissedConnectionSettingsRequestEvent.class, (client, request) ->
                client.getUserSettingsApi().updateUserSettings(request.getSettings()));
        // Only the latitude and longitude of the request's location are sent.
        ApiRequests.register(LocationRequestEvent.class, (client, request) ->
                client.getLocationApi().updateLocation(request.getLocation().getLatitude(), request.getLocation().getLongitude()));
        ApiRequests.register(InterstitialRequestEvent.class, (client, request) ->
                client.getAppConfigApi().updateInterstitial(request.getInterstitialId(), request.getActionCode()));
        // EventBus throws if the same subscriber registers twice, so the check is needed for
        // repeated calls.
        if (!EventBus.getDefault().isRegistered(INSTANCE)) {
            EventBus.getDefault().register(INSTANCE);
        }
    }

    /**
     * ASYNC runs this on a background thread of the bus, so the Realm instance is opened and
     * closed here on that thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessageEvent(InteractionsCountResponseEvent event) {
        InteractionCounts counts = event.getInteractionsCount();
        // A reply without counts leaves the stored values untouched.
        if (counts == null) {
            return;
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // Deleting every row before the copy leaves exactly one InteractionCounts row once
                // the transaction commits.
                r.delete(InteractionCounts.class);
                r.copyToRealm(counts);
                // the profile-view counters the Me tab and who-viewed-me's subscriber wall read
                if (counts.getProfileViewCounts() != null) {
                    // The store row is reused if present and created otherwise, so it stays a
                    // single row updated in place.
                    ConnectionsCountStore store = r.where(ConnectionsCountStore.class).findFirst();
                    if (store == null) {
                        store = r.createObject(ConnectionsCountStore.class);
                    }
                    store.setTotalViewedCount(counts.getProfileViewCounts().getReceivedCount());
                    store.setNewViewedCount(counts.getProfileViewCounts().getNewReceivedCount());
                }
                // the new messages and, among them, those free to read: the inbox's primer and tabs
                if (counts.getMessageCounts() != null && counts.getReplyForFreeMessageCounts() != null) {
                    // Looked up again because the profile-view branch may have just created the
                    // row; both branches then write the same row.
                    ConnectionsCountStore store = r.where(ConnectionsCountStore.class).findFirst();
                    if (store == null) {
                        store = r.createObject(ConnectionsCountStore.class);
                    }
                    // Both counts must be present; if either is missing, the stored message counts
                    // keep their old values.
                    store.setMessageCounts(counts.getMessageCounts().getNewReceivedCount(),
                            counts.getReplyForFreeMessageCounts().getNewReceivedCount());
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessageEvent(InteractionsMarkAsViewedResponseEvent event) {
        // A failed reply changes nothing; a successful one refreshes the stored counts through the
        // count handler above.
        if (event.isSuccess()) {
            EventBus.getDefault().post(new InteractionsCountRequestEvent());
        }
    }
}

/*
 * Maps each phone add-on request event class to a lambda that calls the matching phone voicemail
 * API method. The lambda takes the client and the request, and reads only the fields that method
 * needs. register must run before any of these events is posted, or the request layer has no
 * handler for them.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.InteractionsMarkMatchTalkAsViewedRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.AcceptMatchTalkInviteRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.DeleteMatchTalkConnectionRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.DeleteVoicemailRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.GetVoicemailsRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.MarkVoicemailAsListenedRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.MatchTalkContactsRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.MatchTalkPendingRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.RequestMatchTalkInviteRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.UserPhoneStatusRequestEvent;

/**
 * The phone add-on's server calls (contacts, invites and marking them seen, voicemail, the member's phone status),
 * registered with the request layer at start.
 */
public final class MatchTalkRequests {

    /**
     * A private constructor: the class is only a holder for register and is never created.
     */
    private MatchTalkRequests() {
    }

    /**
     * Each call pairs one event class with one API call, so registering the same class twice would
     * rely on the request layer's handling of duplicates.
     */
    public static void register() {
        // Takes nothing from the request; the call has no parameters.
        ApiRequests.register(UserPhoneStatusRequestEvent.class, (client, request) ->
                client.getPhoneVoicemailApi().getPhoneVerifications());
        // The contacts tab asks for two connection statuses at once: received invites and contacts.
        ApiRequests.register(MatchTalkContactsRequestEvent.class, (client, request) ->
                client.getPhoneVoicemailApi().getFilteredMatchTalkConnections(request.getPageNumber(),
                        request.getPageSize(), request.getOffset(), request.getLimit(), request.getMaxResults()));
        // Only the request's type comes from the caller; the other three arguments are fixed at 0,
        // 100 and 100 for every pending request.
        ApiRequests.register(MatchTalkPendingRequestEvent.class, (client, request) ->
                client.getPhoneVoicemailApi().getMatchTalkConnections(request.getType(), 0, 100, 100));
        // Creates an invite by the other member's user id.
        ApiRequests.register(RequestMatchTalkInviteRequestEvent.class, (client, request) ->
                client.getPhoneVoicemailApi().createMatchTalkConnection(request.getUserId()));
        // Accepts by user id, with the mode the request carries passed through unchanged.
        ApiRequests.register(AcceptMatchTalkInviteRequestEvent.class, (client, request) ->
                client.getPhoneVoicemailApi().updateMatchTalkConnection(request.getUserId(), request.getMode()));
        // Deletion is by connection id, not by user id as with invites.
        ApiRequests.register(DeleteMatchTalkConnectionRequestEvent.class, (client, request) ->
                client.getPhoneVoicemailApi().deleteMatchTalkConnection(request.getConnectionId()));
        // Voicemail is fetched one page at a time, with the page number taken from the request.
        ApiRequests.register(GetVoicemailsRequestEvent.class, (client, request) ->
                client.getPhoneVoicemailApi().getVoicemails(request.getPage()));
        // Both voicemail changes, marking as listened here and deleting below, are keyed by the
        // voicemail id.
        ApiRequests.register(MarkVoicemailAsListenedRequestEvent.class, (client, request) ->
                client.getPhoneVoicemailApi().markVoicemailListened(request.getVoicemailId()));
        ApiRequests.register(DeleteVoicemailRequestEvent.class, (client, request) ->
                client.getPhoneVoicemailApi().deleteVoicemail(request.getVoicemailId()));
        // Marks all connections at once; the request carries no id.
        ApiRequests.register(InteractionsMarkMatchTalkAsViewedRequestEvent.class, (client, request) ->
                client.getPhoneVoicemailApi().markMatchTalkConnectionsAsViewed());
    }
}

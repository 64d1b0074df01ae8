/*
 * Immutable request naming the contact to unblock, answered by UnblockFromContactResponseEvent;
 * contactId is stored as given.
 */
package com.zentafen.matchlocal.events;

public class UnblockFromContactRequestEvent extends BaseRequestEvent<UnblockFromContactResponseEvent> {

    private final String contactId;

    public UnblockFromContactRequestEvent(String contactId) {
        this.contactId = contactId;
    }

    public String getContactId() {
        return contactId;
    }

}

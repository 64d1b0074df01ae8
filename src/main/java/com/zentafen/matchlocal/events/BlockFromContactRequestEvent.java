/*
 * Request to block one contact, naming it by a contact id fixed at construction.
 */
package com.zentafen.matchlocal.events;

public class BlockFromContactRequestEvent extends BaseRequestEvent<BlockFromContactResponseEvent> {

    private final String contactId;


    public BlockFromContactRequestEvent(String contactId) {
        this.contactId = contactId;
    }

    public String getContactId() {
        return contactId;
    }
}

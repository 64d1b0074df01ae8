/*
 * A request naming a member and one attribute id, both fixed at construction, answered by a
 * SelfAttributesResponseEvent.
 */
package com.zentafen.matchlocal.events;

/**
 * Asks for the member's chosen answers of one attribute.
 */
public class SelfAttributesRequestEvent extends BaseRequestEvent<SelfAttributesResponseEvent> {

    /**
     * The member whose answers are read.
     */
    private final String userId;
    /**
     * One event asks about a single attribute, so each attribute needs its own request.
     */
    private final int attributeId;

    public SelfAttributesRequestEvent(String userId, int attributeId) {
        this.userId = userId;
        this.attributeId = attributeId;
    }

    public String getUserId() {
        return userId;
    }

    public int getAttributeId() {
        return attributeId;
    }
}

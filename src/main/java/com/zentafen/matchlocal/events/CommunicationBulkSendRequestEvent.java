/*
 * Request to send one message body to many recipients with a numeric type id; the nested enum
 * pairs message kinds with int codes.
 */
package com.zentafen.matchlocal.events;

public class CommunicationBulkSendRequestEvent extends BaseRequestEvent<CommunicationBulkSendResponseEvent>{

    private int typeId;
    private String body;
    /**
     * Recipients arrive as one string rather than a list.
     */
    private String recipientIds;


    /**
     * Takes the type as a raw int, so nothing limits it to the EmailType codes.
     */
    public CommunicationBulkSendRequestEvent(int typeId, String body, String recipientIds) {
        this.typeId = typeId;
        this.body = body;
        this.recipientIds = recipientIds;
    }


    public String getRecipientIds() {
        return recipientIds;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getBody() {
        return body;
    }

    public enum EmailType {
        EMAIL(1),
        ESPRESSO_EMAIL(37),
        CANNED_MESSAGE(38);
        int value;

        EmailType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}

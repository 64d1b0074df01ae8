/*
 * A report request: the reported member's id, a reason code and free text, all fixed at
 * construction for the handler to send.
 */
package com.zentafen.matchlocal.events;

/**
 * Reports a member: the reasons' code and the reporter's own words.
 */
public class ReportRequestEvent extends BaseRequestEvent<ReportResponseEvent> {

    private final String userId;
    /**
     * A single int stands for the chosen reasons, and the caller decides how it is encoded.
     */
    private final int reasonCode;
    /**
     * The reporter's own words, kept as given.
     */
    private final String details;

    public ReportRequestEvent(String userId, int reasonCode, String details) {
        this.userId = userId;
        this.reasonCode = reasonCode;
        this.details = details;
    }

    public String getUserId() {
        return userId;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public String getDetails() {
        return details;
    }
}

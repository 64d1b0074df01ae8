/*
 * Reply type for email capture; it adds nothing to BaseResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class EmailCaptureResponseEvent extends BaseResponseEvent {

    public EmailCaptureResponseEvent() {
    }
}

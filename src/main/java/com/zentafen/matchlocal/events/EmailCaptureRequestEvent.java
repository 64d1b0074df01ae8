/*
 * Email capture request whose address stays null until setEmail is called.
 */
package com.zentafen.matchlocal.events;

public class EmailCaptureRequestEvent extends BaseRequestEvent<EmailCaptureResponseEvent> {

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

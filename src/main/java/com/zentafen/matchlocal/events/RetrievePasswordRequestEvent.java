/*
 * Holds an email and a member id set through setters. Both stay null until set, and memberId is a
 * boxed Integer so it can be absent.
 */
package com.zentafen.matchlocal.events;

public class RetrievePasswordRequestEvent extends BaseRequestEvent<RetrievePasswordResponseEvent> {
    private String email;
    private Integer memberId;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

}

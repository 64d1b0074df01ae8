/*
 * Holds the new first name, which is set through setFirstName after construction and is null until
 * then.
 */
package com.zentafen.matchlocal.events;

public class UpdateFirstnameRequestEvent extends BaseRequestEvent<UpdateFirstnameResponseEvent> {
    private String firstName;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

}

/*
 * A mutable lookup request whose fields all start null and are filled through setters after the
 * no-argument constructor. id is a boxed Integer, so it can also stay null instead of defaulting
 * to 0.
 */
package com.zentafen.matchlocal.events;

public class RetrieveEmailRequestEvent extends BaseRequestEvent<RetrieveEmailResponseEvent> {

    private Integer id;
    private String firstName;
    private String lastName;
    private String zipCode;
    private String phone;

    /**
     * Leaves every field null, so values come only from the setters.
     */
    public RetrieveEmailRequestEvent(){}

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

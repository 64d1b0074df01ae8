package com.zentafen.matchlocal.membership.account;

/**
 * The member's standing as the message screens load it: whether the member is paid, which decides
 * whether conversations open in full and whether senders' photos are blurred. Unpaid until the
 * subscription status says otherwise.
 */
public class ThreadLoadState {

    private volatile boolean paid;
    private volatile String userName;

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** The member's own first name, for greetings; null until the profile has loaded. */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** Photos in message threads are blurred for members who are not paid. */
    public boolean shouldBlurPhoto() {
        return !paid;
    }
}

/*
 * Holds a chooseOrLoseEnabled flag, which stays false because nothing here sets it.
 */
package com.zentafen.matchlocal.events;

public class ReceiptResponseEvent extends BaseResponseEvent {
    private boolean chooseOrLoseEnabled;

    public boolean isChooseOrLoseEnabled() {
        return chooseOrLoseEnabled;
    }
}

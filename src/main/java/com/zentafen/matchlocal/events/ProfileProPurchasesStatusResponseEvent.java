/*
 * Returns the parent result cast to ProPurchasesStatus; a null result comes back as null.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.ProPurchasesStatus;

public class ProfileProPurchasesStatusResponseEvent extends BaseResponseEvent {
    public ProPurchasesStatus getPurchasesStatus() {
        return (ProPurchasesStatus) getResult();
    }
}

/*
 * Returns the parent result cast to ProfileProLiteRedemptions; a null result comes back as null.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.ProfileProLiteRedemptions;

public class ProfileProLiteRedemptionsResponseEvent extends BaseResponseEvent {
    public ProfileProLiteRedemptions getRedemptions() {
        return (ProfileProLiteRedemptions) getResult();
    }
}

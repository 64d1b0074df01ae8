package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.ProLiteRedemptions;

public class ProfileProLiteRedemptionsResponseEvent extends BaseResponseEvent {
    public ProLiteRedemptions getRedemptions() {
        return (ProLiteRedemptions) getResult();
    }
}

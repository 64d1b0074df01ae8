/*
 * Answers a user account request and returns the inherited response data unchanged as an
 * AttributesResult.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.matchlocal.events.BaseResponseEvent;

public class UserAccountResponseEvent extends BaseResponseEvent {
    @Override
    public AttributesResult getResponseData() {
        return super.getResponseData();
    }
}

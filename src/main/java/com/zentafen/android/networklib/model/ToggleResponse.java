/*
 * Response that adds a single enabled flag to the base response fields, read through isEnabled.
 */
package com.zentafen.android.networklib.model;

import com.zentafen.android.networklib.model.response.BaseResponse;

public class ToggleResponse extends BaseResponse {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}

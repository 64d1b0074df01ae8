/*
 * Answers a feature type request and narrows the inherited response data to a FeatureTypeResult.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.android.networklib.model.response.FeatureTypeResult;
import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.matchlocal.events.BaseResponseEvent;

public class FeatureTypeResponseEvent extends BaseResponseEvent<FeatureTypeResult> {

    private static final String TAG = FeatureTypeResponseEvent.class.getSimpleName();

    @Override
    public AttributesResult getResponseData () {
        // The cast throws ClassCastException on data of another type, though callers still receive
        // it typed as AttributesResult.
        return (FeatureTypeResult) super.getResponseData();
    }


}

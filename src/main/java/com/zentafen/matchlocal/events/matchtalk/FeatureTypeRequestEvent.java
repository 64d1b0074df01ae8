/*
 * Requests feature type data and is paired with FeatureTypeResponseEvent.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

public class FeatureTypeRequestEvent extends BaseRequestEvent<FeatureTypeResponseEvent> {

    private int featureType = 12;
}

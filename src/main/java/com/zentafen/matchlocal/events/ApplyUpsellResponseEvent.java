/*
 * Response to an upsell request, adding nothing to the base response event.
 */
package com.zentafen.matchlocal.events;

public class ApplyUpsellResponseEvent extends BaseResponseEvent {

    public ApplyUpsellResponseEvent(){
    }
}

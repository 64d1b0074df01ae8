/*
 * Response for the features request; all its behavior comes from the base response event.
 */
package com.zentafen.matchlocal.events;

public class MyFeaturesResponseEvent extends BaseResponseEvent {
}

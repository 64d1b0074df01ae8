/*
 * Parameterless request to start a top spot, answered by TopSpotStartResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class TopSpotStartRequestEvent extends BaseRequestEvent<TopSpotStartResponseEvent>{

}

/*
 * Response type for the activity PUT call, with only inherited behaviour.
 */
package com.zentafen.matchlocal.events;

public class TrackUserActivityPutResponseEvent extends BaseResponseEvent {

    public TrackUserActivityPutResponseEvent(){

    }

}

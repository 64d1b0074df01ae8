/*
 * Reply type for a caption add or edit; it adds nothing to BaseResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class AddOrEditPhotoCaptionResponseEvent extends BaseResponseEvent {

    public AddOrEditPhotoCaptionResponseEvent() {};
}

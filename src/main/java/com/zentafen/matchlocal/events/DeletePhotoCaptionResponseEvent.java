/*
 * Reply type for a caption delete; it adds nothing to BaseResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class DeletePhotoCaptionResponseEvent extends BaseResponseEvent {

    public DeletePhotoCaptionResponseEvent() {
    }
}

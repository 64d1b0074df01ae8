/*
 * Marks responses to password retrieval; all behaviour comes from BaseResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class RetrievePasswordResponseEvent extends BaseResponseEvent {

}

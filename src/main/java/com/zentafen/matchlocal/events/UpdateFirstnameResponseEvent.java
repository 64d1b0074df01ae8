/*
 * Reply to a first name update; success or failure comes from the parent alone.
 */
package com.zentafen.matchlocal.events;

public class UpdateFirstnameResponseEvent extends BaseResponseEvent {

}

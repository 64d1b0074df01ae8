/*
 * Marks the answer to a wow update and adds no members.
 */
package com.zentafen.matchlocal.events;

public class WowUpdateResponseEvent extends BaseResponseEvent {
}

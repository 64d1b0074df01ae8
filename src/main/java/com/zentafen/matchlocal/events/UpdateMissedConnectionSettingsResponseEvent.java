/*
 * Marks the answer to a missed-connection settings update and adds no members.
 */
package com.zentafen.matchlocal.events;

public class UpdateMissedConnectionSettingsResponseEvent extends BaseResponseEvent {
}

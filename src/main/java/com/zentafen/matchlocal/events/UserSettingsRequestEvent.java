/*
 * Request with no fields of its own, answered by a UserSettingsResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class UserSettingsRequestEvent extends BaseRequestEvent<UserSettingsResponseEvent> {

}

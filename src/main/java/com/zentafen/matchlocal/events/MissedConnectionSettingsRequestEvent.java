/*
 * Request with no fields; its reply type is MissedConnectionSettingsResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class MissedConnectionSettingsRequestEvent extends BaseRequestEvent<MissedConnectionSettingsResponseEvent> {
}

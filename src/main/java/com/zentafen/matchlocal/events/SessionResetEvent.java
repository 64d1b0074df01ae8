package com.zentafen.matchlocal.events;

/**
 * Says that the member's settings changed on the server, so what the session holds is out of date.
 */
public class SessionResetEvent {
}

/*
 * Request with no fields of its own, answered by an ABTestResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class AbTestRequestEvent extends BaseRequestEvent<ABTestResponseEvent> {
}

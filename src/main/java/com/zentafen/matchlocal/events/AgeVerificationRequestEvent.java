/*
 * Request with no fields of its own; its reply type is AgeVerificationResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class AgeVerificationRequestEvent extends BaseRequestEvent<AgeVerificationResponseEvent> {
}

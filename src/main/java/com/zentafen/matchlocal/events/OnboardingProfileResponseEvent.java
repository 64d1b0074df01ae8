/*
 * The reply to an OnboardingProfileRequestEvent, built on the raw base response type with no body
 * type given.
 */
package com.zentafen.matchlocal.events;

public class OnboardingProfileResponseEvent extends BaseResponseEvent {
}

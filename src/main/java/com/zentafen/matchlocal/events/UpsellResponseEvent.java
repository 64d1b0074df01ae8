/*
 * Response type paired with UpsellRequestEvent; all of its behaviour is inherited.
 */
package com.zentafen.matchlocal.events;

public class UpsellResponseEvent extends BaseResponseEvent {
}

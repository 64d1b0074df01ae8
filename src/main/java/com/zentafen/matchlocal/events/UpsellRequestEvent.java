/*
 * Request with no fields of its own, whose reply arrives as an UpsellResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class UpsellRequestEvent extends BaseRequestEvent<UpsellResponseEvent>{}

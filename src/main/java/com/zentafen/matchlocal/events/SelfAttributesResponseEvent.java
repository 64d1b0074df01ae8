/*
 * Typed response event with no members beyond those of BaseResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class SelfAttributesResponseEvent extends BaseResponseEvent {}

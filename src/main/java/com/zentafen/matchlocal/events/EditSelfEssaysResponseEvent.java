package com.zentafen.matchlocal.events;

/**
 * The reply to storing one of the member's essays (EditSelfEssaysRequestEvent,
 * ReplaceSelfEssaysRequestEvent).
 */
public class EditSelfEssaysResponseEvent extends BaseResponseEvent {
}

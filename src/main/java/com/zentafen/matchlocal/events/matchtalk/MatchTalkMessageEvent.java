package com.zentafen.matchlocal.events.matchtalk;

/**
 * The member acted on a phone contact (opened, accepted, deleted): the contacts count as viewed.
 */
public class MatchTalkMessageEvent {
}

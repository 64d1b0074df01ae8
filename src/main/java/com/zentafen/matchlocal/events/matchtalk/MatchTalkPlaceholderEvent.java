/*
 * Empty marker class with no fields or methods, carrying no data.
 */
package com.zentafen.matchlocal.events.matchtalk;

public class MatchTalkPlaceholderEvent {
}

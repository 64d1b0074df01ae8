package com.zentafen.matchlocal.events;

/**
 * Tells the inbox tabs that the messages screen was shown again, so they track the current tab.
 */
public class MessagesEvent {
}

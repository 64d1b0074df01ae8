package com.zentafen.matchlocal.flows.messaging.list;

/**
 * Asks the subscriber inbox to show the messages its smart filter left out (the Other tab).
 */
public class FilteredInboxRequestEvent {
}

package com.zentafen.matchlocal.flows.messaging.smartfilter;

/**
 * The member changed the smart filter settings: the Likes You cards go back to the top and load
 * again.
 */
public class SmartFilterChangedEvent {
}

package com.zentafen.matchlocal.flows.messaging.smartfilter;

/**
 * Posted once the server has taken new smart filter settings.
 */
public class SmartFilterAppliedEvent {
}

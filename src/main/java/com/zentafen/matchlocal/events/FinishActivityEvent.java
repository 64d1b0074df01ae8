package com.zentafen.matchlocal.events;

/**
 * Asks the screen that receives it to close.
 */
public class FinishActivityEvent {
}

package com.zentafen.matchlocal.events;

/**
 * Base of the bus events that are neither requests nor responses.
 */
public abstract class BaseEvent {
}

/*
 * BaseEvent subtype that adds no fields or behaviour of its own.
 */
package com.zentafen.matchlocal.events;

public class DefaultEvent extends BaseEvent {
    public DefaultEvent() {
    }
}

/*
 * Defines an event type that carries no data.
 */
package com.zentafen.matchlocal.flows.rushhour;

public class RushHourEvent {
  public RushHourEvent() {
  }
}

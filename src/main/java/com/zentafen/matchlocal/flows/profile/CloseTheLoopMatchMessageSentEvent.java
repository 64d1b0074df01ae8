/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.zentafen.matchlocal.flows.profile;

public class CloseTheLoopMatchMessageSentEvent {
}

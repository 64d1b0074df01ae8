/*
 * Declares an empty class with no fields or methods.
 */
package com.zentafen.matchlocal.flows.messaging.smartfilter;

public class SmartFilterPlaceholder {
}

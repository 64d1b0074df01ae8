/*
 * Declares an empty public class with no fields or methods.
 */
package com.zentafen.matchlocal.flows.messaging.list;

public class ConversationListHelper {
}
